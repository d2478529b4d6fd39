/*
 * Static facade for map helper functions in which every public method forwards its arguments
 * unchanged to one of three holder classes and returns that call's result, adding no logic of its
 * own. Most calls go to MapsKt__MapsKt, the JVM-specific ones go to MapsKt__MapsJVMKt, and only
 * asSequence goes to MapsKt___MapsKt.
 */
package kotlin.collections;

import java.util.Map;

import kotlin.Pair;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public final class MapsKt {
    /**
     * Private so the class cannot be instantiated; it is used only through its static methods.
     */
    private MapsKt() {
    }

    @SinceKotlin(version = "1.3")
    @PublishedApi
    @NotNull
    public static Map build(@NotNull Map builder) {
        return MapsKt__MapsJVMKt.build(builder);
    }

    @SinceKotlin(version = "1.3")
    @PublishedApi
    @NotNull
    public static Map createMapBuilder(int capacity) {
        return MapsKt__MapsJVMKt.createMapBuilder(capacity);
    }

    @NotNull
    public static Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    @SinceKotlin(version = "1.1")
    public static Object getValue(@NotNull Map $this$getValue, Object key) {
        return MapsKt__MapsKt.getValue($this$getValue, key);
    }

    /**
     * Forwards the expected element count to the JVM holder and returns its computed capacity
     * unchanged.
     */
    @PublishedApi
    public static int mapCapacity(int expectedSize) {
        return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
    }

    /**
     * The single-pair overload is served by the JVM holder, while the vararg overload below goes
     * to the common holder.
     */
    @NotNull
    public static Map mapOf(@NotNull Pair pair) {
        return MapsKt__MapsJVMKt.mapOf(pair);
    }

    @NotNull
    public static Map mapOf(@NotNull Pair... pairs) {
        return MapsKt__MapsKt.mapOf(pairs);
    }

    @NotNull
    public static Map mutableMapOf(@NotNull Pair... pairs) {
        return MapsKt__MapsKt.mutableMapOf(pairs);
    }

    @NotNull
    public static Map plus(@NotNull Map $this$plus, @NotNull Map map) {
        return MapsKt__MapsKt.plus($this$plus, map);
    }

    @NotNull
    public static Map toMap(@NotNull Iterable $this$toMap) {
        return MapsKt__MapsKt.toMap($this$toMap);
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static Map toMap(@NotNull Map $this$toMap) {
        return MapsKt__MapsKt.toMap($this$toMap);
    }

    /**
     * The only method here delegating to the triple-underscore holder class.
     */
    @NotNull
    public static Sequence asSequence(@NotNull Map $this$asSequence) {
        return MapsKt___MapsKt.asSequence($this$asSequence);
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static Map toMutableMap(@NotNull Map $this$toMutableMap) {
        return MapsKt__MapsKt.toMutableMap($this$toMutableMap);
    }
}

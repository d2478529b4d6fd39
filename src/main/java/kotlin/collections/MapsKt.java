package kotlin.collections;

import java.util.Map;

import kotlin.Pair;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

/**
 * Static facade. Every method passes its arguments unchanged to one of the MapsKt__ part classes,
 * so the behaviour lives there.
 */
public final class MapsKt {
    /**
     * Private so the facade is never instantiated; every member is static.
     */
    private MapsKt() {
    }

    /**
     * Finishes a map started with createMapBuilder.
     */
    @SinceKotlin(version = "1.3")
    @PublishedApi
    @NotNull
    public static Map build(@NotNull Map builder) {
        Map build;
        build = MapsKt__MapsJVMKt.build(builder);
        return build;
    }

    @SinceKotlin(version = "1.3")
    @PublishedApi
    @NotNull
    public static Map createMapBuilder(int capacity) {
        Map createMapBuilder;
        createMapBuilder = MapsKt__MapsJVMKt.createMapBuilder(capacity);
        return createMapBuilder;
    }

    @NotNull
    public static Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    @SinceKotlin(version = "1.1")
    public static Object getValue(@NotNull Map $this$getValue, Object key) {
        Object value;
        value = MapsKt__MapsKt.getValue($this$getValue, key);
        return value;
    }

    /**
     * Turns an expected entry count into an initial hash map capacity; the rule lives in
     * MapsKt__MapsJVMKt.
     */
    @PublishedApi
    public static int mapCapacity(int expectedSize) {
        int mapCapacity;
        mapCapacity = MapsKt__MapsJVMKt.mapCapacity(expectedSize);
        return mapCapacity;
    }

    @NotNull
    public static Map mapOf(@NotNull Pair pair) {
        Map mapOf;
        mapOf = MapsKt__MapsJVMKt.mapOf(pair);
        return mapOf;
    }

    @NotNull
    public static Map mapOf(@NotNull Pair... pairs) {
        Map mapOf;
        mapOf = MapsKt__MapsKt.mapOf(pairs);
        return mapOf;
    }

    @NotNull
    public static Map mutableMapOf(@NotNull Pair... pairs) {
        Map mutableMapOf;
        mutableMapOf = MapsKt__MapsKt.mutableMapOf(pairs);
        return mutableMapOf;
    }

    @NotNull
    public static Map plus(@NotNull Map $this$plus, @NotNull Map map) {
        Map plus;
        plus = MapsKt__MapsKt.plus($this$plus, map);
        return plus;
    }

    @NotNull
    public static Map toMap(@NotNull Iterable $this$toMap) {
        Map map;
        map = MapsKt__MapsKt.toMap($this$toMap);
        return map;
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static Map toMap(@NotNull Map $this$toMap) {
        Map map;
        map = MapsKt__MapsKt.toMap($this$toMap);
        return map;
    }

    /**
     * Unlike most of its neighbours, this forwards to the MapsKt___MapsKt part class.
     */
    @NotNull
    public static Sequence asSequence(@NotNull Map $this$asSequence) {
        Sequence asSequence;
        asSequence = MapsKt___MapsKt.asSequence($this$asSequence);
        return asSequence;
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static Map toMutableMap(@NotNull Map $this$toMutableMap) {
        Map mutableMap;
        mutableMap = MapsKt__MapsKt.toMutableMap($this$toMutableMap);
        return mutableMap;
    }
}

// Stand-in for the .NET for Android runtime's mono.android.TypeManager (the runtime is not here).
// Activate records each managed-object activation instead of creating the managed peer.
package mono.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TypeManager
{
	/** One Activate call: the managed type, the constructor signature, the Java peer and its arguments. */
	public static final class Activation
	{
		public final String managedType;
		public final String signature;
		public final Object instance;
		public final Object[] arguments;

		Activation (String managedType, String signature, Object instance, Object[] arguments)
		{
			this.managedType = managedType;
			this.signature = signature;
			this.instance = instance;
			this.arguments = arguments;
		}
	}

	private static final List<Activation> activations = Collections.synchronizedList (new ArrayList<Activation> ());

	public static void Activate (String managedType, String signature, Object instance, Object[] arguments)
	{
		activations.add (new Activation (managedType, signature, instance, arguments));
	}

	public static List<Activation> activations ()
	{
		return new ArrayList<Activation> (activations);
	}
}

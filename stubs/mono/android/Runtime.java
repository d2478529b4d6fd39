// Stand-in for the .NET for Android runtime's mono.android.Runtime (the runtime is not here).
// It binds no native method: it records each registration so that the example and tests can read it back.
package mono.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Runtime
{
	/** One register call: the managed type name, the Java class and its method table. */
	public static final class Registration
	{
		public final String managedType;
		public final Class<?> javaClass;
		public final String methods;

		Registration (String managedType, Class<?> javaClass, String methods)
		{
			this.managedType = managedType;
			this.javaClass = javaClass;
			this.methods = methods;
		}
	}

	private static final List<Registration> registrations = Collections.synchronizedList (new ArrayList<Registration> ());

	public static void register (String managedType, Class<?> javaClass, String methods)
	{
		registrations.add (new Registration (managedType, javaClass, methods));
	}

	public static List<Registration> registrations ()
	{
		return new ArrayList<Registration> (registrations);
	}
}

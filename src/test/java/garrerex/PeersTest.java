/*
 * Runs under Robolectric and checks two records the runtime keeps. Runtime.registrations holds an
 * entry per managed type with its Java class and method list; TypeManager.activations holds an
 * entry per peer construction with managed type, instance, signature and arguments.
 * registerApplications must add the three application peers. Each view peer must register once
 * however many instances are made, while each constructor records an activation with its own
 * signature and arguments, except for instances of a subclass.
 */
package garrerex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import crc645591bd785ab2b3f0.KsbAndroidApp;
import crc6466d8e86b1ec8bfa8.MvxAndroidApplication;
import crc6466d8e86b1ec8bfa8.MvxAndroidApplication_2;

import java.util.List;
import java.util.function.IntFunction;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import mono.android.Runtime;
import mono.android.TypeManager;
import mono.android.app.ApplicationRegistration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The peers as the .NET for Android runtime starts and builds them. */
@RunWith(RobolectricTestRunner.class)
public class PeersTest
{
	/**
	 * The signature the int constructor records: the assembly-qualified managed name of its single
	 * parameter.
	 */
	private static final String INT32 = "System.Int32, System.Private.CoreLib";

	@Test
	public void registerApplicationsRegistersTheThreeApplicationTypes ()
	{
		ApplicationRegistration.registerApplications ();

		// The methods must be the very string field of the class, compared by identity, not an
		// equal copy.
		assertRegistered ("KSB.Guard.Client.Mobile.Droid.KsbAndroidApp, KSB.Guard.Client.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", KsbAndroidApp.class, KsbAndroidApp.__md_methods);
		assertRegistered ("MvvmCross.Platforms.Android.Views.MvxAndroidApplication, MvvmCross, Version=9.2.0.0, Culture=neutral, PublicKeyToken=null", MvxAndroidApplication.class, MvxAndroidApplication.__md_methods);
		assertRegistered ("MvvmCross.Platforms.Android.Views.MvxAndroidApplication`2, MvvmCross, Version=9.2.0.0, Culture=neutral, PublicKeyToken=null", MvxAndroidApplication_2.class, MvxAndroidApplication_2.__md_methods);
	}

	@Test
	public void peersRegisterOnceAndActivateWithTheMatchingSignature ()
	{
		// Each managed name is this namespace prefix, the class name and the assembly.
		String views = "KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.";
		String assembly = ", KSB.Guard.Client.Mobile.Droid";
		checkPeer (views + "GatewaySetupInstallationGuideWizardStepPanel2Fragment" + assembly, GatewaySetupInstallationGuideWizardStepPanel2Fragment.class,
			GatewaySetupInstallationGuideWizardStepPanel2Fragment::new, GatewaySetupInstallationGuideWizardStepPanel2Fragment::new,
			() -> new GatewaySetupInstallationGuideWizardStepPanel2Fragment () { });
		checkPeer (views + "GatewaySetupInstallationGuideWizardStepView" + assembly, GatewaySetupInstallationGuideWizardStepView.class,
			GatewaySetupInstallationGuideWizardStepView::new, GatewaySetupInstallationGuideWizardStepView::new,
			() -> new GatewaySetupInstallationGuideWizardStepView () { });
		checkPeer (views + "InstallationGuideWizardView" + assembly, InstallationGuideWizardView.class,
			InstallationGuideWizardView::new, InstallationGuideWizardView::new,
			() -> new InstallationGuideWizardView (3) { });
	}

	/**
	 * Builds the peer twice with no arguments, once with an int and once as an anonymous subclass.
	 * It then expects one registration and exactly three activations, in construction order, none
	 * of them for the subclass instance.
	 */
	private static void checkPeer (String managedType, Class<?> peer, Supplier<Object> plain, IntFunction<Object> withInt, Supplier<Object> subclass)
	{
		Object first = plain.get ();
		Object second = withInt.apply (42);
		Object derived = subclass.get ();
		// Made after the others, so it must add a third activation but no second registration.
		plain.get ();

		// Registrations are kept for the whole run, so the first peer instance or an earlier test
		// may have made it; only its count matters.
		assertEquals (1, registrationsOf (managedType).size ());
		assertSame (peer, registrationsOf (managedType).get (0).javaClass);

		// Activations of every peer accumulate, so only this managed type's entries are kept, in
		// the order the constructors ran.
		List<TypeManager.Activation> activations = TypeManager.activations ().stream ()
			.filter (a -> a.managedType.equals (managedType)).collect (Collectors.toList ());
		assertEquals (3, activations.size ());
		assertSame (first, activations.get (0).instance);
		// The no-argument constructor records an empty signature and no arguments.
		assertEquals ("", activations.get (0).signature);
		assertEquals (0, activations.get (0).arguments.length);
		assertSame (second, activations.get (1).instance);
		assertEquals (INT32, activations.get (1).signature);
		// The int argument is recorded boxed, equal to 42.
		assertArrayEquals (new Object[] { 42 }, activations.get (1).arguments);
		activations.forEach (a -> assertEquals (false, a.instance == derived));
	}

	private static List<Runtime.Registration> registrationsOf (String managedType)
	{
		// The runtime lists every type registered during the run, so the entries are filtered by
		// managed name.
		return Runtime.registrations ().stream ().filter (r -> r.managedType.equals (managedType)).collect (Collectors.toList ());
	}

	private static void assertRegistered (String managedType, Class<?> javaClass, String methods)
	{
		List<Runtime.Registration> found = registrationsOf (managedType);
		assertEquals (1, found.size ());
		assertSame (javaClass, found.get (0).javaClass);
		assertSame (methods, found.get (0).methods);
	}
}

import garrerex.GatewaySetupInstallationGuideWizardStepPanel2Fragment;
import garrerex.InstallationGuideWizardView;
import garrerex.InstallationVideoView;

import mono.android.Runtime;
import mono.android.TypeManager;
import mono.android.app.ApplicationRegistration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the .NET for Android runtime's part and no more: registers the application types at process
 * start, then loads and constructs a few peers, and prints what the runtime stand-in recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class PeersExample
{
	@Test
	public void run ()
	{
		// Registration runs first, as the runtime does it at process start, before any peer is
		// loaded or constructed.
		ApplicationRegistration.registerApplications ();
		new InstallationGuideWizardView ();
		new GatewaySetupInstallationGuideWizardStepPanel2Fragment (7);
		new InstallationVideoView ();

		System.out.println ("Registrations:");
		for (Runtime.Registration r : Runtime.registrations ())
			System.out.println ("  " + r.managedType + " -> " + r.javaClass.getName () + " methods=" + r.methods.replace ("\n", "\\n"));
		System.out.println ("Activations:");
		for (TypeManager.Activation a : TypeManager.activations ())
			System.out.println ("  " + a.managedType + " (" + a.signature + ") args=" + java.util.Arrays.toString (a.arguments) + " on " + a.instance.getClass ().getName ());
	}
}

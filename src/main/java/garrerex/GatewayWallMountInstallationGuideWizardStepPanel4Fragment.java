/*
 * Gives this fragment a managed .NET counterpart and adds no logic of its own. The class is
 * registered with the Mono runtime as it loads, each constructor calls the superclass before
 * activating the peer, and monodroidAddReference and monodroidClearReferences manage the
 * references that peer keeps alive.
 */
package garrerex;

import crc64914ab02c176fa5a5.InstallationGuideSimpleLottieAnimationPanelFragmentBase;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class GatewayWallMountInstallationGuideWizardStepPanel4Fragment
	extends InstallationGuideSimpleLottieAnimationPanelFragmentBase
	implements
		IGCUserPeer
{
	public static final String __md_methods = 
		"";
	private ArrayList refList;
	static {
		mono.android.Runtime.register ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.GatewayWallMountInstallationGuideWizardStepPanel4Fragment, KSB.Guard.Client.Mobile.Droid", GatewayWallMountInstallationGuideWizardStepPanel4Fragment.class, __md_methods);
	}

	public GatewayWallMountInstallationGuideWizardStepPanel4Fragment ()
	{
		super ();
		// The activation call is skipped for subclasses, so their own constructors choose which
		// managed type to create.
		if (this.getClass () == GatewayWallMountInstallationGuideWizardStepPanel4Fragment.class) {
			TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.GatewayWallMountInstallationGuideWizardStepPanel4Fragment, KSB.Guard.Client.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public GatewayWallMountInstallationGuideWizardStepPanel4Fragment (int p0)
	{
		super (p0);
		if (this.getClass () == GatewayWallMountInstallationGuideWizardStepPanel4Fragment.class) {
			// p0 reaches the managed constructor selected by the one-integer signature, the same
			// value the superclass has already received.
			TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.GatewayWallMountInstallationGuideWizardStepPanel4Fragment, KSB.Guard.Client.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
		}
	}

	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing keeps the list object for later adds; calling it before any add does nothing
		// because the list is still null.
		if (refList != null)
			refList.clear ();
	}
}

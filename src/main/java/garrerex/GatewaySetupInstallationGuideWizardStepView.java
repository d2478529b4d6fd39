/*
 * Makes a wizard-step view whose work lies in its superclass and its managed peer. The class
 * registers itself with the Mono runtime when it loads, and each constructor hands control to the
 * superclass first and only then activates the managed object. The IGCUserPeer pair stores and
 * clears references held for the managed side.
 */
package garrerex;

import crc6453d3d133599210f7.InstallationGuideWizardStepWithPanelsViewBase_1;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class GatewaySetupInstallationGuideWizardStepView
	extends InstallationGuideWizardStepWithPanelsViewBase_1
	implements
		IGCUserPeer
{
	public static final String __md_methods = 
		"";
	private ArrayList refList;
	static {
		mono.android.Runtime.register ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.GatewaySetupInstallationGuideWizardStepView, KSB.Guard.Client.Mobile.Droid", GatewaySetupInstallationGuideWizardStepView.class, __md_methods);
	}

	public GatewaySetupInstallationGuideWizardStepView ()
	{
		super ();
		if (this.getClass () == GatewaySetupInstallationGuideWizardStepView.class) {
			TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.GatewaySetupInstallationGuideWizardStepView, KSB.Guard.Client.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public GatewaySetupInstallationGuideWizardStepView (int p0)
	{
		super (p0);
		if (this.getClass () == GatewaySetupInstallationGuideWizardStepView.class) {
			// p0 is passed both to the superclass and to the managed constructor chosen by the
			// one-integer signature, so the two ends see the same value.
			TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.GatewaySetupInstallationGuideWizardStepView, KSB.Guard.Client.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
		}
	}

	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing empties the list but keeps the list object for later adds; before any add has
	 * happened, the call does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

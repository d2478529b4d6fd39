/*
 * Binds this overview panel fragment to its managed .NET peer. It extends the general
 * installation-guide panel base rather than the Lottie or SVG panel bases. Class loading registers
 * it with the Mono runtime, each constructor activates the peer after the superclass runs, and the
 * IGCUserPeer methods hold and release references for it.
 */
package garrerex;

import crc6453d3d133599210f7.InstallationGuidePanelFragmentBase;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class OverviewInstallationGuideWizardStepPanel1Fragment
	extends InstallationGuidePanelFragmentBase
	implements
		IGCUserPeer
{
	public static final String __md_methods = 
		"";
	private ArrayList refList;
	static {
		mono.android.Runtime.register ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.OverviewInstallationGuideWizardStepPanel1Fragment, KSB.Guard.Client.Mobile.Droid", OverviewInstallationGuideWizardStepPanel1Fragment.class, __md_methods);
	}

	public OverviewInstallationGuideWizardStepPanel1Fragment ()
	{
		super ();
		// Only construction of exactly this class triggers activation, so a subclass remains free
		// to activate its own managed type.
		if (this.getClass () == OverviewInstallationGuideWizardStepPanel1Fragment.class) {
			TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.OverviewInstallationGuideWizardStepPanel1Fragment, KSB.Guard.Client.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public OverviewInstallationGuideWizardStepPanel1Fragment (int p0)
	{
		super (p0);
		if (this.getClass () == OverviewInstallationGuideWizardStepPanel1Fragment.class) {
			// The one-integer signature makes the runtime choose the managed constructor that
			// takes p0.
			TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.OverviewInstallationGuideWizardStepPanel1Fragment, KSB.Guard.Client.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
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
		// The null check covers the case where no reference was ever added; otherwise the list is
		// emptied but kept.
		if (refList != null)
			refList.clear ();
	}
}

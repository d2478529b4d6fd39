/*
 * Java panel fragment over a Lottie-animation panel base, bound to a managed peer. It registers at
 * class load, activates after each base constructor, and keeps a reference list that holds objects
 * alive.
 */
package garrerex;


public class TransmissionUnitTurnOnInstallationGuideWizardStepPanel2Fragment
	extends crc64914ab02c176fa5a5.InstallationGuideSimpleLottieAnimationPanelFragmentBase
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOnInstallationGuideWizardStepPanel2Fragment, KSB.Guard.Client.Mobile.Droid", TransmissionUnitTurnOnInstallationGuideWizardStepPanel2Fragment.class, __md_methods);
	}

	public TransmissionUnitTurnOnInstallationGuideWizardStepPanel2Fragment ()
	{
		super ();
		// Runs only for direct instances; constructing a subclass passes through without
		// activating here.
		if (getClass () == TransmissionUnitTurnOnInstallationGuideWizardStepPanel2Fragment.class)
			mono.android.TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOnInstallationGuideWizardStepPanel2Fragment, KSB.Guard.Client.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public TransmissionUnitTurnOnInstallationGuideWizardStepPanel2Fragment (int p0)
	{
		super (p0);
		// Same guard as the no-argument constructor; p0 reaches the base first, then the managed
		// constructor activation.
		if (getClass () == TransmissionUnitTurnOnInstallationGuideWizardStepPanel2Fragment.class)
			mono.android.TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOnInstallationGuideWizardStepPanel2Fragment, KSB.Guard.Client.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
	}

	/**
	 * Holds strong references, so anything added stays reachable at least as long as this fragment
	 * does.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The first add allocates the list; later adds reuse it.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

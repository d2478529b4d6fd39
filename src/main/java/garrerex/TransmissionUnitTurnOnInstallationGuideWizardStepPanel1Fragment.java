/*
 * Connects a Java panel fragment to a managed peer: class loading registers it, each constructor
 * runs the Lottie-animation panel base before activating the peer, and a list retains objects
 * handed over.
 */
package garrerex;


public class TransmissionUnitTurnOnInstallationGuideWizardStepPanel1Fragment
	extends crc64914ab02c176fa5a5.InstallationGuideSimpleLottieAnimationPanelFragmentBase
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOnInstallationGuideWizardStepPanel1Fragment, KSB.Guard.Client.Mobile.Droid", TransmissionUnitTurnOnInstallationGuideWizardStepPanel1Fragment.class, __md_methods);
	}

	public TransmissionUnitTurnOnInstallationGuideWizardStepPanel1Fragment ()
	{
		super ();
		// getClass() equals this class only for direct instances, so subclasses skip this
		// activation.
		if (getClass () == TransmissionUnitTurnOnInstallationGuideWizardStepPanel1Fragment.class)
			mono.android.TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOnInstallationGuideWizardStepPanel1Fragment, KSB.Guard.Client.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public TransmissionUnitTurnOnInstallationGuideWizardStepPanel1Fragment (int p0)
	{
		super (p0);
		// The signature string lists one Int32, matching the single element p0 in the argument
		// array.
		if (getClass () == TransmissionUnitTurnOnInstallationGuideWizardStepPanel1Fragment.class)
			mono.android.TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOnInstallationGuideWizardStepPanel1Fragment, KSB.Guard.Client.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
	}

	/**
	 * Stays null until the first monodroidAddReference call creates it.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing drops the strong references, so the objects can be collected once nothing else
		// holds them.
		if (refList != null)
			refList.clear ();
	}
}

/*
 * Java peer for a managed installation-guide panel fragment built on a Lottie-animation panel
 * base. Loading the class registers it with the Mono Android runtime, and construction activates
 * the managed instance once the Java base is ready.
 */
package garrerex;


public class TransmissionUnitTurnOffInstallationGuideWizardStepPanel1Fragment
	extends crc64914ab02c176fa5a5.InstallationGuideSimpleLottieAnimationPanelFragmentBase
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOffInstallationGuideWizardStepPanel1Fragment, KSB.Guard.Client.Mobile.Droid", TransmissionUnitTurnOffInstallationGuideWizardStepPanel1Fragment.class, __md_methods);
	}

	public TransmissionUnitTurnOffInstallationGuideWizardStepPanel1Fragment ()
	{
		super ();
		// The exact-class check keeps a subclass instance from triggering this activation.
		if (getClass () == TransmissionUnitTurnOffInstallationGuideWizardStepPanel1Fragment.class)
			mono.android.TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOffInstallationGuideWizardStepPanel1Fragment, KSB.Guard.Client.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public TransmissionUnitTurnOffInstallationGuideWizardStepPanel1Fragment (int p0)
	{
		super (p0);
		// The int constructor forwards p0 to the base, then to activation with a signature naming
		// one Int32 parameter.
		if (getClass () == TransmissionUnitTurnOffInstallationGuideWizardStepPanel1Fragment.class)
			mono.android.TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOffInstallationGuideWizardStepPanel1Fragment, KSB.Guard.Client.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Because the list is created lazily, a fragment that never receives a reference holds no
		// list at all.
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

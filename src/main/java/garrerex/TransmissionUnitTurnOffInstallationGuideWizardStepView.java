/*
 * Registers a wizard-step view class with the Mono Android runtime at load time and, on
 * construction, activates the managed view of the same name; added references are held until
 * cleared.
 */
package garrerex;


public class TransmissionUnitTurnOffInstallationGuideWizardStepView
	extends crc6453d3d133599210f7.InstallationGuideWizardStepWithPanelsViewBase_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// The static initializer runs before any constructor, so registration precedes every
		// activation.
		mono.android.Runtime.register ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOffInstallationGuideWizardStepView, KSB.Guard.Client.Mobile.Droid", TransmissionUnitTurnOffInstallationGuideWizardStepView.class, __md_methods);
	}

	public TransmissionUnitTurnOffInstallationGuideWizardStepView ()
	{
		super ();
		// Skipped when a subclass is constructed, so this class activates only its own direct
		// instances.
		if (getClass () == TransmissionUnitTurnOffInstallationGuideWizardStepView.class)
			mono.android.TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOffInstallationGuideWizardStepView, KSB.Guard.Client.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public TransmissionUnitTurnOffInstallationGuideWizardStepView (int p0)
	{
		super (p0);
		if (getClass () == TransmissionUnitTurnOffInstallationGuideWizardStepView.class)
			mono.android.TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOffInstallationGuideWizardStepView, KSB.Guard.Client.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are kept: the same object added twice occupies two entries until cleared.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

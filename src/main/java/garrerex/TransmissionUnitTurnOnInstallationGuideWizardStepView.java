/*
 * Registers this wizard-step view class with the Mono Android runtime when loaded, activates the
 * managed view after each Java base constructor, and keeps added objects reachable in refList
 * until cleared.
 */
package garrerex;


public class TransmissionUnitTurnOnInstallationGuideWizardStepView
	extends crc6453d3d133599210f7.InstallationGuideWizardStepWithPanelsViewBase_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOnInstallationGuideWizardStepView, KSB.Guard.Client.Mobile.Droid", TransmissionUnitTurnOnInstallationGuideWizardStepView.class, __md_methods);
	}

	public TransmissionUnitTurnOnInstallationGuideWizardStepView ()
	{
		super ();
		// Only the exact class activates; a subclass instance fails this comparison.
		if (getClass () == TransmissionUnitTurnOnInstallationGuideWizardStepView.class)
			mono.android.TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOnInstallationGuideWizardStepView, KSB.Guard.Client.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public TransmissionUnitTurnOnInstallationGuideWizardStepView (int p0)
	{
		super (p0);
		// The one-argument form sends p0 and a signature naming a single Int32.
		if (getClass () == TransmissionUnitTurnOnInstallationGuideWizardStepView.class)
			mono.android.TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitTurnOnInstallationGuideWizardStepView, KSB.Guard.Client.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Before any add, the null check makes this do nothing; afterwards all entries are
		// removed.
		if (refList != null)
			refList.clear ();
	}
}

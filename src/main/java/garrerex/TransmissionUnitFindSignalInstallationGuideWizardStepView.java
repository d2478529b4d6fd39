/*
 * Links a Java wizard-step view to its managed counterpart: the static block registers the class
 * under a managed type name, each constructor then activates the managed object, and refList pins
 * Java objects for it.
 */
package garrerex;


public class TransmissionUnitFindSignalInstallationGuideWizardStepView
	extends crc6453d3d133599210f7.InstallationGuideWizardStepWithPanelsViewBase_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitFindSignalInstallationGuideWizardStepView, KSB.Guard.Client.Mobile.Droid", TransmissionUnitFindSignalInstallationGuideWizardStepView.class, __md_methods);
	}

	public TransmissionUnitFindSignalInstallationGuideWizardStepView ()
	{
		super ();
		// Fails for subclass instances, so activation here runs only when exactly this class is
		// constructed.
		if (getClass () == TransmissionUnitFindSignalInstallationGuideWizardStepView.class)
			mono.android.TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitFindSignalInstallationGuideWizardStepView, KSB.Guard.Client.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public TransmissionUnitFindSignalInstallationGuideWizardStepView (int p0)
	{
		super (p0);
		if (getClass () == TransmissionUnitFindSignalInstallationGuideWizardStepView.class)
			mono.android.TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.TransmissionUnitFindSignalInstallationGuideWizardStepView, KSB.Guard.Client.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
	}

	/**
	 * Allocated on first add; its strong references keep every added object reachable for as long
	 * as this view is.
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
		// Does nothing before any add; afterwards it empties the list but keeps it allocated.
		if (refList != null)
			refList.clear ();
	}
}

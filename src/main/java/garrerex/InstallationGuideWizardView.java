/*
 * Pairs the top-level installation-guide wizard view with its managed peer, and its superclass
 * holds the behaviour. Loading the class registers it with the Mono runtime, each constructor
 * activates the peer only after the superclass is built, and the reference methods keep Java
 * objects reachable for the managed side.
 */
package garrerex;

import crc64b3f42946b24ea41d.WizardViewBase_2;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class InstallationGuideWizardView
	extends WizardViewBase_2
	implements
		IGCUserPeer
{
	public static final String __md_methods = 
		"";
	private ArrayList refList;
	static {
		mono.android.Runtime.register ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.InstallationGuideWizardView, KSB.Guard.Client.Mobile.Droid", InstallationGuideWizardView.class, __md_methods);
	}

	public InstallationGuideWizardView ()
	{
		super ();
		// The exact-class check lets a subclass create its own managed type instead of getting a
		// peer here.
		if (this.getClass () == InstallationGuideWizardView.class) {
			TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.InstallationGuideWizardView, KSB.Guard.Client.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public InstallationGuideWizardView (int p0)
	{
		super (p0);
		if (this.getClass () == InstallationGuideWizardView.class) {
			// The one-integer signature selects the managed constructor that takes p0.
			TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.InstallationGuideWizardView, KSB.Guard.Client.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
		}
	}

	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, so instances that never receive a reference keep
		// it null.
		if (refList == null)
			refList = new ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

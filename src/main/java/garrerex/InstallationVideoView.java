/*
 * Hosts an Android fragment view whose onCreateView is carried out by managed .NET code. The class
 * registers with the Mono runtime on load, passing the table that binds onCreateView to its
 * managed handler, and each constructor activates the managed peer after the superclass is built.
 * Calls to onCreateView pass straight through the native method, and the IGCUserPeer methods keep
 * references alive for the peer.
 */
package garrerex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import crc64b3f42946b24ea41d.FragmentViewBase_1;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class InstallationVideoView
	extends FragmentViewBase_1
	implements
		IGCUserPeer
{
	/**
	 * Each entry gives the native method name, its JNI signature and the managed handler, with
	 * entries ended by a newline; changing onCreateView's parameters requires changing this
	 * signature to match.
	 */
	public static final String __md_methods = 
		"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
		"";
	private ArrayList refList;
	static {
		mono.android.Runtime.register ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.InstallationVideoView, KSB.Guard.Client.Mobile.Droid", InstallationVideoView.class, __md_methods);
	}

	public InstallationVideoView ()
	{
		super ();
		if (this.getClass () == InstallationVideoView.class) {
			TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.InstallationVideoView, KSB.Guard.Client.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public InstallationVideoView (int p0)
	{
		super (p0);
		// Activation is skipped for subclasses, and for this class the one-integer signature picks
		// the managed constructor given p0.
		if (this.getClass () == InstallationVideoView.class) {
			TypeManager.Activate ("KSB.Guard.Client.Mobile.Droid.Views.InstallationGuide.InstallationVideoView, KSB.Guard.Client.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
		}
	}


	/**
	 * Android calls this override to create the fragment's view; inflater, container and saved
	 * state reach the managed handler unchanged.
	 */
	public View onCreateView (LayoutInflater p0, ViewGroup p1, Bundle p2)
	{
		// The managed handler decides the returned View, so no view is built on the Java side.
		return n_onCreateView (p0, p1, p2);
	}

	/**
	 * Implemented by the managed handler named in __md_methods, which the registration in the
	 * static block binds to this method.
	 */
	private native View n_onCreateView (LayoutInflater p0, ViewGroup p1, Bundle p2);

	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		// Objects added here, duplicates included, stay reachable until monodroidClearReferences
		// runs.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

// Stand-in for the .NET for Android runtime's mono.android.IGCUserPeer: the reference hooks every peer implements.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (Object obj);

	void monodroidClearReferences ();
}

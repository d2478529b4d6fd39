/*
 * Java-side peer for the image view's state-change listener that hands every callback to managed
 * code through native methods. The static initializer registers the class and its method table
 * with the Mono runtime before any instance exists, and the constructor activates the matching
 * managed object. onCenterChanged and onScaleChanged pass their arguments straight to their native
 * counterparts. The IGCUserPeer methods keep a list of objects alive on the Java side until the
 * runtime clears it.
 */
package mono.com.pdfview.subsamplincscaleimageview;

import android.graphics.PointF;

import com.pdfview.subsamplincscaleimageview.SubsamplingScaleImageView;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class SubsamplingScaleImageView_OnStateChangedListenerImplementor implements IGCUserPeer, SubsamplingScaleImageView.OnStateChangedListener {
    /**
     * Newline-separated entries, each colon-separated into native method name, JNI signature,
     * handler getter and managed invoker type; they must match the two native methods below.
     */
    public static final String __md_methods = "n_onCenterChanged:(Landroid/graphics/PointF;I)V:GetOnCenterChanged_Landroid_graphics_PointF_IHandler:Com.Pdfview.Subsamplincscaleimageview.SubsamplingScaleImageView/IOnStateChangedListenerInvoker, KSB.Guard.Client.Mobile.Droid.PdfView\nn_onScaleChanged:(FI)V:GetOnScaleChanged_FIHandler:Com.Pdfview.Subsamplincscaleimageview.SubsamplingScaleImageView/IOnStateChangedListenerInvoker, KSB.Guard.Client.Mobile.Droid.PdfView\n";
    /**
     * Created lazily on the first added reference; holds objects strongly until
     * monodroidClearReferences runs.
     */
    private ArrayList refList;

    private native void n_onCenterChanged(PointF pointF, int i);

    private native void n_onScaleChanged(float f, int i);

    static {
        mono.android.Runtime.register("Com.Pdfview.Subsamplincscaleimageview.SubsamplingScaleImageView+IOnStateChangedListenerImplementor, KSB.Guard.Client.Mobile.Droid.PdfView", SubsamplingScaleImageView_OnStateChangedListenerImplementor.class, __md_methods);
    }

    public SubsamplingScaleImageView_OnStateChangedListenerImplementor() {
        // Only exact instances activate here; subclasses skip this call.
        if (getClass() == SubsamplingScaleImageView_OnStateChangedListenerImplementor.class) {
            // Creates the managed counterpart for this Java object, passing no constructor
            // arguments.
            TypeManager.Activate("Com.Pdfview.Subsamplincscaleimageview.SubsamplingScaleImageView+IOnStateChangedListenerImplementor, KSB.Guard.Client.Mobile.Droid.PdfView", "", this, new Object[0]);
        }
    }

    @Override // com.pdfview.subsamplincscaleimageview.SubsamplingScaleImageView.OnStateChangedListener
    public void onCenterChanged(PointF newCenter, int origin) {
        n_onCenterChanged(newCenter, origin);
    }

    @Override // com.pdfview.subsamplincscaleimageview.SubsamplingScaleImageView.OnStateChangedListener
    public void onScaleChanged(float newScale, int origin) {
        n_onScaleChanged(newScale, origin);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidAddReference(Object obj) {
        // A peer that never receives a reference never allocates the list.
        if (this.refList == null) {
            this.refList = new ArrayList();
        }
        this.refList.add(obj);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidClearReferences() {
        // Null means nothing was ever added; otherwise the list is emptied but kept for later
        // additions.
        if (this.refList != null) {
            this.refList.clear();
        }
    }
}

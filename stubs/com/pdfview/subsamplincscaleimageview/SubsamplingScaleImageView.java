// Stand-in for the PdfView library's SubsamplingScaleImageView (not served by any registry):
// only the nested listener interface that the project's implementor peer implements.
package com.pdfview.subsamplincscaleimageview;

import android.graphics.PointF;

public class SubsamplingScaleImageView
{
	public interface OnStateChangedListener
	{
		void onScaleChanged (float newScale, int origin);

		void onCenterChanged (PointF newCenter, int origin);
	}
}

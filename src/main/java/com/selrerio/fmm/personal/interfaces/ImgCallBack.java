/*
 * Callback that hands over a Bitmap paired with an ImageView in a single call.
 */
package com.selrerio.fmm.personal.interfaces;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
	 void resultImgCall(ImageView v, Bitmap bitmap);
}

/*
 * Helpers that either detach and clear an ImageView's image and background, or load a file path
 * through HImage at 100 by 100 into an ImageView, optionally rounding the bitmap first.
 */
package com.selrerio.fmm.lib.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.elrario.lib.utils.HImage;

public class ImageViewUtils {

	public static void releaseImageView(ImageView iv){
		if(iv!=null){
			Drawable d = iv.getDrawable();
			if(d!=null){
				// Clearing the callback before dropping the drawable keeps the old drawable from
				// holding a reference back to this view.
				d.setCallback(null);
			}
			iv.setImageDrawable(null);
			iv.setBackgroundDrawable(null);
		}
	}
	
	 public static void roundLocatImageView(ImageView iv,String filepath){
		 if(iv!=null&&!TextUtils.isEmpty(filepath)){
			 // Any exception from loading or rounding is swallowed, so the view keeps whatever it
			 // showed before.
			 try{
				 Bitmap bitmap = HImage.getLocalThumbImg(filepath, 100, 100);
				 if(bitmap!=null){
					 bitmap = HImage.toRoundBitmap(bitmap);
					 iv.setImageBitmap(bitmap);
				 }
			 }catch(Exception e){}
		 }
	 }
	 public static void locatImageView(ImageView iv,String filepath){
		 if(iv!=null&&!TextUtils.isEmpty(filepath)){
			 try{
				 Bitmap bitmap = HImage.getLocalThumbImg(filepath, 100, 100);
				 if(bitmap!=null){
					 iv.setImageBitmap(bitmap);
				 }
			 }catch(Exception e){}
		 }
	 }
}

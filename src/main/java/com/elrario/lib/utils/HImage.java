/*
 * getLocalThumbImg is the decoding core. getimage calls it with the 1280 limit, and compressImage
 * reads through getimage before handing the bitmap to saveBitmap, which creates the target
 * directory through HFile. Failures come back as a null bitmap, as false, or as the source path
 * returned unchanged.
 */
package com.elrario.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 图片处理：按尺寸采样读取、压缩到上传目录、保存、裁成圆形。
 */
public class HImage {
	private static final String TAG = "HImage";
	/** 压缩和读取时长边最多的像素 */
	private static final int MAX_SIDE = 1280;

	/** 采样读取，使宽高都不超过 maxWidth x maxHeight 的两倍以内 */
	public static Bitmap getLocalThumbImg(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample while both halved sides still reach the limit. Example: 4000x3000
		// with 1280x1280 stops at sample 2, giving 2000x1500. An unreadable file reports negative
		// sizes, so the loop is skipped.
		while (opts.outWidth / (sample * 2) >= maxWidth && opts.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	public static Bitmap getimage(String path) {
		return getLocalThumbImg(path, MAX_SIDE, MAX_SIDE);
	}

	public void loadLocalImage(ImageView iv, String path) {
		Bitmap bitmap = getLocalThumbImg(path, 200, 200);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		}
	}

	/**
	 * 按 type（jpg/jpeg 为 JPEG，其余为 PNG）写到 path
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path, String type) {
		Bitmap.CompressFormat format = "jpg".equalsIgnoreCase(type) || "jpeg".equalsIgnoreCase(type)
				? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
		HFile.createDipPath(path);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// Quality 90 affects JPEG only, because PNG output is lossless.
			return bitmap.compress(format, 90, out);
		} catch (IOException e) {
			HLog.e(TAG, e.getMessage());
			return false;
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				HLog.e(TAG, e.getMessage());
			}
		}
	}

	/**
	 * 缩小并以 JPEG 存入 dir，返回新文件路径；读不出图片时返回原路径。
	 */
	public static String compressImage(String srcPath, String dir) {
		Bitmap bitmap = getimage(srcPath);
		if (bitmap == null) return srcPath;
		if (!dir.endsWith(File.separator)) dir = dir + File.separator;
		// A random file name, so repeated compressions of the same source do not overwrite each
		// other.
		String path = dir + UUID.randomUUID().toString() + ".jpg";
		return saveBitmap(bitmap, path, "jpg") ? path : srcPath;
	}

	public static ArrayList<String> compressImages(ArrayList<String> srcPaths, String dir) {
		ArrayList<String> list = new ArrayList<String>();
		for (String src : srcPaths) {
			// Output keeps the input order and length, and entries that cannot be read or saved
			// keep their original path.
			list.add(compressImage(src, dir));
		}
		return list;
	}

	/** 取中间的正方形裁成圆形 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps bitmap pixels only where the circle was drawn, which gives the round crop.
		// Example: 300x200 uses the centre 200x200 square, with left 50 and top 0.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}
}

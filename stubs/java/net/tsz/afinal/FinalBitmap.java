// Stands in for afinal (net.tsz.afinal), which no registry serves: written from the app's callers only.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL into an ImageView on a background thread, keeping the bytes in a disk cache.
 * create() hands out one shared instance, so the settings made in one place apply everywhere.
 */
public class FinalBitmap {

	private static final int PLAIN = 0, CIRCLE = 1, CORNER = 2;
	private static FinalBitmap sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** The URL each view waits for (main thread only), so a reused view shows only its last URL. */
	private final Map<ImageView, String> mPending = new WeakHashMap<ImageView, String>();
	private File mCacheDir;
	private long mCacheBytes = 10L * 1024 * 1024;
	private int mLoadingRes, mFailRes;
	private int mThreads = 3;
	private ExecutorService mPool;

	private FinalBitmap(Context context) {
		mCacheDir = new File(context.getCacheDir(), "afinal_bitmap");
	}

	public static synchronized FinalBitmap create(Context context) {
		if (sInstance == null) {
			sInstance = new FinalBitmap(context.getApplicationContext() == null ? context
					: context.getApplicationContext());
		}
		return sInstance;
	}

	public FinalBitmap configDiskCachePath(String path) {
		if (path != null && path.length() > 0) {
			mCacheDir = new File(path);
		}
		return this;
	}

	/** Size in KB. */
	public FinalBitmap configDiskCacheSize(int size) {
		mCacheBytes = size * 1024L;
		return this;
	}

	public FinalBitmap configLoadingImage(int resId) {
		mLoadingRes = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		mFailRes = resId;
		return this;
	}

	public synchronized FinalBitmap configBitmapLoadThreadSize(int size) {
		if (size > 0 && size != mThreads) {
			mThreads = size;
			if (mPool != null) {
				mPool.shutdown();
				mPool = null;
			}
		}
		return this;
	}

	public void display(ImageView view, String url) {
		load(view, url, PLAIN);
	}

	public void displayCircle(ImageView view, String url) {
		load(view, url, CIRCLE);
	}

	public void displayCorner(ImageView view, String url) {
		load(view, url, CORNER);
	}

	private synchronized ExecutorService pool() {
		if (mPool == null) {
			mPool = Executors.newFixedThreadPool(mThreads);
		}
		return mPool;
	}

	/**
	 * Every call decodes the image again from the disk cache or over the network, because this
	 * stub keeps no bitmaps in memory; afinal's FinalBitmap also keeps a memory cache of decoded
	 * bitmaps.
	 */
	private void load(final ImageView view, final String url, final int shape) {
		if (view == null) {
			return;
		}
		mPending.put(view, url);
		if (url == null || url.length() == 0) {
			show(view, url, null);
			return;
		}
		if (mLoadingRes != 0) {
			view.setImageResource(mLoadingRes);
		}
		final File dir = mCacheDir;
		pool().execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = shape(decode(bytes(dir, url)), shape);
				} catch (Exception e) {
					// shown as the fail image
				}
				final Bitmap result = bitmap;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						show(view, url, result);
					}
				});
			}
		});
	}

	private void show(ImageView view, String url, Bitmap bitmap) {
		String pending = mPending.get(view);
		if (pending == null ? url != null : !pending.equals(url)) {
			return;
		}
		mPending.remove(view);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else if (mFailRes != 0) {
			view.setImageResource(mFailRes);
		}
	}

	/** The image bytes: from the disk cache (file named after the URL's hash), else over HTTP (kept when an image). */
	private byte[] bytes(File dir, String url) throws Exception {
		File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
		if (file.isFile()) {
			return FinalHttp.readAll(new FileInputStream(file));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (conn.getResponseCode() >= 300) {
			throw new Exception("HTTP " + conn.getResponseCode());
		}
		byte[] data = FinalHttp.readAll(conn.getInputStream());
		if (decode(data) != null && (dir.isDirectory() || dir.mkdirs())) {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			trim(dir);
		}
		return data;
	}

	/** Deletes the oldest cache files while the cache is over its size. */
	private synchronized void trim(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length - 1 && total > mCacheBytes; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}

	private static Bitmap decode(byte[] data) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		opts.inSampleSize = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > 1024) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}

	private static Bitmap shape(Bitmap src, int shape) {
		if (src == null || shape == PLAIN) {
			return src;
		}
		int size = Math.min(src.getWidth(), src.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(Bitmap.createBitmap(src, (src.getWidth() - size) / 2,
				(src.getHeight() - size) / 2, size, size), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float radius = shape == CIRCLE ? size / 2f : size / 10f;
		new Canvas(out).drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
		return out;
	}
}

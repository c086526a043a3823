/*
 * A layout that shows an indeterminate spinner over a hidden zoomable image view, loads a bitmap
 * in the background, and then swaps the two. setUrl starts an ImageLoadTask with the image address
 * and a cache directory. For addresses starting with http, the task reads a cached copy whose file
 * name is built from the address, or downloads the image to that file first. Any other address is
 * read as a local file path. onPostExecute runs on the UI thread and shows the result.
 */
package com.selrerio.fmm.lib.widget.touchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elrario.lib.utils.HFile;
import com.elrario.lib.utils.HImage;
import com.elrario.lib.utils.HLog;
import com.elrario.lib.utils.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class UrlTouchImageView extends RelativeLayout {

    private final String TAG = "UrlTouchImageView";

    protected TouchImageView mImageView;
    protected Context mContext;
    protected ProgressBar mProgressBar;

    public UrlTouchImageView(Context ctx) {
        super(ctx);
        this.mContext = ctx;
        init();
    }

    public UrlTouchImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.mContext = ctx;
        init();
    }

    public TouchImageView getImageView() {
        return mImageView;
    }

    /**
     * The image view is added first and starts GONE, so the progress bar added after it is what
     * shows until onPostExecute swaps their visibility.
     */
    protected void init() {
        mImageView = new TouchImageView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(params);
        this.addView(mImageView);
        mImageView.setVisibility(View.GONE);

        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyle);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.setMargins(30, 0, 30, 0);
        mProgressBar.setLayoutParams(params2);
        mProgressBar.setIndeterminate(true);
        this.addView(mProgressBar);

    }

    /**
     * cacheDir is joined to the hashed file name by plain concatenation, so it needs a trailing
     * separator, as in "/cache/" plus the hash. Without one, the hash is appended to the last
     * folder name. Each call starts a new task.
     */
    public void setUrl(String imageUrl, String cacheDir) {
        HLog.i(TAG, "url:" + imageUrl);
        new ImageLoadTask().execute(imageUrl, cacheDir);
    }

    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {

            String url = strings[0];
            String cacheFilePath = strings[1] + MD5.md5(url);
            HLog.i(TAG, "load image,url is :" + url);

            //加载图片
            Bitmap bitmap = null;
            // A null address, or one of four characters or fewer, skips loading and returns null.
            // The prefix test compares only the first four characters, so https addresses match as
            // well.
            if (url != null && url.length() > 4) {
                if ("http".equals(url.substring(0, 4))) {
                    File file = new File(cacheFilePath);
                    if (file.exists()) {
                        HLog.i(TAG, "The cache file exists");
                        try {
                            FileInputStream fs = new FileInputStream(file);
                            bitmap = BitmapFactory.decodeStream(fs);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            HFile.createDipPath(cacheFilePath);
                            URL urlNet = new URL(url);
                            URLConnection conn = urlNet.openConnection();
                            InputStream inStream = conn.getInputStream();

                            FileOutputStream fs = new FileOutputStream(cacheFilePath);
                            byte[] buffer = new byte[1204];
                            int length;
                            // Copies the response stream into the cache file until read returns -1
                            // at the end of the stream.
                            while ((length = inStream.read(buffer)) != -1) {
                                fs.write(buffer, 0, length);
                            }

                            fs.close();

                            // The downloaded file is decoded and then handed back to
                            // HImage.saveBitmap with the same path and the address's extension.
                            // For an address ending in a.jpg, dot is the index of the last '.' and
                            // imgType is "jpg". With no dot, dot is -1 and imgType is the whole
                            // address.
                            bitmap = HImage.getimage(cacheFilePath);
                            int dot = url.lastIndexOf(".");
                            String imgType = url.substring(dot + 1,url.length());
                            if (bitmap!=null){
                                HImage.saveBitmap(bitmap,cacheFilePath,imgType);
                            }
                        } catch (MalformedURLException e) {
                            HLog.e(TAG, e.getMessage());
                        } catch (FileNotFoundException e) {
                            HLog.e(TAG, e.getMessage());
                        } catch (IOException e) {
                            // A download cut off midway leaves part of the file, which would be
                            // read as the image from then on.
                            file.delete();
                            HLog.e(TAG, e.getMessage());
                        } catch (OutOfMemoryError e) {
                            HLog.e(TAG, e.getMessage());
                        }
                    }
                } else {
                    // A non-http address is used directly as a local path, and a missing file
                    // yields null.
                    File file = new File(url);
                    if (file.exists()) {
                        HLog.i(TAG, "The cache file exists");
                        try {
                            FileInputStream fs = new FileInputStream(file);
                            bitmap = BitmapFactory.decodeStream(fs);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (bitmap != null) {
                HLog.i(TAG, "width:" + bitmap.getWidth() + " height:" + bitmap.getHeight());
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap o) {
            mImageView.setImageBitmap(o);
            mImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }
}

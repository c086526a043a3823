/*
 * Full-screen image pager that takes an array of image URLs or local paths from the launching
 * intent, shows them through UrlPagerAdapter with an "n/total" counter, and lets the user save the
 * current image or all of them. Saving a network image copies a cached file, named by the MD5 of
 * the URL inside cacheDir, into PathUtil.CAMERA under the URL's last path segment, polling on a
 * background thread for up to three seconds if the cache file is not there yet. Local paths are
 * not copied, only reported. Each saved path is announced to the media scanner, and save-all
 * results travel through a Handler that counts successes.
 */
package com.selrerio.fmm.lib.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selrerio.fmm.lib.utils.PathUtil;
import com.selrerio.fmm.lib.view.gallery.GalleryViewPager;
import com.selrerio.fmm.lib.view.gallery.UrlPagerAdapter;
import com.cymetra.lib.R;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HFile;
import com.elrario.lib.utils.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片浏览Activity
 */
public class GalleryUrlActivity extends Activity implements View.OnClickListener {

    ImageButton ib_back;
    private View mtitleBar;
    private TextView tv_num;
    private Button btn_save;

    private GalleryViewPager mViewPager;

    /**
     * Index of the shown page; updated by onPageSelected and read by saveImage.
     */
    private int position = 0;
    private Handler handler;
    private List<String> items = new ArrayList<String>();

    /**
     * Message codes for handler: SUCCESS increments count, FAILURE shows an error toast.
     */
    private final int SUCCESS = 0;
    private final int FAILURE = 1;

    /**
     * Successful saves in the current save-all run, reset to 0 when the run starts.
     */
    private int count = 0;
    String cacheDir = null;

    String[] images = null;

    boolean useUserColor = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fxm_act_image_viewer);
        // initView must run before getIntentInfo because getIntentInfo recolours mtitleBar;
        // initVirable creates the handler before any save can be started.
        initView();
        initVirable();
        getIntentInfo();
        initListener();
        // With a missing or empty images extra no adapter is set and the counter text stays as the
        // layout defines it.
        if (null != images && images.length > 0) {
            Collections.addAll(items, images);
            UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(GalleryUrlActivity.this, items, cacheDir);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setCurrentItem(position);
            // Example: position 2 of five images shows "3/5".
            tv_num.setText((position + 1) + "/" + items.size());
        }
    }

    private void initVirable() {
        initHandler();
    }

    private void getIntentInfo() {
        images = getIntent().getStringArrayExtra("images");
        cacheDir = getIntent().getStringExtra("cacheDir");
        // Without a cacheDir extra, the cache path from PathUtil is used for the cached-copy
        // lookup.
        if (null == cacheDir) {
            cacheDir = PathUtil.getPath(PathUtil.PathEnum.CACHE);
        }
        position = getIntent().getIntExtra("position", 0);
        useUserColor = getIntent().getBooleanExtra("useUserColor", false);
        if (useUserColor) {
            mtitleBar.setBackgroundColor(getResources().getColor(R.color.fxm_user_title_bar));
        }
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_num = (TextView) findViewById(R.id.tv_num);
        mtitleBar = findViewById(R.id.layout_titlebar);
        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
    }

    private void initListener() {
        ib_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Keeps position in step with swipes so "当前图片" saves the page currently shown.
                position = arg0;
                tv_num.setText((position + 1) + "/" + items.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SUCCESS:
                        count++;
                        // The toast appears only once count reaches the item count, e.g. on the
                        // third success for three images; if any item never reports, no success
                        // toast is shown.
                        if (count >= items.size()) {
                            Toast.makeText(GalleryUrlActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case FAILURE:
                        Toast.makeText(GalleryUrlActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        if (v == ib_back) {
            GalleryUrlActivity.this.finish();
        } else if (v == btn_save) {
            saveDialog();
        }
    }

    private void saveDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("请选择！");
        ab.setMessage("请选择保存的类型？");
        ab.setPositiveButton("当前图片", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveImage();
            }
        });
        ab.setNegativeButton("全部图片", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveAllImage();
            }
        });
        ab.create().show();
    }

    private void saveImage() {
        // 获取当前图片url
        String url = items.get(position);
        // Entries of four characters or fewer are treated as missing sources.
        if (null != url && url.length() > 4) {
            // 判断是网络url地址还是本地地址
            if ("http".equalsIgnoreCase(url.substring(0, 4))) {
                String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                final String savePath = PathUtil.CAMERA + fileName;
                // 拍摄目录中是否已经存在该文件
                File file = new File(savePath);
                // An existing file of that name in the camera folder is taken as already saved and
                // is not overwritten.
                if (!file.exists()) {
                    // The cached copy is found by appending the MD5 of the full URL to cacheDir,
                    // so cacheDir needs a trailing separator for the path to land inside that
                    // folder.
                    final String cacheFilePath = cacheDir + MD5.md5(url);
                    File file1 = new File(cacheFilePath);
                    if (file1.exists()) {
                        HFile.copyFile(cacheFilePath, savePath);
                        HToast.showShortText(this, "成功保存至相册 ");
                        notPhoto(savePath);
                    } else {
                        HToast.showShortText(this, "正在保存文件！");
                        // The cache file may still be downloading, so a background thread checks
                        // once a second for up to three tries; if it never appears the image is
                        // not saved and nothing more is shown.
                        new Thread() {
                            @Override
                            public void run() {
                                int tag = 0;
                                while (tag < 3) {
                                    try {
                                        this.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    tag++;
                                    File file = new File(cacheFilePath);
                                    if (file.exists()) {
                                        HFile.copyFile(cacheFilePath, savePath);
                                        HToast.showShortText(GalleryUrlActivity.this, "成功保存至相册 ");
                                        notPhoto(savePath);
                                        // Setting tag past 3 ends the loop right after a
                                        // successful copy.
                                        tag = 4;
                                    }
                                }
                            }
                        }.start();
                    }
                } else {
                    HToast.showShortText(this, "成功保存至相册");
                    notPhoto(savePath);
                }
            } else {
                // Local paths are not copied; the existing file is only announced to the media
                // scanner again.
                HToast.showShortText(this, "成功保存在" + url);
                notPhoto(url);
            }
        } else {
            HToast.showShortText(this, "成功失败，未找到源文件！");
        }
    }

    private void saveAllImage() {
        // Reset so handleMessage counts only the successes of this run.
        count = 0;
        for (int i = 0; i < items.size(); i++) {
            // Each item gets its own Message, which a background thread may fill in and send
            // later.
            final Message msg = handler.obtainMessage();
            // 获取当前图片url
            String url = items.get(i);
            if (null != url && url.length() > 4) {
                // 判断是网络url地址还是本地地址
                if ("http".equalsIgnoreCase(url.substring(0, 4))) {
                    String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                    final String savePath = PathUtil.CAMERA + fileName;
                    // 拍摄目录中是否已经存在该文件
                    File file = new File(savePath);
                    if (!file.exists()) {
                        final String cacheFilePath = cacheDir + MD5.md5(url);
                        File file1 = new File(cacheFilePath);
                        if (file1.exists()) {
                            HFile.copyFile(cacheFilePath, savePath);
                            msg.what = SUCCESS;
                            msg.obj = "成功保存在 " + PathUtil.CAMERA;
                            msg.sendToTarget();
                            notPhoto(savePath);
                        } else {
                            // Same three-second cache polling as saveImage; the message is sent
                            // from this thread to handler, which was created on the UI thread in
                            // onCreate and so runs handleMessage there.
                            new Thread() {
                                @Override
                                public void run() {
                                    int tag = 0;
                                    while (tag < 3) {
                                        try {
                                            this.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        tag++;
                                        File file = new File(cacheFilePath);
                                        if (file.exists()) {
                                            HFile.copyFile(cacheFilePath, savePath);
                                            msg.what = SUCCESS;
                                            msg.obj = "成功保存在 " + PathUtil.CAMERA;
                                            msg.sendToTarget();
                                            notPhoto(savePath);
                                            tag = 4;
                                        }
                                    }
                                }
                            }.start();
                        }
                    } else {
                        msg.what = SUCCESS;
                        msg.obj = "成功保存在 " + PathUtil.CAMERA;
                        msg.sendToTarget();
                        notPhoto(savePath);
                    }
                } else {
                    msg.what = SUCCESS;
                    msg.obj = "成功保存在" + url;
                    msg.sendToTarget();
                    notPhoto(url);
                }
            } else {
                // A missing or too-short entry stops the loop, so later items are not saved, and
                // the failure toast is shown.
                msg.what = FAILURE;
                msg.sendToTarget();
                break;// 出错时跳出循环
            }
        }
    }

    /**
     * 通知系统将文件加入相册
     *
     * @param imagePath 图片路径
     */
    public void notPhoto(String imagePath) {
        // Asks the media scanner to index the file so it appears in gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(imagePath);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }

}

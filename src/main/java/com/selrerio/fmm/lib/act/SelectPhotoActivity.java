/*
 * Translucent chooser that lets the user take a photo with the camera or pick existing ones
 * through SelectPhotoListAct, then returns the chosen paths to its caller as an "images" string
 * list in the result intent. The "type" extra decides the camera path: 1 returns the photo as
 * taken, 2 first sends it to the system crop activity for a 256-pixel square. Tapping the cancel
 * button or outside the buttons finishes without setting a result.
 */
package com.selrerio.fmm.lib.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selrerio.fmm.lib.utils.PathUtil;
import com.cymetra.lib.R;
import com.elrario.lib.ui.view.HToast;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class SelectPhotoActivity extends BaseActivity implements
		View.OnClickListener {
	Button bt_Cancel, bt_photograph, bt_local;
	LinearLayout dialogLayout;
	String imagePath = null;
	String cropimagePath = null;
	int imgMaxNum = 0;
	int type = 1;
	boolean useUserColor = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fxm_popwindow_photo);

		// Alpha 100 of 255 dims the background so the screen behind stays visible.
		findViewById(R.id.layout_root).getBackground().setAlpha(100);

		initView();
		getIntentInfo();
		initListener();
	}

	private void getIntentInfo() {
		// imgMaxNum defaults to 6 and is only forwarded to SelectPhotoListAct; type defaults to 1.
		imgMaxNum = getIntent().getIntExtra("imgMaxNum", 6);
		type = getIntent().getIntExtra("type", 1);
		useUserColor = getIntent().getBooleanExtra("useUserColor", false);
	}

	private void initView() {
		bt_Cancel = (Button) findViewById(R.id.btn_cancel);
		bt_photograph = (Button) findViewById(R.id.bt_photograph);
		bt_local = (Button) findViewById(R.id.bt_local);
		dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);

	}

	private void initListener() {
		dialogLayout.setOnClickListener(this);
		bt_Cancel.setOnClickListener(this);
		bt_photograph.setOnClickListener(this);
		bt_local.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();
		if (_id == R.id.dialog_layout) {
			finish();
		} else if (_id == R.id.bt_photograph) {// 相机拍照
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// A fresh UUID file name in the upload folder; it is kept in imagePath because
			// onActivityResult and the crop step read it from this field.
			imagePath = PathUtil.getPath(PathUtil.PathEnum.UPLOAD) + UUID.randomUUID().toString() + ".jpg";
			// 指定调用相机拍照后照片的储存路径
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(imagePath)));
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else if (_id == R.id.bt_local) {
			pickPhoto();
		} else {
			finish();
		}
	}

	/**
	 * 选择照片
	 */
	private void pickPhoto() {
		Intent intent = new Intent(SelectPhotoActivity.this, SelectPhotoListAct.class);
		intent.putExtra("imgMaxNum", imgMaxNum);
		intent.putExtra("type", type);
		intent.putExtra("useUserColor", useUserColor);
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results change nothing and leave the chooser open.
		if (resultCode == RESULT_OK) {
			ArrayList<String> images = new ArrayList<String>();
			// The launching intent is reused as the result intent, so the caller gets its own
			// extras back together with "images".
			Intent intent = getIntent();
			switch (requestCode) {
				case SELECT_PIC_BY_TACK_PHOTO:
					// A type other than 1 or 2 does nothing here and leaves the chooser open.
					if (type == 1) {
						images.add(imagePath);
						intent.putExtra("images", images);
						setResult(RESULT_OK, intent);
						finish();
					} else if (type == 2) {
						startCropPhotoPicture();
					}
					break;
				case SELECT_PIC_BY_PICK_PHOTO:
					// The list from SelectPhotoListAct replaces the empty list and is passed
					// through unchanged.
					images = data
							.getStringArrayListExtra("images");
					intent.putExtra("images", images);
					setResult(RESULT_OK, intent);
					finish();
					break;
				case ACTIVITY_RESULT_CROP_IMG:
					images.add(cropimagePath);
					intent.putExtra("images", images);
					setResult(RESULT_OK, intent);
					finish();
					break;
				default:
					break;
			}
		}
	}

	// 裁剪图片方法实现
	private void startCropPhotoPicture() {

		// 调用系统中自带的图片剪裁
		try {
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			File _file = new File(imagePath);
			Uri _picUri = Uri.fromFile(_file);
			cropIntent.setDataAndType(_picUri, "image/*");
			cropIntent.putExtra("crop", "true");
			cropIntent.putExtra("aspectX", 1);// 裁剪框比例
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("outputX", 256);// 输出图片大小
			cropIntent.putExtra("outputY", 256);
			cropIntent.putExtra("return-data", true);
			// The cropped image goes to its own UUID path, which the crop result case returns
			// instead of the original photo.
			cropimagePath = PathUtil.getPath(PathUtil.PathEnum.UPLOAD) + UUID.randomUUID().toString() + ".jpg";
			cropIntent.putExtra(
					android.provider.MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(cropimagePath)));

			startActivityForResult(cropIntent, ACTIVITY_RESULT_CROP_IMG);
		} catch (Exception e) {
			HToast.showShortText(getApplicationContext(), "您的手机不支持裁剪功能！");
		}

	}
}

/*
 * Loads every image path from the media store once in onCreate and shows the images in a grid. The
 * chosen paths are kept in mSelected in tap order. Tapping toggles a path and refuses new picks
 * beyond mMaxNum, and each change redraws the grid checkboxes and the done button count.
 * Thumbnails are decoded per cell off the UI thread, and the ImageView tag marks which path a cell
 * currently shows.
 */
package com.selrerio.fmm.lib.act;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.cymetra.lib.R;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HImage;

import java.util.ArrayList;

/**
 * 列出手机里的图片（新的在前），可选至多 imgMaxNum 张；“完成”把选中的路径放在 "images" 中返回。
 */
public class SelectPhotoListAct extends BaseActivity {
	private GridView mgvImages;
	private Button mbtnDone;
	private final ArrayList<String> mPaths = new ArrayList<String>();
	/**
	 * Selected paths in the order they were picked; this same list is returned as the result.
	 */
	private final ArrayList<String> mSelected = new ArrayList<String>();
	private int mMaxNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fxm_act_select_photo_list);
		// Falls back to 6 when the caller gives no limit.
		mMaxNum = getIntent().getIntExtra("imgMaxNum", 6);
		mgvImages = (GridView) findViewById(R.id.fxm_gridView1);
		mbtnDone = (Button) findViewById(R.id.fxm_button3);
		// Runs before the adapter is set, so the grid sees the full list at once.
		loadImages();
		final ImageAdapter adapter = new ImageAdapter();
		mgvImages.setAdapter(adapter);
		mgvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = mPaths.get(position);
				// Deselecting is always allowed, even at the limit.
				if (mSelected.contains(path)) {
					mSelected.remove(path);
				} else if (mSelected.size() >= mMaxNum) {
					HToast.showShortText(SelectPhotoListAct.this, "最多选择" + mMaxNum + "张图片");
				} else {
					mSelected.add(path);
				}
				adapter.notifyDataSetChanged();
				showCount();
			}
		});
		mbtnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty selection keeps the screen open instead of returning.
				if (mSelected.isEmpty()) {
					HToast.showShortText(SelectPhotoListAct.this, "请选择图片");
					return;
				}
				Intent data = new Intent();
				data.putStringArrayListExtra("images", mSelected);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		showCount();
	}

	private void showCount() {
		mbtnDone.setText("完成(" + mSelected.size() + "/" + mMaxNum + ")");
	}

	private void loadImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves the grid empty.
		if (cursor == null) return;
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) mPaths.add(path);
			}
		} finally {
			cursor.close();
		}
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.fxm_imgsitem, parent, false);
			}
			final ImageView imageView = (ImageView) convertView.findViewById(R.id.fxm_imageView1);
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.fxm_checkBox1);
			final String path = mPaths.get(position);
			checkBox.setChecked(mSelected.contains(path));
			// A recycled cell that already shows the same path keeps its bitmap. Otherwise the
			// bitmap is cleared and a new decode starts.
			if (!path.equals(imageView.getTag())) {
				imageView.setTag(path);
				imageView.setImageBitmap(null);
				new AsyncTask<Void, Void, Bitmap>() {
					@Override
					protected Bitmap doInBackground(Void... params) {
						// Decoded through HImage.getLocalThumbImg with a 100x100 limit.
						return HImage.getLocalThumbImg(path, 100, 100);
					}

					@Override
					protected void onPostExecute(Bitmap bitmap) {
						// The cell may have been reused for another path before the decode
						// finished, and the tag check drops such stale results.
						if (path.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
					}
				}.execute();
			}
			return convertView;
		}
	}
}

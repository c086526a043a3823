/*
 * Lists the device's videos from MediaStore, newest first, and returns the one picked as a content
 * Uri in the result intent. The cursor opened in onCreate backs the list for the whole life of the
 * activity and is closed in onDestroy. The back button just finishes, with no result set.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 选择视频：列出手机里的视频（MediaStore），选中后以视频的 content Uri（{@link Intent#getData()}）返回。
 */
public class SelectVideoActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	@ViewInject(id = R.id.ib_back)
	ImageButton mibBack;
	@ViewInject(id = R.id.lv_video)
	ListView mlvVideo;
	@ViewInject(id = R.id.tv_empty)
	TextView mtvEmpty;

	Cursor mcursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_video);
		mibBack.setOnClickListener(this);
		// _ID has to be in the projection because SimpleCursorAdapter needs an _id column, and
		// that value becomes the id passed to onItemClick.
		mcursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME },
				null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
		// A null or empty cursor shows the empty view, and no click listener is set.
		if (mcursor != null && mcursor.getCount() > 0) {
			mlvVideo.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, mcursor,
					new String[] { MediaStore.Video.Media.DISPLAY_NAME }, new int[] { android.R.id.text1 }, 0));
			mlvVideo.setOnItemClickListener(this);
		} else {
			mtvEmpty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// id is the row's MediaStore _ID, so for row 42 this builds the external video Uri with 42
		// appended.
		data.setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		if (mcursor != null) mcursor.close();
		super.onDestroy();
	}
}

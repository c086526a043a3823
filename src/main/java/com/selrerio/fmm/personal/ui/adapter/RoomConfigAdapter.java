package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.base.fragment.BaseRelaseHouseFragment;

import java.util.HashMap;

/**
 * 发布出租房时选择房屋配置：room_config_title 每项一个勾选框，选中的位置记在 select 里。
 */
public class RoomConfigAdapter extends BaseAdapter {
	private Context mcontext;
	private HashMap<Integer, Boolean> mselect;
	private BaseRelaseHouseFragment mfragment;
	private String[] mtitles;

	public RoomConfigAdapter(Context context, HashMap<Integer, Boolean> select, BaseRelaseHouseFragment fragment) {
		mcontext = context;
		mselect = select;
		mfragment = fragment;
		mtitles = context.getResources().getStringArray(R.array.room_config_title);
	}

	@Override
	public int getCount() {
		return mtitles.length;
	}

	@Override
	public Object getItem(int position) {
		return mtitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_room_config, parent, false);
		}
		final CheckBox cb = (CheckBox) convertView.findViewById(R.id.checkbox);
		cb.setText(mtitles[position]);
		cb.setChecked(mselect.containsKey(position));
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mfragment.updateRoomConfigSelect(position, cb.isChecked());
			}
		});
		return convertView;
	}
}

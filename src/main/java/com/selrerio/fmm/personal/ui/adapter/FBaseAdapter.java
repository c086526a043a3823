/*
 * Shared base for list adapters. It stores the context, a raw data list and a FinalBitmap for
 * images, and it supplies the count, the item and the position as id, so subclasses only write
 * getView.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 列表适配器基类：持有 context、数据 datas 和加载图片的 mFB，子类只写 getView。
 */
public abstract class FBaseAdapter extends BaseAdapter {
	protected Context context;
	protected List datas;
	protected FinalBitmap mFB;

	public FBaseAdapter(Context context, List datas) {
		this.context = context;
		this.datas = datas;
		this.mFB = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem, which would fail on null, is never asked for a
		// row.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

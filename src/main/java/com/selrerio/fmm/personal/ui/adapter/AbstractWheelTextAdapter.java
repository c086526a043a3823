/*
 * Base class for wheel adapters that keep their own observer list. Subclasses supply the item
 * text, and after changing their data they call notifyDataChangedEvent so that every registered
 * wheel gets onChanged. Blank rows reuse the given convertView or create an empty View.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 文字滚轮适配器基类：子类给出条目数、条目文字和条目视图。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	protected Context context;
	/**
	 * A list, not a set: registering the same observer twice makes it fire twice, and each remove
	 * drops one entry.
	 */
	private List<DataSetObserver> mObservers = new LinkedList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** 第 index 项的文字 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return convertView != null ? convertView : new View(context);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservers.remove(observer);
	}

	/** 数据变了，通知滚轮重画 */
	protected void notifyDataChangedEvent() {
		// Walks the live list, so an observer must not register or unregister itself from inside
		// onChanged.
		for (DataSetObserver observer : mObservers) {
			observer.onChanged();
		}
	}
}

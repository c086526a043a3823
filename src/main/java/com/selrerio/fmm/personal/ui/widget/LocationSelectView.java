/*
 * Picks a location from LocationDB in two steps. Tapping the view opens a wheel dialog listing the
 * children of the id given to setData. Confirming that dialog opens a second wheel with the chosen
 * entry's children. Each confirm writes the chosen title into the view and stores its id through
 * setSelectedItemPositionId, which reports it to OnChoseLocationSelectViewListener. The caller
 * therefore hears the first-level id and then, if there are children, the second-level id. setData
 * must be called before the first tap, or the first wheel has no entries.
 */
package com.selrerio.fmm.personal.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.data.db.LocationDB;
import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.personal.interfaces.OnChoseLocationSelectViewListener;
import com.selrerio.fmm.personal.ui.adapter.MyWheelViewTextAdapter;
import com.selrerio.fmm.personal.ui.view.WheelView;
import com.elrario.lib.utils.HLog;

import java.util.ArrayList;
import java.util.List;

public class LocationSelectView extends TextView {

	LocationDB mLocationDB;

	Dialog firstDialog;
	Dialog secondDialog;
	WheelView mfirstwheelView;
	WheelView msecondwheelView;
	MyWheelViewTextAdapter mfirstadapter;
	MyWheelViewTextAdapter msecondaadapter;
	List<LocationNames> firstdata;
	List<LocationNames> seconddata;
	int mid = 0;
	OnChoseLocationSelectViewListener mlistener;
	View.OnClickListener mfirstonClickListener;
	View.OnClickListener msecondonClickListener;
	ConfirmListener mfirstconfirmListener;
	ConfirmListener msecondconfirmListener;

	public LocationSelectView(Context context) {
		super(context);
		init();
	}

	public LocationSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LocationSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mLocationDB = new LocationDB(getContext());
		// Both dialogs use the same layout but get separate inflated copies, so each has its own
		// wheel and confirm text.
		firstDialog = new Dialog(getContext(), R.style.dialog);
		secondDialog = new Dialog(getContext(), R.style.dialog);

		View _firstview = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_wheelview, null);
		View _secondview = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_wheelview, null);

		mfirstwheelView = (WheelView) _firstview
				.findViewById(R.id.wv_dialog_wheelview);

		msecondwheelView = (WheelView) _secondview
				.findViewById(R.id.wv_dialog_wheelview);
		TextView mtvfirstParentLocationsave = (TextView) _firstview
				.findViewById(R.id.tv_dialog_wheelview);
		TextView mtvsecondParentLocationsave = (TextView) _secondview
				.findViewById(R.id.tv_dialog_wheelview);

		mtvfirstParentLocationsave
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						firstDialog.dismiss();
						// Confirming the first wheel reports that id right away and then opens the
						// second dialog. If the pick has no children, the second dialog is not shown.
						if (firstdata != null && firstdata.size() > 0) {
							// setSecondData runs before the check below, so seconddata always
							// reflects this pick. The list is replaced even when empty, so
							// children of an earlier pick cannot reopen the dialog.
							String text = firstdata
									.get(mfirstwheelView.getCurrentItem()).title;
							setText(text);
							setSecondData(firstdata.get(mfirstwheelView
									.getCurrentItem()).id);
							setSelectedItemPositionId(firstdata.get(mfirstwheelView
									.getCurrentItem()).id);
							if (seconddata != null && seconddata.size() > 0)
								secondDialog.show();
						}
						// This listener receives the wheel position, not the location id. It is
						// called even when the first list was empty.
						if (mfirstconfirmListener != null)
							mfirstconfirmListener.onClick(mfirstwheelView
									.getCurrentItem());
					}
				});

		mtvsecondParentLocationsave
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						secondDialog.dismiss();
						if (seconddata != null && seconddata.size() > 0) {
							// The second-level title and id overwrite those from the first step,
							// so mid ends at the deeper choice.
							String text = seconddata
									.get(msecondwheelView.getCurrentItem()).title;
							setText(text);
							setSelectedItemPositionId(seconddata
									.get(msecondwheelView.getCurrentItem()).id);
						}
						if (msecondconfirmListener != null)
							msecondconfirmListener.onClick(msecondwheelView
									.getCurrentItem());
					}
				});
		// Each wheel shows three rows at a time.
		mfirstwheelView.setVisibleItems(3);
		msecondwheelView.setVisibleItems(3);

		firstDialog.setContentView(_firstview);
		secondDialog.setContentView(_secondview);

		mfirstonClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				firstDialog.show();
			}
		};

		setOnClickListener(mfirstonClickListener);
	}

	public void setData(int id) {
		mid = id;
		// mid is set to the parent id, so getSelectedItemPositionId returns it until a pick is
		// confirmed. A null or empty child list leaves the previous adapter on the wheel.
		firstdata = mLocationDB.getChildentByParentIdSortBySortId(id);
		if (firstdata != null && firstdata.size() > 0) {

			List<String> list = new ArrayList<String>();
			for (LocationNames x : firstdata) {
				list.add(x.title);
			}
			mfirstadapter = new MyWheelViewTextAdapter(getContext(), list);
			mfirstwheelView.setViewAdapter(mfirstadapter);
			// The wheel starts on the entry at index 1, not index 0.
			mfirstwheelView.setCurrentItem(1);
		}
	}

	public void setSecondData(int id) {
		// Children are loaded in sort-id order, the same way setData loads the first list.
		seconddata = mLocationDB.getChildentByParentIdSortBySortId(id);
		if (seconddata != null && seconddata.size() > 0) {

			List<String> list = new ArrayList<String>();

			for (LocationNames x : seconddata) {
				list.add(x.title);
			}
			msecondaadapter = new MyWheelViewTextAdapter(getContext(), list);
			msecondwheelView.setViewAdapter(msecondaadapter);
			msecondwheelView.setCurrentItem(1);
		}
	}

	public void setOnChoseLocationSelectViewListener(
			OnChoseLocationSelectViewListener listener) {
		mlistener = listener;
	}

	public void setConfirm() {

	}

	public void setSelectedItemPositionId(int id) {
		// Both confirm handlers store ids through here, so the listener fires on every confirmed
		// pick but not on setData.
		mid = id;
		if (mlistener != null) {
			mlistener.OnGetLocationId(mid);
		}
	}

	public void setConfirmListener(ConfirmListener listener) {
		mfirstconfirmListener = listener;
	}

	public int getSelectedItemPositionId() {
		// This returns the last confirmed id, or the parent id from setData if nothing has been
		// confirmed yet.
		HLog.i("devtag", "id: " + mid);
		return mid;
	}

	/**
	 * Receives the wheel position of the confirmed row.
	 */
	public interface ConfirmListener {
		public void onClick(int position);
	}
}

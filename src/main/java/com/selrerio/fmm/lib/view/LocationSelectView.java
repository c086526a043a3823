/*
 * Gives a TextView a two-step wheel picker over LocationNames rows read through FinalDb. setData
 * loads the children of a given parent id into the first dialog, which opens when the view is
 * tapped. Saving there writes the chosen title into the view, records the choice, loads that row's
 * children into the second dialog and shows it if any exist. Saving in the second dialog then
 * overwrites the text and the recorded choice with the child. mChoseLocation holds the latest
 * choice, and each change is reported to the OnChoseLocationListener.
 */
package com.selrerio.fmm.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.lib.view.wheelview.ArrayWheelAdapter;
import com.selrerio.fmm.lib.view.wheelview.WheelView;
import com.cymetra.lib.R;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class LocationSelectView extends TextView {
    WheelView mfirstwheelView, msecondwheelView;
    ArrayWheelAdapter mfirstadapter, msecondaadapter;
    View.OnClickListener mfirstonClickListener;
    Dialog firstDialog, secondDialog;
    FinalDb mdb;
    /**
     * First-level and second-level rows; their indices match the wheel items built from their
     * titles.
     */
    List<LocationNames> firstdata, seconddata;

    ConfirmListener mfirstconfirmListener, msecondconfirmListener;

    OnChoseLocationListener mlistener;
    /**
     * Starts as the parent row passed to setData; each save or setSelectedItemPositionId call
     * replaces it.
     */
    LocationNames mChoseLocation;

    public interface OnChoseLocationListener {
        void receiveChoseLocation(LocationNames location);
    }

    public interface ConfirmListener {
        void onClick(int position);
    }

    public LocationSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LocationSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationSelectView(Context context) {
        super(context);
        init();
    }

    /**
     * Builds both dialogs once from the same layout, so each gets its own wheel and save button;
     * the second is only shown from the first dialog's save.
     */
    private void init() {
        mdb = FinalDb.create(getContext());
        firstDialog = new Dialog(getContext(), R.style.fxm_dialog);
        secondDialog = new Dialog(getContext(), R.style.fxm_dialog);

        View _firstview = LayoutInflater.from(getContext()).inflate(R.layout.fxm_dialog_wheelview, null);
        View _secondview = LayoutInflater.from(getContext()).inflate(R.layout.fxm_dialog_wheelview, null);

        mfirstwheelView = (WheelView) _firstview.findViewById(R.id.fxm_wv_dialog_wheelview);
        msecondwheelView = (WheelView) _secondview.findViewById(R.id.fxm_wv_dialog_wheelview);
        TextView mtvfirstParentLocationsave = (TextView) _firstview.findViewById(R.id.fxm_tv_dialog_wheelview_save);
        TextView mtvsecondParentLocationsave = (TextView) _secondview.findViewById(R.id.fxm_tv_dialog_wheelview_save);

        mtvfirstParentLocationsave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                firstDialog.dismiss();
                // The dialog is dismissed even when there are no rows; then nothing is recorded
                // and only the confirm listener runs.
                if (firstdata != null && firstdata.size() > 0) {
                    LocationNames data = firstdata.get(mfirstwheelView.getCurrentItem());
                    String text = data.getTitle();
                    setText(text);
                    int currentID = firstdata.get(mfirstwheelView.getCurrentItem()).getId();
                    Log.i("gaotongyi", "一级区域数据ID：" + currentID);
                    // Children must load before the check below, which decides from seconddata
                    // whether a second step exists.
                    setSecondData(currentID);
                    //设置第一层位置的ID
                    setSelectedItemPositionId(firstdata.get(mfirstwheelView.getCurrentItem()));

                    // Shown only when the first-level item has children.
                    if (seconddata != null && seconddata.size() > 0)
                        secondDialog.show();
                }

                // Runs on every first-level save, passing the wheel index rather than a row id.
                if (mfirstconfirmListener != null)
                    mfirstconfirmListener.onClick(mfirstwheelView.getCurrentItem());
            }
        });

        mtvsecondParentLocationsave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                secondDialog.dismiss();
                // Nothing is recorded when the second list is empty.
                if (seconddata == null || seconddata.size() <= 0)
                    return;

                LocationNames data = seconddata.get(msecondwheelView.getCurrentItem());
                String text = data.getTitle();
                setText(text);

                setSelectedItemPositionId(seconddata.get(msecondwheelView.getCurrentItem()));
            }
        });

        mfirstwheelView.setVisibleItems(5);
        msecondwheelView.setVisibleItems(5);

        firstDialog.setContentView(_firstview);
        secondDialog.setContentView(_secondview);

        mfirstonClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                firstDialog.show();
            }
        };
        setOnClickListener(mfirstonClickListener);
    }

    /**
     * Expects a row with this id to exist; it becomes the initial choice, and its children fill
     * the first wheel.
     */
    public void setData(int id) {
        mChoseLocation = mdb.findAllByWhere(LocationNames.class, " id = " + id).get(0);

        firstdata = mdb.findAllByWhere(LocationNames.class, " parentid = " + id);

        if (firstdata != null && firstdata.size() > 0) {
            String[] list = new String[firstdata.size()];
            for (int i = 0; i < firstdata.size(); i++) {
                list[i] = firstdata.get(i).getTitle();
            }
            mfirstadapter = new ArrayWheelAdapter<String>(list);
            mfirstwheelView.setAdapter(mfirstadapter);
            mfirstwheelView.setCurrentItem(1);
        }
    }

    /**
     * Replaces seconddata with the rows whose parentid equals id; when none are found the list is
     * empty and the first save skips the second dialog.
     */
    public void setSecondData(int id) {
        seconddata = mdb.findAllByWhere(LocationNames.class, " parentid = " + id);

        if (seconddata != null && seconddata.size() > 0) {
            String[] list = new String[seconddata.size()];
            for (int i = 0; i < seconddata.size(); i++) {
                list[i] = seconddata.get(i).getTitle();
            }
            msecondaadapter = new ArrayWheelAdapter<String>(list);
            msecondwheelView.setAdapter(msecondaadapter);
            msecondwheelView.setCurrentItem(1);
        }
    }

    public void setOnChoseLocationListener(OnChoseLocationListener listener) {
        mlistener = listener;
    }

    /**
     * 使用此方法用来设置不需要选择直接显示某个位置信息
     */
    public void setSelectedItemPositionId(LocationNames locationnames) {
        mChoseLocation = locationnames;

        if (mlistener != null)
            mlistener.receiveChoseLocation(locationnames);
    }

    /**
     * Works like the overload above but first looks the row up by id, so a row with that id must
     * exist.
     */
    public void setSelectedItemPositionId(int locationnamesID) {
        LocationNames data = mdb.findAllByWhere(LocationNames.class, " id = " + locationnamesID).get(0);
        mChoseLocation = data;

        if (mlistener != null)
            mlistener.receiveChoseLocation(data);
    }

    public void setConfirmListener(ConfirmListener listener) {
        mfirstconfirmListener = listener;
    }

    /**
     * Needs a choice to be recorded first, through setData, a save or setSelectedItemPositionId.
     */
    public int getSelectedItemPositionId() {
        return mChoseLocation.getId();
    }

    public LocationNames getSelectedItemPositionLocation() {
        return mChoseLocation;
    }

}

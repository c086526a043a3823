/*
 * Shows a full-width, non-cancelable dialog with two wheels and turns their positions into an
 * AppointmentDateEntity. One wheel lists seven dates built at construction and the other lists
 * four day-period labels. The constructor fills parallel arrays of display labels and full
 * timestamps. setCurrentAppointmentData stores preselected positions, onCreateDialog builds the
 * wheels and applies those positions, and getDataSelectedItemPosition reads the positions back. A
 * preselection only appears if it is set before the dialog is created, and reading the selection
 * needs the wheels that onCreateDialog creates.
 */
package com.selrerio.fmm.lib.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selrerio.fmm.lib.entity.AppointmentDateEntity;
import com.selrerio.fmm.lib.interfaces.OnDialogOnClickListener;
import com.selrerio.fmm.lib.utils.DataUtils;
import com.selrerio.fmm.lib.view.wheelview.ArrayWheelAdapter;
import com.selrerio.fmm.lib.view.wheelview.WheelView;
import com.cymetra.lib.R;
import com.elrario.lib.utils.HDate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppointmentDataPickDialogFragment extends DialogFragment {
    TextView mtvSave;
    WheelView mwheelviewData, mwheelviewTime;

    ArrayWheelAdapter mDataAdapter, mTimeAdapter;
    /**
     * Display labels made of month, day and weekday; index i matches mRealData[i], so a wheel
     * position picks the timestamp at the same index.
     */
    String[] mdata;
    String[] mRealData;

    /**
     * Period labels; an index on this wheel becomes the entity's phase id and is read back the
     * same way.
     */
    String[] mtime;
    /**
     * These positions are applied only inside onCreateDialog; both start at 0, the first date and
     * the first period.
     */
    int mdataPosition = 0, mtimePosition = 0;

    OnDialogOnClickListener msaveOnClickListener = null;

    public AppointmentDataPickDialogFragment() {
        setData();
    }

    /**
     * The wheels stay null until onCreateDialog inflates the layout, so a call before that does
     * nothing.
     */
    public void invalidateWheelView() {
        if (mwheelviewData != null && mwheelviewTime != null) {
            mwheelviewData.invalidate();
            mwheelviewTime.invalidate();
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mdialog = new Dialog(getActivity());
        mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fxm_dialog_appointment, null);
        mwheelviewData = (WheelView) convertView.findViewById(R.id.fxm_wheelview_data);
        mwheelviewTime = (WheelView) convertView.findViewById(R.id.fxm_wheelview_time);
        mtvSave = (TextView) convertView.findViewById(R.id.fxm_tv_save);

        initWheelView();

        mdialog.setContentView(convertView);

        // Always true once the constructor has run setData, since both arrays are assigned there.
        if (mdata != null && mtime != null) {
            mDataAdapter = new ArrayWheelAdapter<String>(mdata, 20);
            mTimeAdapter = new ArrayWheelAdapter<String>(mtime, 5);

            mwheelviewData.setAdapter(mDataAdapter);
            mwheelviewTime.setAdapter(mTimeAdapter);

            mwheelviewData.setCurrentItem(mdataPosition);
            mwheelviewTime.setCurrentItem(mtimePosition);
        }
        // With cancelling off, the back key does not close the dialog, and the save click below
        // only notifies the listener without dismissing, so closing is left to the caller.
        mdialog.setCancelable(false);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mdialog.getWindow().setAttributes(lp);

        mtvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msaveOnClickListener != null)
                    msaveOnClickListener.OnButtonOnClickListener();
            }
        });

        return mdialog;
    }

    public void setOnDialogButtonOnClickListener(OnDialogOnClickListener listener) {
        msaveOnClickListener = listener;
    }

    private void initWheelView() {
        mwheelviewData.setVisibleItems(5);
        mwheelviewTime.setVisibleItems(5);

        mwheelviewData.setCenterDrawable(R.drawable.fxm_ic_blue_left_wheel_val);
        mwheelviewTime.setCenterDrawable(R.drawable.fxm_ic_blue_right_wheel_val);
    }

    private void setData() {
        mdata = new String[7];
        mRealData = new String[7];
        Date nowDate = new Date();
        // Each offset i from 0 to 6 goes through HDate.getAfterDate to give one date, which is
        // formatted twice: as a short label and as a full timestamp. This keeps both arrays
        // aligned.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat realsdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < mdata.length; i++) {
            Date date = HDate.getAfterDate(nowDate, i);
            mRealData[i] = realsdf.format(date);
            mdata[i] = sdf.format(date) + " " + HDate.getWeekOfDate(date);
        }
        mtime = new String[]{"全天", "上午", "下午", "晚上"};
    }

    /**
     * Stores the index of the first label containing the entity's month-day string, or 0 when none
     * matches, and takes the phase id unchanged as the period index. A null entity leaves the
     * earlier positions as they were.
     */
    public void setCurrentAppointmentData(AppointmentDateEntity entity) {
        if (entity != null) {
            String _currentdate = DataUtils.getMonthDayStringByStr(entity.getDate());
            mdataPosition = 0;
            for (int i = 0; i < mdata.length; i++)
                if (mdata[i].contains(_currentdate)) {
                    mdataPosition = i;
                    break;
                }

            mtimePosition = entity.getPhaseid();
        }
    }

    /**
     * Maps the current wheel indices back to data; for example, date wheel at 2 and period wheel
     * at 1 give mRealData[2] and phase id 1. Needs onCreateDialog to have run, since the wheels
     * are created there.
     */
    public AppointmentDateEntity getDataSelectedItemPosition() {
        AppointmentDateEntity _entity = new AppointmentDateEntity();
        _entity.setDate(mRealData[mwheelviewData.getCurrentItem()]);
        _entity.setPhaseid(mwheelviewTime.getCurrentItem());
        return _entity;
    }

}

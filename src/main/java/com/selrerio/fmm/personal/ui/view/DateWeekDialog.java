/*
 * Shows a dialog with two wheels: one lists seven dates with their weekday text, the other four
 * fixed time-of-day labels. Every constructor runs init, which inflates the layout, wires the save
 * button and then calls loadData to fill both lists and bind them to adapters. On save the dialog
 * dismisses itself and hands the selected index and text of each wheel to the ConfirmListener, if
 * one is set.
 */
package com.selrerio.fmm.personal.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.adapter.MyWheelViewTextAdapter;
import com.elrario.lib.utils.HDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateWeekDialog extends Dialog {

    WheelView wv_date;

    WheelView wv_tag;

    /**
     * Holds the labels shown by wv_date, so an index from wv_date.getCurrentItem() is also an
     * index into this list.
     */
    List<String> dates = null;

    List<String> tagDatas = null;

    ConfirmListener confirmListener;

    public DateWeekDialog(Context context) {
        super(context);
        init();
    }

    public DateWeekDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    protected DateWeekDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * The lists must exist before loadData appends to them.
     */
    private void init() {
        dates = new ArrayList<String>();
        tagDatas = new ArrayList<String>();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_week, null);
        wv_date = (WheelView) view.findViewById(R.id.wv_date);
        wv_tag = (WheelView) view.findViewById(R.id.wv_tag);
        Button btn_save = (Button) view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheels keep their positions after dismiss, so reading them afterwards still
                // gives the user's choice.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(wv_date.getCurrentItem(),
                            dates.get(wv_date.getCurrentItem()), wv_tag.getCurrentItem(),
                            tagDatas.get(wv_tag.getCurrentItem()));
                }
            }
        });
        wv_date.setSelectRect(false);
        wv_tag.setSelectRect(false);
        setContentView(view);
        loadData();
    }

    private void loadData() {
        Date nowDate = new Date();
        // Pattern gives a two-digit month and day with literal characters between them; the
        // weekday text from HDate is appended after a space.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

        // Offsets passed to HDate.getAfterDate run from 1 to 7, giving seven entries.
        for (int i = 0; i < 7; i++) {
            Date date = HDate.getAfterDate(nowDate, i + 1);
            dates.add(sdf.format(date) + " " + HDate.getWeekOfDate(date));
        }
        MyWheelViewTextAdapter adapter = new MyWheelViewTextAdapter(getContext(), dates);
        wv_date.setViewAdapter(adapter);

        // Four fixed labels; their indices 0 to 3 are the tagPosition values passed to
        // ConfirmListener.
        tagDatas.add("全天");
        tagDatas.add("上午");
        tagDatas.add("下午");
        tagDatas.add("晚上");
        MyWheelViewTextAdapter adapter2 = new MyWheelViewTextAdapter(getContext(), tagDatas);
        wv_tag.setViewAdapter(adapter2);
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public interface ConfirmListener {
        /**
         * Receives each wheel's index together with the label shown at that index.
         */
        void onClick(int datePosition, String dateString, int tagPosition, String tagString);
    }
}

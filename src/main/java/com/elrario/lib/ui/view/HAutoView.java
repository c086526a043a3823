/*
 * An EditText that shows a dropdown list of suggestion strings below itself in a PopupWindow. The
 * popup and its ListView are created during the first measure pass, and their width then follows
 * the field's measured width. setData installs an adapter over the given array, and show opens the
 * dropdown only when that array is non-empty. Tapping a row copies its string into the field,
 * closes the popup and passes the row index to the IAutoView listener. The autoInput flag marks
 * the span in which that tap sets the text.
 */
package com.elrario.lib.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrario.lib.utils.DisplayUtil;

public class HAutoView extends EditText {
    public HAutoView(Context context) {
        super(context);
    }

    public HAutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    PopupWindow popupWindow;
    ListView lv_content;
    /**
     * Suggestion strings shown as rows; the adapter reads this field directly on every call rather
     * than keeping its own copy.
     */
    String[] datas;

    /**
     * Builds the popup and list on the first run and afterwards only updates the width, so
     * lv_content exists only after the first measure pass.
     */
    private void init(int width) {
        if (popupWindow != null) {
            popupWindow.setWidth(width);
            return;
        }
        popupWindow = new PopupWindow();

        lv_content = new ListView(getContext());
        lv_content.setBackgroundColor(getResources().getColor(android.R.color.white));
        lv_content.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(width);
        // Not focusable, so the EditText keeps focus and keyboard input while the list is open.
        popupWindow.setFocusable(false);
        // The background drawable together with outside-touchable lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(lv_content);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure pass; the popup and list are built once and then kept.
        init(getMeasuredWidth());
    }

    int tag = 1;

    public void setData(String[] datas) {
        this.datas = datas;
        // A null or empty array leaves any earlier adapter in place, but show then does nothing
        // because it checks the same condition on the new array.
        if (datas != null && datas.length > 0) {
            lv_content.setAdapter(new DataAdapter());
        }
    }

    public void show() {
        if (datas != null && datas.length > 0) {
            // Places the popup just below this field, aligned to its left edge.
            popupWindow.showAsDropDown(this);
        }
    }

    public void dismiss() {
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
        }
    }

    IAutoView iAutoView;

    public void setOnItemClieckListener(IAutoView iAutoView) {
        this.iAutoView = iAutoView;
    }

    /**
     * True only while a row tap is setting the text and running the callback; false at all other
     * times.
     */
    boolean autoInput = false;

    public boolean isAutoInput() {
        return autoInput;
    }

    public void setAutoInputStatus(boolean autoInput) {
        this.autoInput = autoInput;
    }

    private class DataAdapter extends BaseAdapter {

        public DataAdapter() {
        }

        @Override
        public int getCount() {
            return datas.length;
        }

        @Override
        public Object getItem(int position) {
            return datas[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a fresh TextView and ignores convertView. The row index is stored
            // as the view tag so the click handler can read it back.
            TextView tv_content = new TextView(getContext());
            tv_content.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = DisplayUtil.dip2px(getContext(), 8);
            tv_content.setPadding(padding, padding, padding, padding);
            tv_content.setText(datas[position]);
            tv_content.setTag(position);
            tv_content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before setText and cleared after the callback, so anything reached from
                    // either call sees isAutoInput return true and can tell the change came from a
                    // row tap.
                    autoInput = true;

                    int positionInt = (int) v.getTag();
                    setText(datas[positionInt]);
                    // 这里这句话是控制光标位置的，不然光标就一直在首位了
                    setSelection(datas[positionInt].length());

                    popupWindow.dismiss();
                    if (iAutoView != null) {
                        iAutoView.onItemClick(positionInt);
                    }
                    autoInput = false;
                }
            });
            return tv_content;
        }
    }

    /**
     * Receives the index, within the array given to setData, of the tapped row.
     */
    public interface IAutoView {
        void onItemClick(int position);
    }

    public void setlistSelector(int resID) {
        lv_content.setSelector(resID);
    }
}

/*
 * A full-width drop-down popup under a given TextView that shows a grid of type labels and records
 * the code of the picked one. Labels and codes come from two parallel string-array resources, so
 * one grid position indexes both. A pick stores the code, notifies the optional listener, writes
 * the label into the anchor and dismisses the popup.
 */
package com.selrerio.fmm.personal.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.interfaces.OnNotifactionDataChangeListener;
import com.selrerio.fmm.personal.ui.adapter.TypeSelectGridViewAdapter;
import com.elrario.lib.utils.HLog;

/**
 * 类型选择弹窗
 */
public class TypeSelectionPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener{
    /**
     * onItemClick indexes this and mdataCode with the same grid position.
     */
    String[] mdata;
    String[] mdataCode;
    TextView mview;
    GridView mgv;
    TypeSelectGridViewAdapter madapter;
    /**
     * Selected type code; it stays empty until an item is picked or setTag is called.
     */
    String mCode = "";
    Context mcontext;
    public TypeSelectionPopupWindow(Context context,TextView view){
        mcontext = context;
        mview = view;
         initPop();
    }

    private void initVirable(){
        mdata = mcontext.getResources().getStringArray(R.array.select_type);
        mdataCode = mcontext.getResources().getStringArray(R.array.select_type_code);
    }

    private View initPopView(){
        View _view = LayoutInflater.from(mcontext).inflate(R.layout.pop_select_type, null);
        mgv = (GridView)_view.findViewById(R.id.gv);
        madapter = new TypeSelectGridViewAdapter(mcontext,mdata);
        mgv.setAdapter(madapter);
        mgv.setOnItemClickListener(this);
        return _view;
    }

    private void initPop(){
        // This must run before initPopView, because the grid adapter is built from mdata.
        initVirable();
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable(mcontext.getResources(), (Bitmap) null));
        this.setContentView(initPopView());
    }

    public void show(){
        showAsDropDown(mview);
    }

    /**
     * Stores the code and notifies the listener; the two-argument form with false stores it
     * silently.
     */
    public void setTag(String code){
        mCode = code;
        if(mlistener != null){
            mlistener.notificationDataChange();
        }
    }
    public void setTag(String code,boolean isNotification){
        if(isNotification){
            setTag(code);
        }else{
            mCode = code;
        }
    }
    public String getTag(){
        return mCode;
    }

    OnNotifactionDataChangeListener mlistener;
    public void setOnNotificationDataChangedListener(OnNotifactionDataChangeListener listener){
        mlistener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The listener fires inside setTag, before the anchor's text and tag change, so a listener
        // reading mview still sees the previous label.
        setTag(mdataCode[position]);
        mview.setText(mdata[position]);
        // The anchor's View tag holds the label, while the code stays in mCode.
        mview.setTag(mdata[position]);
        HLog.i("fmmdebug", "typetag: " + mCode);
        dismiss();
    }
}

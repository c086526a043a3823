/*
 * A TextView that opens a two-step wheel picker for a location. The first dialog lists a "no
 * limit" entry, a "nearby" entry, then the districts under MainApplication.CITY_ID from
 * LocationDB. The second dialog lists either five distance options or the sub-areas of the chosen
 * district. Both dialogs are built in init from the same wheel layout, and tapping the view opens
 * the first. Confirming the first fills the second list through setSecondData and may show it.
 * Each confirm sets this view's text and stores a three-int code in mLocationCode.
 */
package com.selrerio.fmm.personal.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.ui.adapter.MyWheelViewTextAdapter;
import com.selrerio.fmm.personal.ui.view.WheelView;
import com.elrario.lib.utils.HLog;

import java.util.ArrayList;
import java.util.List;

import com.selrerio.fmm.personal.data.db.LocationDB;

/**
 *位置选择，一级，二级联动
 */
public class LocationSelectMoreView extends TextView {
    /**
     * Districts under CITY_ID; left wheel position p maps to index p - 2, since positions 0 and 1
     * are the fixed entries.
     */
    List<LocationNames> firstdata;
    /**
     * Sub-areas of the district last passed to setSecondData; the second confirm reads it by right
     * wheel position.
     */
    List<LocationNames> seconddata;
    WheelView mfirstwheelView;
    WheelView msecondwheelView;
    List<String> mlistStringLeft;
    List<String> mlistStringRight;
    List<String> mlistStringRightDistance;
    MyWheelViewTextAdapter mfirstadapter;
    MyWheelViewTextAdapter msecondaadapter;
    ConfirmListener mfirstconfirmListener;
    ConfirmListener msecondconfirmListener;
    Dialog firstDialog;
    Dialog secondDialog;
    View.OnClickListener mfirstonClickListener;
    View.OnClickListener msecondonClickListener;
    /**
     * Distance codes parallel to mlistStringRightDistance, so right position 2 gives code 3 for
     * the third label.
     */
    int[] mDistanceCode = {1,2,3,4,5};
    /**
     * Left position from the last first-dialog confirm, read by the second confirm to tell
     * distances (1) from sub-areas; it starts at 1, the default entry.
     */
    int mleftPostion = 1;// 左侧
    int mid = 0; // 右侧id
    /**
     * Current result as {type, detail, location id}.
     */
    int[] mLocationCode = {0,0,0};

    public LocationSelectMoreView(Context context) {
        super(context);
        init();
    }

    public LocationSelectMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationSelectMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mlistStringLeft = new ArrayList<String>();
        mlistStringRight = new ArrayList<String>();
        mlistStringRightDistance = new ArrayList<String>();
        mlistStringRightDistance.add("1000米以内");
        mlistStringRightDistance.add("2000米以内");
        mlistStringRightDistance.add("3000米以内");
        mlistStringRightDistance.add("4000米以内");
        mlistStringRightDistance.add("5000米以内");
        firstDialog = new Dialog(getContext(), R.style.dialog);
        secondDialog = new Dialog(getContext(), R.style.dialog);
        View _firstview = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wheelview, null);
        View _secondview = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wheelview, null);
        mfirstwheelView = (WheelView) _firstview.findViewById(R.id.wv_dialog_wheelview);
        msecondwheelView = (WheelView) _secondview.findViewById(R.id.wv_dialog_wheelview);
        TextView mtvfirstParentLocationsave = (TextView) _firstview.findViewById(R.id.tv_dialog_wheelview);
        TextView mtvsecondParentLocationsave = (TextView) _secondview.findViewById(R.id.tv_dialog_wheelview);
        mtvfirstParentLocationsave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                firstDialog.dismiss();
                mleftPostion = mfirstwheelView.getCurrentItem();
                // Position 0 is the fixed "no limit" entry: the code covers the whole city and no
                // second dialog opens.
                switch(mleftPostion){
                    case 0://不限
                        setText(mlistStringLeft.get(0));
                        setSelectedItemPositionCode(new int[]{0,0, MainApplication.CITY_ID});
                        break;
                    default:
                        if(mlistStringLeft != null && mlistStringLeft.size() > 0 ){
                            String text  =  mlistStringLeft.get(mfirstwheelView.getCurrentItem());
                            setText(text);
                            // The right wheel is filled before the code is set and the second
                            // dialog is shown.
                            setSecondData(mleftPostion);
                            // Interim codes that hold if the second dialog is never confirmed.
                            // Nearby takes distance code 1; a district at left position 3 takes
                            // firstdata.get(1)'s id with detail 1.
                            if(mleftPostion == 1){
                                setSelectedItemPositionCode(new int[]{1,mDistanceCode[0],MainApplication.CITY_ID});
                            }else{
                                setSelectedItemPositionCode(new int[]{2,1,firstdata.get(mleftPostion-2).getId()});
                            }
                            // Nearby always has the five distances; a district opens the second
                            // dialog only if setSecondData found sub-areas.
                            if(mleftPostion == 1 || (seconddata != null && seconddata.size() > 0)){
                                secondDialog.show();
                            }
                        }
                        break;
                }
                // The listener receives the raw left wheel position, including 0 and 1 for the
                // fixed entries.
                if(mfirstconfirmListener != null){
                    mfirstconfirmListener.onClick(mfirstwheelView.getCurrentItem());
                }
            }
        });

        mtvsecondParentLocationsave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                secondDialog.dismiss();
                    int _rightPostiton = msecondwheelView.getCurrentItem();
                    if(mlistStringRight != null && mlistStringRight.size() > 0 ){
                        String text  =  mlistStringRight.get(_rightPostiton);
                        setText(text);

                        // Relies on mleftPostion from the first confirm and on seconddata loaded
                        // for that same district.
                        switch(mleftPostion){
                            case 1:
                                // Right position r maps to mDistanceCode[r]; for example r = 4
                                // gives 5.
                                setSelectedItemPositionCode(new int[]{1,mDistanceCode[_rightPostiton],MainApplication.CITY_ID});
                                break;
                            default:
                                // Sub-area result: type 2, detail 0, and the id of the chosen
                                // entry in seconddata.
                                setSelectedItemPositionCode(new int[]{2,0,seconddata.get(_rightPostiton).getId()});
                                break;
                        }
                    }

                if(msecondconfirmListener != null){
                    msecondconfirmListener.onClick(msecondwheelView.getCurrentItem());
                }
            }
        });
        mfirstwheelView.setVisibleItems(3);
        msecondwheelView.setVisibleItems(3);
        firstDialog.setContentView(_firstview);
        secondDialog.setContentView(_secondview);
        mfirstonClickListener = new OnClickListener(){

            @Override
            public void onClick(View v) {
                firstDialog.show();
            }
        };
        // setfirstData runs last because it needs the left wheel and list created above.
        setOnClickListener(mfirstonClickListener);
        setfirstData();
    }

    private void setfirstData(){
        // The fixed entries go in first, so district k lands at wheel position k + 2. The adapter
        // is attached only when at least one district exists.
        firstdata = new LocationDB(getContext()).getChildentByParentIdSortBySortId(MainApplication.CITY_ID);
        mlistStringLeft.add("不限");
        mlistStringLeft.add("附近");
        if(firstdata != null && firstdata.size() > 0){
            for(LocationNames x:firstdata){
                mlistStringLeft.add(x.getTitle());
            }
            mfirstadapter = new MyWheelViewTextAdapter(getContext(), mlistStringLeft);
            mfirstwheelView.setViewAdapter(mfirstadapter);
            // Position 1 is the nearby entry.
            mfirstwheelView.setCurrentItem(1);//默认
        }
    }

    /**
     * Rebuilds the right wheel for a left position: 1 copies the distance labels, and any position
     * from 2 loads that district's children from LocationDB.
     */
    public void setSecondData(int position){
        switch (position){
            case 1: //附近
                mlistStringRight.clear();
                mlistStringRight.addAll(mlistStringRightDistance);
                break;
            default:
                seconddata = new LocationDB(getContext()).getChildentByParentIdSortBySortId(firstdata.get(position - 2).getId());
                if(seconddata != null && seconddata.size() > 0){
                    mlistStringRight.clear();
                    for(LocationNames x:seconddata){
                        mlistStringRight.add(x.getTitle());
                    }
                }else{
                    // With no sub-areas the dialog is dismissed and mlistStringRight keeps its
                    // earlier items; the first confirm then skips showing the second dialog.
                    secondDialog.dismiss();
                    break;
                }
        }
        msecondaadapter = new MyWheelViewTextAdapter(getContext(), mlistStringRight);
        msecondwheelView.setViewAdapter(msecondaadapter);
        msecondwheelView.setCurrentItem(1);
    }


    public void setConfirm() {

    }

    /***
     * 第一个数值代表类型 0不限，1附近，2行政区
     * @param id 选中的位置编码，为null时使用默认值
     */
    public void setSelectedItemPositionCode(int[] id) {
        // A null argument resets to {0, 0, CITY_ID}, the same code as the "no limit" entry.
        if(id != null){
            mLocationCode = id;
        }else{
            mLocationCode = new int[]{0,0,MainApplication.CITY_ID};
        }
        HLog.i("fmmdebug", "code: " + mLocationCode[0] + " " + mLocationCode[1] + " " + mLocationCode[2]);
    }


    public void setConfirmListener(ConfirmListener listener) {
        mfirstconfirmListener = listener;
    }

    public int[] getSelectedItemPositionCode(){
        // Returns the stored array itself, so changes made by the caller alter this view's code.
        return mLocationCode;
    }

    public interface ConfirmListener {
        void onClick(int position);
    }

}

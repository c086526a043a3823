/*
 * Shows the details of one submitted buy or sell listing, fetched from the server by its numeric
 * id. onCreate sets the layout, reads the int extra "id", wires the back button and labels the
 * full-year row. It then calls loadData, which posts the request built by
 * mParamsUtil.assessmentDetail. The callback shows a loading view when the request starts and
 * dismisses it on failure or success. Only a successful response that passes ResultUtil.checkInfo
 * is parsed with Gson and copied into the annotated TextViews.
 */
package com.selrerio.fmm.personal.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.AssessemenDetailEntity;
import com.selrerio.fmm.personal.result.AssessmentDetailResult;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.google.gson.Gson;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 我要买(卖)详情
 */
public class WantBuyDetailAct extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @ViewInject(id = R.id.ib_back)
    ImageButton ib_back;//返回
    @ViewInject(id = R.id.tv_title)
    TextView tv_title;//标题
    /**
     * Its label is set once in onCreate from MainApplication.FULL_YEAR rather than from the
     * response; the matching yes/no value goes into tv_isfiveyear.
     */
    @ViewInject(id = R.id.textView11)
    TextView mtvFullYear;
    @ViewInject(id = R.id.tv_time)
    TextView tv_time;//时间
    @ViewInject(id = R.id.tv_buildtype)
    TextView tv_buildtype;//类型
    @ViewInject(id = R.id.tv_fit)
    TextView tv_fit;//装修情况
    @ViewInject(id = R.id.tv_housearea)
    TextView tv_housearea;//面积
    @ViewInject(id = R.id.tv_floor)
    TextView tv_floor;//楼层
    @ViewInject(id = R.id.tv_totalprice)
    TextView tv_totalprice;//价格
    @ViewInject(id = R.id.tv_orientation)
    TextView tv_orientation;//朝向
    @ViewInject(id = R.id.tv_room)
    TextView tv_room;//室
    @ViewInject(id = R.id.tv_danyuan)
    TextView tv_danyuan;//单元
    @ViewInject(id = R.id.tv_isfiveyear)
    TextView tv_isfiveyear;//5年
    @ViewInject(id = R.id.tv_istwocert)
    TextView tv_istwocert;//双证
    @ViewInject(id = R.id.tv_isdegree)
    TextView tv_isdegree;//学位
    @ViewInject(id = R.id.tv_iscarpos)
    TextView tv_iscarpos;//车位


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_want_buy_detail);

        // A missing extra gives 0, and that value is still passed on to loadData without any
        // check.
        int id = getIntent().getIntExtra("id", 0);
        //设置监听方法
        ib_back.setOnClickListener(WantBuyDetailAct.this);
        // The label reads as the FULL_YEAR text followed by " : ", ahead of the value shown in
        // tv_isfiveyear.
        mtvFullYear.setText(MainApplication.FULL_YEAR+" : ");
        //加载数据
        loadData(id);
    }


    /**
     * 加载数据
     */
    private void loadData(int id) {
        //参数
        AjaxParams params = mParamsUtil.assessmentDetail(id);
        //finalhttp实例
        FinalHttp finalHttp = new FinalHttp();

        // Each loadData call builds a new FinalHttp instance and sends one POST with the given
        // params.
        finalHttp.post("http://service.example/inte/AppInter.ashx",
                params, new AjaxCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        LoadView.show(WantBuyDetailAct.this);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // On failure the loading view is closed and nothing else happens, so the
                        // views keep their layout defaults and the request is not retried.
                        LoadView.dismiss();
                    }

                    @Override
                    public void onSuccess(String strMsg) {
                        super.onSuccess(strMsg);
                        LoadView.dismiss();
                        // The views are filled only when checkInfo returns 100; for any other
                        // result they stay as they were after the loader closes.
                        if (ResultUtil.checkInfo(strMsg, true, getApplicationContext()) == 100){
                            Gson gson = new Gson();
                            AssessmentDetailResult assessmentDetailResult = gson.fromJson(strMsg, AssessmentDetailResult.class);
                            // The whole response string is parsed again here, and the getResult
                            // entity supplies every field shown below.
                            AssessemenDetailEntity assessemenEntity = assessmentDetailResult.getResult();

                            tv_titlebar_title.setText(assessemenEntity.getBuildname());
                            // The heading joins plate and building name with a dash, while the
                            // title bar shows only the building name.
                            tv_title.setText(assessemenEntity.getPlate()+"-"+assessemenEntity.getBuildname());
                            tv_time.setText("提交时间："+assessemenEntity.getCreatetime());
                            tv_buildtype.setText(assessemenEntity.getBuildtype());
                            tv_fit.setText(assessemenEntity.getFit());
                            // Units are added as plain text, so an area of 89 shows "89平米" and a
                            // price of 120 shows "120 万".
                            tv_housearea.setText(assessemenEntity.getHousearea() + "平米");
                            // Current floor over total floor, so 5 and 18 show as "5/18".
                            tv_floor.setText(assessemenEntity.getCurrfloor()+"/"+assessemenEntity.getTotalfloor());
                            tv_totalprice.setText(assessemenEntity.getTotalprice() + " 万");
                            tv_orientation.setText(assessemenEntity.getOrientation());
                            // Room, hall and toilet counts are joined with their units, so 3, 2
                            // and 1 show as "3室2厅1卫".
                            tv_room.setText(assessemenEntity.getRoomcount()+"室"+assessemenEntity.getHallcount()+"厅"+assessemenEntity.getToiletcount()+"卫");
                            tv_danyuan.setText(assessemenEntity.getDanyuan());
                            // Each flag is compared to the string "1", and anything else,
                            // including null, shows 否. Calling equals on the literal means a null
                            // flag cannot throw here.
                            if("1".equals(assessemenEntity.getIsfiveyear())){
                                tv_isfiveyear.setText("是");
                            }else{
                                tv_isfiveyear.setText("否");
                            }
                            if("1".equals(assessemenEntity.getIstwocert())){
                                tv_istwocert.setText("是");
                            }else{
                                tv_istwocert.setText("否");
                            }
                            if("1".equals(assessemenEntity.getIsdegree())){
                                tv_isdegree.setText("是");
                            }else{
                                tv_isdegree.setText("否");
                            }
                            if("1".equals(assessemenEntity.getIscarpos())){
                                tv_iscarpos.setText("是");
                            }else{
                                tv_iscarpos.setText("否");
                            }

                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id falls through and
        // is ignored.
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
        }
    }
}

/*
 * Loads one assessment by the integer "id" extra and fills the detail form from the response.
 * loadData posts through a new FinalHttp instance. It shows a loading view for the whole request
 * and dismisses it on both success and failure. When checkInfo returns 100, the reply is parsed
 * with a fresh Gson into AssessmentDetailResult, and its entity is written field by field into the
 * injected views. The result button, made visible only for flag 2, opens AssessmentResultAct with
 * the same id.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.AssessemenDetailEntity;
import com.selrerio.fmm.personal.result.AssessmentDetailResult;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.google.gson.Gson;
import com.elrario.lib.utils.HDate;

import java.text.SimpleDateFormat;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AssessmentDetailAct extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.ib_back)
    ImageButton ib_back;
    @ViewInject(id = R.id.btn_result)
    Button btn_result;

    @ViewInject(id = R.id.tv_housearea)
    TextView tv_housearea;//建面
    @ViewInject(id = R.id.tv_buildtype)
    TextView tv_buildtype;//建筑类型
    @ViewInject(id = R.id.tv_fit)
    TextView tv_fit;//装修
    @ViewInject(id = R.id.tv_room)
    TextView tv_room;//户型
    @ViewInject(id = R.id.tv_totalprice)
    TextView tv_totalprice;//总价
    @ViewInject(id = R.id.tv_danyuan)
    TextView tv_danyuan;
    @ViewInject(id = R.id.tv_floor)
    TextView tv_floor;//楼层
    @ViewInject(id = R.id.tv_orientation)
    TextView tv_orientation;//朝向
    @ViewInject(id = R.id.tv_isfiveyear)
    TextView tv_isfiveyear;//满五年
    @ViewInject(id = R.id.tv_istwocert)
    TextView tv_istwocert;//满两证
    @ViewInject(id = R.id.tv_isdegree)
    TextView tv_isdegree;//按揭
    @ViewInject(id = R.id.tv_iscarpos)
    TextView tv_iscarpos;//车位地下室
    @ViewInject(id = R.id.tv_title)
    TextView tv_title;//标题信息
    @ViewInject(id = R.id.tv_time)
    TextView tv_time;//评估时间
    @ViewInject(id = R.id.imgv_status)
    ImageView imgv_status; //评估状态
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_assessment_detail);
        ib_back.setOnClickListener(this);
        btn_result.setOnClickListener(this);
        // Defaults to 0 when the caller passed no "id"; the request is still sent with that 0.
        int id = getIntent().getIntExtra("id", 0);
        loadData(id);
    }

    private void loadData(int id) {

        AjaxParams params = mParamsUtil.assessmentDetail(id);
        // Uses a new FinalHttp built for this request, not the inherited mHttp.
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("http://app.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {


            @Override
            public void onStart() {
                super.onStart();
                // Unlike the paged list, the loading view is shown for every request, because this
                // screen makes a single one.
                LoadView.show(AssessmentDetailAct.this);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LoadView.dismiss();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LoadView.dismiss();
                // For any result other than 100, the views keep their layout contents; the loading
                // view has already been dismissed above.
                if (ResultUtil.checkInfo(t, true, getApplicationContext()) == 100) {
                    Gson gson = new Gson();
                    AssessmentDetailResult result = gson.fromJson(t, AssessmentDetailResult.class);
                    // Assumes the parsed result carries an entity, since its getters are called on
                    // it directly.
                    AssessemenDetailEntity detail = result.getResult();
                    tv_title.setText(detail.getPlate() + "-" + detail.getBuildname());
                    // A null or empty createtime leaves only the label. Otherwise
                    // HDate.strToDateLong parses the string and it is reformatted to keep just
                    // year, month and day.
                    if (!TextUtils.isEmpty(detail.getCreatetime())) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_time.setText("提交时间：" + sdf.format(HDate.strToDateLong(detail.getCreatetime())));
                    } else {
                        tv_time.setText("提交时间：");
                    }
                    tv_buildtype.setText(detail.getBuildtype());
                    tv_fit.setText(detail.getFit());
                    // The int cast truncates the area, so 95.6 is shown as "95平米/㎡".
                    tv_housearea.setText((int) detail.getHousearea() + "平米" + "/㎡");
                    // Shown as current floor over total floors, e.g. 5 and 18 give "5/18".
                    tv_floor.setText(detail.getCurrfloor() + "/" + detail.getTotalfloor());
                    tv_totalprice.setText(detail.getTotalprice() + " 万");
                    tv_orientation.setText(detail.getOrientation());
                    tv_room.setText(detail.getRoomcount() + "室" + detail.getHallcount() + "厅" + detail.getToiletcount() + "卫");
                    tv_danyuan.setText(detail.getDanyuan());
                    // Flag 1 shows the submitted icon and hides the result button, and flag 2
                    // shows the done icon and reveals it. Any other value leaves both as the
                    // layout set them.
                    switch (detail.getFlag()) {
                        case 1:
                            imgv_status.setImageResource(R.drawable.ic_assessment_sumit_done);
                            btn_result.setVisibility(View.GONE);
                            break;
                        case 2:
                            imgv_status.setImageResource(R.drawable.ic_assessment_done);
                            btn_result.setVisibility(View.VISIBLE);
                            break;

                        default:
                            break;
                    }
                    // Only the exact string "1" yields 是; null, "0" or any other value yields 否.
                    // Calling equals on the literal keeps a null field from throwing.
                    if ("1".equals(detail.getIsfiveyear())) {
                        tv_isfiveyear.setText("是");
                    } else {
                        tv_isfiveyear.setText("否");
                    }
                    if ("1".equals(detail.getIstwocert())) {
                        tv_istwocert.setText("是");
                    } else {
                        tv_istwocert.setText("否");
                    }
                    if ("1".equals(detail.getIsdegree())) {
                        tv_isdegree.setText("是");
                    } else {
                        tv_isdegree.setText("否");
                    }
                    if ("1".equals(detail.getIscarpos())) {
                        tv_iscarpos.setText("是");
                    } else {
                        tv_iscarpos.setText("否");
                    }

                    // Writes the same fields again from the same entity; the status switch below
                    // sets only the icon and leaves btn_result as set by the first switch.
                    tv_title.setText(detail.getPlate() + "-" + detail.getBuildname());
                    if (!TextUtils.isEmpty(detail.getCreatetime())) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_time.setText("提交时间：" + sdf.format(HDate.strToDateLong(detail.getCreatetime())));
                    } else {
                        tv_time.setText("提交时间：");
                    }
                    tv_buildtype.setText(detail.getBuildtype());
                    tv_fit.setText(detail.getFit());
                    tv_housearea.setText((int) detail.getHousearea() + "平米" + "/㎡");
                    tv_floor.setText(detail.getCurrfloor() + "/" + detail.getTotalfloor());
                    tv_totalprice.setText(detail.getTotalprice() + " 万");
                    tv_orientation.setText(detail.getOrientation());
                    tv_room.setText(detail.getRoomcount() + "室" + detail.getHallcount() + "厅" + detail.getToiletcount() + "卫");
                    tv_danyuan.setText(detail.getDanyuan());
                    switch (detail.getFlag()) {
                        case 1:
                            imgv_status.setImageResource(R.drawable.ic_assessment_sumit_done);
                            break;
                        case 2:
                            imgv_status.setImageResource(R.drawable.ic_assessment_done);
                            break;

                        default:
                            break;
                    }
                    if ("1".equals(detail.getIsfiveyear())) {
                        tv_isfiveyear.setText("是");
                    } else {
                        tv_isfiveyear.setText("否");
                    }
                    if ("1".equals(detail.getIstwocert())) {
                        tv_istwocert.setText("是");
                    } else {
                        tv_istwocert.setText("否");
                    }
                    if ("1".equals(detail.getIsdegree())) {
                        tv_isdegree.setText("是");
                    } else {
                        tv_isdegree.setText("否");
                    }
                    if ("1".equals(detail.getIscarpos())) {
                        tv_iscarpos.setText("是");
                    } else {
                        tv_iscarpos.setText("否");
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_result:
                // Reads the id from the intent again with the same default of 0 rather than
                // keeping the value from onCreate.
                startActivity(new Intent(this, AssessmentResultAct.class).putExtra("id", getIntent().getIntExtra("id", 0)));
                break;


            default:
                break;
        }

    }
}

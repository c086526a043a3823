/*
 * Shows a paged list of assessment records for the mobile number passed in the intent, 20 per
 * page, in an HListView that allows load-more but not pull-to-refresh. loadData posts the
 * inherited page counter mPage with the mobile number. For page 1 it shows a loading view and
 * builds a fresh adapter; later pages are appended to datas and the adapter is notified.
 * onLoadMore increments mPage before loading, and a failed later page decrements it again so the
 * next attempt asks for the same page. The add button opens AssessAct with request code 2, and an
 * OK result from it resets to page 1 and reloads.
 */
package com.selrerio.fmm.personal.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.AssessmentEntity;
import com.selrerio.fmm.personal.result.AssessmentResult;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.elrario.lib.ui.widget.HListView;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AssessmentAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HListView.IHListViewListener {

    @ViewInject(id = R.id.ib_back)
    ImageButton mibBack;
    @ViewInject(id=R.id.ib_add)
    ImageButton mibAdd;
    @ViewInject(id = R.id.lv_content)
    HListView lv_content;
    @ViewInject(id = R.id.iv_no_result)
    ImageView mivNoResult;
    @ViewInject(id=R.id.iv_no_result_bg)
    ImageView mivNoResultBg;

    /**
     * Null until the first non-empty page 1 reply arrives, then the parsed list itself, which
     * later pages append to.
     */
    ArrayList<AssessmentEntity> datas;//评估数据
    /**
     * Created only when a non-empty page 1 arrives; later pages only call notifyDataSetChanged on
     * it.
     */
    AssessmentAdapter adapter;
    String mobile;//用户手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_assessment);
        initVirable();
        initListener();
        loadData();

    }


    private void initVirable() {
        // Pull-to-refresh stays off, which matches the empty onRefresh; load-more starts on and is
        // switched off by a short page, an empty page or a rejected reply.
        lv_content.setPullRefreshEnable(false);
        lv_content.setPullLoadEnable(true);
        lv_content.setOnItemClickListener(this);
        lv_content.setHListViewListener(this);

        // An absent "mobile" extra becomes an empty string, so mParamsUtil.assessment always
        // receives a non-null number.
        mobile = getIntent().getStringExtra("mobile");
        if (mobile == null) {
            mobile = "";
        }
    }

    private void initListener() {
        mibBack.setOnClickListener(this);
        mibAdd.setOnClickListener(this);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this, AssessmentDetailAct.class);
        // The "id" extra is read back by AssessmentDetailAct under the same key, with a default of
        // 0.
        intent.putExtra("id", ((AssessmentEntity) parent.getItemAtPosition(position)).getId());
        startActivity(intent);

    }

    private void loadData() {
        // The page size of 20 here is also the threshold that onSuccess uses to decide whether
        // more pages exist.
        AjaxParams params = mParamsUtil.assessment(mobile, mPage, 20);
        mHttp.post("http://app.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Only the first page shows the blocking loading view; for later pages only the
                // list's load-more state is shown, which stopLoadMore ends.
                if (mPage == 1) {
					LoadView.show(AssessmentAct.this);
				}

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (mPage == 1) {
					LoadView.dismiss();
				} else {
					// Undoes the increment made in onLoadMore, so a retry requests the same page
					// instead of skipping it.
					mPage--;
				}
                lv_content.stopLoadMore();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                lv_content.stopLoadMore();
                if (mPage == 1) {
					LoadView.dismiss();
				}
                // Only a checkInfo result of 100 is parsed; any other result disables load-more,
                // so no further pages are requested.
                if (ResultUtil.checkInfo(t, true, getApplicationContext()) == 100) {
                    AssessmentResult result = mGson.fromJson(t, AssessmentResult.class);
                    // Example: a page 2 reply with 13 items is appended to datas and the adapter
                    // is refreshed; because 13 < 20, load-more is turned off. A full page of 20
                    // leaves it on.
                    if (result.getResult().size() > 0) {
                        if (mPage == 1) {
                            //首次显示
                            datas = result.getResult();
                            adapter = new AssessmentAdapter();
                            lv_content.setAdapter(adapter);
                        } else {
                            //加载更多
                            datas.addAll(result.getResult());
                            adapter.notifyDataSetChanged();
                            lv_content.setSelection(lv_content.getSelectedItemPosition());

                        }
                        if (result.getResult().size() < 20) {
                            lv_content.setPullLoadEnable(false);
                        }
                    }
                    if (result.getResult().size() == 0) {
                        lv_content.setPullLoadEnable(false);
                    }
                    // The empty-state images appear only when page 1 is empty; an empty later page
                    // keeps the rows already loaded visible.
                    if (result.getResult().size() == 0 && mPage == 1) {
                        mivNoResult.setVisibility(View.VISIBLE);
                        mivNoResultBg.setVisibility(View.VISIBLE);
                        lv_content.setVisibility(View.GONE);
                    } else {
                        mivNoResult.setVisibility(View.GONE);
                        mivNoResultBg.setVisibility(View.GONE);
                        lv_content.setVisibility(View.VISIBLE);
                    }


                } else {
                    lv_content.setPullLoadEnable(false);
                }

            }
        });

    }

    /**
     * Reads the outer datas field directly, so it must only be created after datas has been
     * assigned.
     */
    private class AssessmentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HoldView holdView;
            // Inflates and caches the three child views only for a new row; recycled rows reuse
            // the holder stored in the tag.
            if (convertView == null) {
                holdView = new HoldView();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_assessment, null);
                holdView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holdView.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
                holdView.imgv_status = (ImageView) convertView.findViewById(R.id.imgv_status);
                convertView.setTag(holdView);
            } else {
                holdView = (HoldView) convertView.getTag();
            }
            AssessmentEntity data = datas.get(position);
            holdView.tv_title.setText(data.getPlate() + "  " + data.getBuildname());
            StringBuffer des = new StringBuffer();
            // Builds a summary such as "3室2厅1卫  89平米  " followed by the fit text; the int cast
            // truncates the area, so 89.7 shows as 89.
            des.append(data.getRoomcount() + "室" + data.getHallcount() + "厅" + data.getToiletcount() + "卫");
            des.append("  " + (int) data.getHousearea() + "平米");
            des.append("  " + data.getFit());
            holdView.tv_des.setText(des.toString());
            // Flag 1 shows the submitted icon; every other flag value shows the done icon.
            if (data.getFlag() == 1) {
                holdView.imgv_status.setImageResource(R.drawable.ic_assessment_sumit_done);
            } else {
                holdView.imgv_status.setImageResource(R.drawable.ic_assessment_done);
            }
            return convertView;
        }


    }

    private class HoldView {
        TextView tv_title;//楼盘
        ImageView imgv_status;//状态
        TextView tv_des;//描述
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        // Increments before the request; onFailure restores the value if a page after the first
        // fails.
        mPage++;
        loadData();


    }

    //获取数据之后刷新页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACTIVITY_RESULT_FOR_LOGIN is inherited. An OK result reloads at the current mPage, and
        // any other result closes this screen.
        if (requestCode == ACTIVITY_RESULT_FOR_LOGIN && resultCode == Activity.RESULT_OK) {
            loadData();
        }else if(requestCode == ACTIVITY_RESULT_FOR_LOGIN && resultCode != Activity.RESULT_OK){
            finish();
        }else if(requestCode == 2 && resultCode == Activity.RESULT_OK){
            // Resets to page 1 and re-enables load-more, which an earlier short page may have
            // turned off; the page 1 reply then replaces datas and the adapter.
            mPage = 1;
            lv_content.setPullLoadEnable(true);
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
            case R.id.ib_add:
                Intent _assmentIntent = new Intent(AssessmentAct.this,AssessAct.class);
                startActivityForResult(_assmentIntent,2);
                break;
            default:
                break;
        }


    }
}

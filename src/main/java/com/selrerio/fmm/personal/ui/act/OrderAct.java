/*
 * Shows the logged-in user's orders in a ListView. getData posts the mobile number of
 * MainApplication.user. When checkInfo returns 100, it replaces mdata with the parsed list and
 * sets a new OrderListInfoAdapter over it. A network failure dismisses the loading view and shows
 * an error message. Tapping a row opens OrderDetailAct with that order's id.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.utils.ShowMessageUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.OrderListInfoEntity;
import com.selrerio.fmm.personal.result.OrderListInfoResult;
import com.selrerio.fmm.personal.ui.adapter.OrderListInfoAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class OrderAct extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(id = R.id.lv_content)
    ListView mlv;


    List<OrderListInfoEntity> mdata;
    OrderListInfoAdapter madpater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order);
        addTitleBar(this, "订单");
        initVirable();
        initListener();
        getData();


    }

    boolean misRefresh = false;

    private void initVirable() {
        // Starts empty; getData replaces the whole list rather than appending to it.
        mdata = new ArrayList<OrderListInfoEntity>();
    }

    private void initListener() {
        mlv.setOnItemClickListener(this);
    }

    /**
     * 用户的订单数据
     */
    private void getData() {
        // Requires MainApplication.user to be set before this screen opens, because getMobile is
        // called on it without a check.
        String _moblie = MainApplication.user.getMobile();
        AjaxParams _params = mParamsUtil.getUserOrderListInfo(_moblie);
        LoadView.show(this);
        mHttp.post("http://app.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LoadView.dismiss();
                if (ResultUtil.checkInfo(t, true,
                        getApplicationContext()) == 100) {
                    OrderListInfoResult _result = mGson.fromJson(t, OrderListInfoResult.class);
                    mdata = _result.getResult();
                    madpater = new OrderListInfoAdapter(mdata, OrderAct.this);
                    mlv.setAdapter(madpater);

                }
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LoadView.dismiss();
                ShowMessageUtil.showFailNetError(getApplicationContext());
            }
        });


    }

    /**
     * 点下去的订单详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent _intent = new Intent(this, OrderDetailAct.class);
        // Indexes mdata by the clicked position, which relies on the adapter being built over this
        // same list with no header rows in front.
        _intent.putExtra("id", mdata.get(position).getId());
        startActivity(_intent);

    }


}

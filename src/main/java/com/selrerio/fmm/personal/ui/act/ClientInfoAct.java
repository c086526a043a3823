/*
 * Profile screen for the person whose workid arrives in the intent. One network call fills in the
 * avatar, name, account, phone and a house list. The radio group switches querytype between 1 and
 * 2 and reloads. Fields filled by the last successful load, mphone, mNickName, mPhoto and mlist,
 * are later read by the call button, the chat button and item clicks. A list item opens
 * HouseDetailAct with a sourceType derived from querytype. Share opens a Umeng popup set up at
 * creation.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.HouseInfoEntity;
import com.selrerio.fmm.personal.result.WuYeHouseInfoResult;
import com.selrerio.fmm.personal.ui.adapter.WuYeFangInfoAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.selrerio.fmm.personal.ui.widget.SharePopWindowView;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HString;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ClientInfoAct extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(id = R.id.ib_back)
    ImageButton mibBack;
    @ViewInject(id = R.id.ib_share)
    ImageButton mibShare;
    @ViewInject(id = R.id.ib_chat)
    ImageButton mibChat;
    @ViewInject(id = R.id.ib_call)
    ImageButton mibCallPhone;
    @ViewInject(id = R.id.imgv_head)
    ImageView mcivHead;
    @ViewInject(id = R.id.lv_fanginfo)
    ListView mlv;
    @ViewInject(id = R.id.tv_name)
    TextView mtvName;
    @ViewInject(id = R.id.rg)
    RadioGroup mrg;
    @ViewInject(id = R.id.rb_ershoufang)
    RadioButton mrbErShouFang;
    @ViewInject(id = R.id.rb_chuzhu)
    RadioButton mrbChuZhu;
    @ViewInject(id = R.id.tv_account)
    TextView mtvAccount;
    /**
     * Built over mlist, so getDate updates the list in place and never replaces the object the
     * adapter holds.
     */
    WuYeFangInfoAdapter madapter;
    List<HouseInfoEntity> mlist;
    SharePopWindowView mpop;
    UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    /**
     * Inflated separately from the content view, so this detached instance is used only as the
     * view handed to the share popup.
     */
    View mview;
    /**
     * Starts at 1, which matches the rb_ershoufang choice; onCheckedChanged sets 2 for any other
     * checked button.
     */
    int querytype = 1;
    /**
     * Read once from the workid extra; every reload and the chat user id are derived from this
     * same value.
     */
    String mwuid = "";
    String mNickName = "";
    String mPhoto = "";
	String mphone = "";
   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mview = LayoutInflater.from(this).inflate(R.layout.act_client_info,
                null, false);
        // setContentView takes the layout id here rather than mview, so the injected fields are
        // bound to a second inflation of the same layout.
        setContentView(R.layout.act_client_info);
        mwuid = getIntent().getStringExtra("workid");
        initVirable();
        initListener();
        // Must follow initVirable, because the success callback fills mlist and calls
        // setSourceType on madapter, both of which are created there.
        getDate();

    }

    private void initVirable() {
        mlist = new ArrayList<HouseInfoEntity>();
        madapter = new WuYeFangInfoAdapter(this, mlist, querytype);
        mlv.setAdapter(madapter);
        mpop = new SharePopWindowView(mController, this, mview);
        mpop.setSahreContent("示例房产App下载地址");
        mpop.setSahreUrl("http://fdc.partner.example/inte/geren/android/FXM.apk");
    }

    private void initListener() {
        mibBack.setOnClickListener(this);
        mibCallPhone.setOnClickListener(this);
        mibChat.setOnClickListener(this);
        mrg.setOnCheckedChangeListener(this);
        mlv.setOnItemClickListener(this);
        mibShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int _id = view.getId();
        switch (_id) {
        case R.id.ib_back:
            finish();
            break;
        case R.id.ib_share:
            mpop.show();
            break;
        case R.id.ib_call:
            callPhone();
            break;
        // The chat partner id is the md5 of mwuid, so the same workid always maps to the same chat
        // user.
        case R.id.ib_chat:
        	//聊天
        	Intent intent = new Intent(this, ChatActivity.class);
			// it is single chat
			intent.putExtra("userId", HString.md5(mwuid));
			// mNickName and mPhoto stay empty until getDate succeeds, so a chat opened earlier
			// starts without a name or avatar.
			intent.putExtra("username", mNickName);
			intent.putExtra("headimg", mPhoto);
			startActivity(intent);
            break;
        default:
            break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        // Both branches reload straight away with the new querytype, so each switch costs one
        // network request and replaces the list.
        if (checkedId == R.id.rb_ershoufang) {
            querytype = 1;
            getDate();
        } else {
            querytype = 2;
            getDate();
        }

    }

    private void getDate() {
        // Asks for results with mwuid, the current city and querytype, using the fixed arguments 1
        // and 20; mParamsUtil, mHttp, mGson and mFB are inherited.
        AjaxParams _params = mParamsUtil.getWuYeFangInfo(MainApplication.CITY_ID, querytype, mwuid, 1, 20);
        // The loading overlay appears before the post and is dismissed in both onSuccess and
        // onFailure, so each outcome clears it.
        LoadView.show(this);
        mHttp.post("http://b2b.estate.example/inte/AppInter.ashx", _params,
                new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LoadView.dismiss();
                        // Any exception while parsing or reading the result, such as malformed
                        // JSON or a missing result object, falls to the generic data load failure
                        // toast.
                        try {
                            WuYeHouseInfoResult _result = mGson.fromJson(t,
                                    WuYeHouseInfoResult.class);
                            // Only code 100 counts as success; any other code shows the server's
                            // msg and leaves the current profile and list unchanged.
                            if (100 == _result.getCode()) {
                            	mPhoto=_result.getResult().getHeadimg();
                                // The avatar is loaded only when headimg is non-empty, so an empty
                                // value keeps whatever image the layout already shows.
                                if( !TextUtils.isEmpty(mPhoto)){
                                	mFB.displayCircle(mcivHead, mPhoto);	
                                }
                                mphone=_result.getResult().getMobile();
                                mNickName=_result.getResult().getWyname();
                                mtvName.setText(mNickName);
                                mtvAccount.setText(_result.getResult()
                                        .getRegmgr());
                                // Clearing before addAll makes the list reflect only the latest
                                // querytype, not a merge with the previous tab.
                                mlist.clear();
                                mlist.addAll(_result.getResult().getHouseinfo());
                                // The adapter is told which querytype the new rows belong to, so
                                // it can match the tab they were loaded for.
                                madapter.setSourceType(querytype);
                            } else {
                                HToast.showLongText(ClientInfoAct.this,
                                        _result.getMsg());
                            }
                        } catch (Exception e) {
                            HToast.showLongText(ClientInfoAct.this, "数据加载失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                            String strMsg) {

                        super.onFailure(t, errorNo, strMsg);
                        // A network failure only dismisses the overlay and shows a toast; the
                        // earlier data and querytype stay as they were.
                        LoadView.dismiss();
                        HToast.showLongText(ClientInfoAct.this, "无法连接网络");

                    }

                });
    }

    /**
    * @Description:拨打电话 
    */
    private void callPhone() {
        // android.intent.action.CALL places the call directly instead of opening the dialer, using
        // mphone from the last successful load; before any load the URI is just tel:.
        Intent _intent = new Intent("android.intent.action.CALL");
        _intent.setData(Uri.parse("tel:"+mphone));
        startActivity(_intent);
        
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        Intent _intent = new Intent(this, HouseDetailAct.class);
        _intent.putExtra("id", mlist.get(position).getId());
        // HouseDetailAct expects a zero-based type, so querytype 1 is sent as 0 and 2 as 1;
        // position indexes mlist directly, which holds the rows the adapter shows.
        _intent.putExtra("sourceType", querytype-1);
        startActivity(_intent);

    }

}

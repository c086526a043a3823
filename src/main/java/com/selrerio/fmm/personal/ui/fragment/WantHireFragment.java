/*
 * Builds the form for posting or editing a want-to-rent request: room count, rent range, fit-out,
 * rental method, location and contact details, with an optional voice recording kept by the base
 * fragment. setEntity with a non-null record fills every control from it, hides the release button
 * and voice input, and switches submit to updating that record. submit validates through
 * checkDataIsOk, reads each choice from the tag of the checked radio button and posts the values
 * as JSON. The recording is attached only for a new request. Any exception raised while
 * releaseResult handles the reply, and any failed request, ends in a failure toast.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.lib.utils.FxmStringUtils;
import com.selrerio.fmm.lib.utils.PhoneUtil;
import com.selrerio.fmm.lib.utils.StringUtil;
import com.selrerio.fmm.lib.view.LocationSelectView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.HouseQiuZhuQiuGouEntity;
import com.selrerio.fmm.personal.ui.base.fragment.BaseInputVoiceFragment;
import com.selrerio.fmm.personal.ui.widget.SelectView;
import com.elrario.lib.ui.view.HProgress;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HLog;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 文描求租候选页
 */
public class WantHireFragment extends BaseInputVoiceFragment implements LocationSelectView.OnChoseLocationListener {

    @ViewInject(id = R.id.rb_roomcount_nolimit)
    RadioButton mrbRoomCountNoLimit;
    @ViewInject(id = R.id.rg_roomcount)
    RadioGroup mrgRoomCount;
    @ViewInject(id = R.id.rb_roomcount_1)
    RadioButton mrbroomCount1;
    @ViewInject(id = R.id.rb_roomcount_2)
    RadioButton mrbroomCount2;
    @ViewInject(id = R.id.rb_roomcount_3)
    RadioButton mrbroomCount3;
    @ViewInject(id = R.id.rb_roomcount_4)
    RadioButton mrbroomCount4;
    /**
     * Fit-out group; the checked button's tag is posted unchanged as fitid.
     */
    @ViewInject(id = R.id.rg_fit)
    RadioGroup mrgFit;
    @ViewInject(id = R.id.rb_fw_nolimit)
    RadioButton mrbFitNoLimit;
    @ViewInject(id = R.id.rb_fwmp)
    RadioButton mrbFitmp;
    @ViewInject(id = R.id.rb_fwjzx)
    RadioButton mrbFitjzx;
    @ViewInject(id = R.id.rb_fwzz)
    RadioButton mrbFitzz;
    @ViewInject(id = R.id.rb_fwjz)
    RadioButton mrbFitjz;
    /**
     * The three rental-method buttons; setEntity checks one of them from the record's hire-method
     * text.
     */
    @ViewInject(id = R.id.rb_hirom_nolimit)
    RadioButton mrbHiromNoLimit;
    @ViewInject(id = R.id.rb_hiromzz)
    RadioButton mrbZZ;
    @ViewInject(id = R.id.rb_hiromhz)
    RadioButton mrbHZ;
    @ViewInject(id = R.id.lsv_district)
    LocationSelectView mlsvLocation;
    @ViewInject(id = R.id.btn_release)
    Button btn_release;
    /**
     * Rent-range picker; submit parses the integers in its text and posts the first two as minimum
     * and maximum.
     */
    @ViewInject(id = R.id.sv_price)
    SelectView sv_price;
    /**
     * submit posts the tag of this group's checked button as hiremethodid.
     */
    @ViewInject(id = R.id.rg_hiromth)
    RadioGroup rg_rent_type;
    @ViewInject(id = R.id.in_input_voice)
    View mviewInputVoice;
    @ViewInject(id = R.id.view_region)
    View view_region;

    /**
     * Both ids start at the city id; the location callback changes only mplateid, and only
     * setEntity changes mdistrictid.
     */
    int mplateid = MainApplication.CITY_ID;
    int mdistrictid = MainApplication.CITY_ID;
    /**
     * Edited record, set only by setEntity; submit reads its id for an update.
     */
    HouseQiuZhuQiuGouEntity mEntity;
    /**
     * When true, submit builds update parameters and skips attaching the voice file.
     */
    boolean isEdit = false;
    /**
     * Recording path from the edited record, posted as audfile; empty for a new request.
     */
    String maudfile = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the container with attachToRoot false resolves the root's layout parameters
        // without attaching it. Binding the @ViewInject fields must happen before any of them is
        // used.
        View view = inflater.inflate(R.layout.f_qiuzhu_text, container, false);
        FinalActivity.initInjectedView(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initBaseVirable() {
        // Runs the base setup, then darkens the contact labels and fills the price picker from the
        // rent-price array and the location picker for the current city.
        super.initBaseVirable();
        ((TextView)getView().findViewById(R.id.tv_linkman)).setTextColor(Color.BLACK);
        ((TextView)getView().findViewById(R.id.tv_phone)).setTextColor(Color.BLACK);
        ((TextView)getView().findViewById(R.id.tv_yzm)).setTextColor(Color.BLACK);
        String[] arrayTag = getResources().getStringArray(R.array.select_rent_price);
        sv_price.setData(arrayTag);
        mlsvLocation.setData(MainApplication.CITY_ID);
    }

    @Override
    protected void initBaseListener() {
        super.initBaseListener();
        btn_release.setOnClickListener(this);
        mlsvLocation.setOnChoseLocationListener(this);//区域 选择监听
    }

    /**
     * 用于编辑时传入参数，传入的参数就是要编辑的对象
     */
    @Override
    public void setEntity(HouseQiuZhuQiuGouEntity entity) {
        // The base stores the entity first; a null entity keeps new-request mode.
        super.setEntity(entity);
        if (entity != null) {
            btn_release.setVisibility(View.GONE);
            mviewInputVoice.setVisibility(View.GONE);
            mEntity = entity;
            isEdit = true;

            // With a plate, show it and keep both ids; otherwise show the district and use its id
            // for both, so district 7 with no plate posts plateid 7 and districtid 7.
            if (!TextUtils.isEmpty(entity.getPlate())) {
                mlsvLocation.setText(entity.getPlate());
                mplateid = entity.getPlateid();
                mdistrictid = entity.getDistrictid();
            }else {
                mlsvLocation.setText(entity.getDistrict());
                mplateid = entity.getDistrictid();
                mdistrictid = entity.getDistrictid();
            }
            // Rebuilds the picker text from the stored range: prices are truncated to int, joined
            // and given the rent unit, the reverse of the parsing in submit.
            int[] _price = {0,0};
            _price[0] = (int)entity.getMinprice();
            _price[1] = (int)entity.getMaxprice();
            String _pricestr = StringUtil.getStrFromInt(_price);
            _pricestr = FxmStringUtils.getRentPriceWithUnit(_pricestr);
            sv_price.setText(_pricestr);

            // Counts 0 to 3 check their own button; any other value, such as 5 or -1, checks the
            // fourth.
            switch (entity.getRoomcount()) {
                case 0:
                    mrbRoomCountNoLimit.setChecked(true);
                    break;
                case 1:
                    mrbroomCount1.setChecked(true);
                    break;
                case 2:
                    mrbroomCount2.setChecked(true);
                    break;
                case 3:
                    mrbroomCount3.setChecked(true);
                    break;
                default:
                    mrbroomCount4.setChecked(true);
                    break;
            }
            // "整租" checks mrbZZ and "合租" checks mrbHZ; any other text checks the no-limit button.
            String _hiremethod = entity.getHiremethod();
            if (_hiremethod.equals("整租")) {
                mrbZZ.setChecked(true);
            } else if (_hiremethod.equals("合租")) {
                mrbHZ.setChecked(true);
            } else {
                mrbHiromNoLimit.setChecked(true);
            }

            // Empty text or "不限" checks no limit; an unmatched label leaves the group unchanged.
            String _fit = entity.getFit();
            if (TextUtils.isEmpty(_fit)) {
                mrbFitNoLimit.setChecked(true);
            }else if (_fit.equals("不限")) {
                mrbFitNoLimit.setChecked(true);
            } else if (_fit.equals("毛坯")) {
                mrbFitmp.setChecked(true);
            } else if (_fit.equals("简装")) {
                mrbFitjzx.setChecked(true);
            } else if (_fit.equals("中装")) {
                mrbFitzz.setChecked(true);
            } else if (_fit.equals("精装")) {
                mrbFitjz.setChecked(true);
            }
            // The stored recording path is kept for audfile and also set as the base's voicePath.
            maudfile = entity.getAudfile();
            voicePath = maudfile;

            // The record's phone also goes into moldPhoneNumber before noShowInputYZMView is
            // called.
            metInputName.setText(entity.getOwnername());
            metInputPhone.setText(entity.getOwnerphone());
            moldPhoneNumber = entity.getOwnerphone();
            noShowInputYZMView();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handles its clicks first; only the release button leads to submit.
        switch (v.getId()) {
            case R.id.btn_release:// 发布
                submit();
                break;
        }
    }

    @Override
    protected boolean checkDataIsOk() {
        // Checks name, phone, verification code and location in order, stopping at the first
        // failure. The code is checked only when MainApplication.user is null.
        String _toastString = "";
        if (TextUtils.isEmpty(metInputName.getText().toString())){
            _toastString = "姓名不能为空！";
            metInputName.setError(_toastString);
            return false;
        }else if (TextUtils.isEmpty(metInputPhone.getText().toString()) || !PhoneUtil.isPhoneNumberValid(metInputPhone.getText().toString())) {
            _toastString = "手机号码不正确！";
            metInputPhone.setError(_toastString);
            return false;
        }
        else if (MainApplication.user == null && !mGetYzmUtil.checkYZMCodeisRight()) {
            _toastString = "验证码有误！";
            metInputYZM.setError(_toastString);
            return false;
        }else if (TextUtils.isEmpty(mlsvLocation.getText().toString())){
            _toastString = "请选择区域！";
            HToast.showShortText(getActivity(), _toastString);
            return false;
        }
        return true;
    }

    /**
     * 请求服务器，提交数据
     */
    public void submit() {
        // Each choice is the tag of a checked radio button, so every group needs a button checked
        // for the lookup to find a view.
        if (checkDataIsOk()) {
            //获取租赁方式
            String hiremethodid = getView().findViewById(rg_rent_type.getCheckedRadioButtonId()).getTag().toString();
            String _price = sv_price.getText().toString();
            int[] _prices = StringUtil.getIntegersFromString(_price);
            int _roomcount = Integer.valueOf(getView().findViewById(mrgRoomCount.getCheckedRadioButtonId()).getTag().toString());//default 0 代表不限
            String _fitid = getView().findViewById(mrgFit.getCheckedRadioButtonId()).getTag().toString();
            //发布信息到服务器
            JSONObject jsonObj = new JSONObject();
            // A failure while filling the JSON is only logged, and the request goes on with the
            // keys added so far; hallcount is always 0.
            try {
                jsonObj.put("districtid", mdistrictid);
                jsonObj.put("plateid",mplateid);
                jsonObj.put("roomcount", _roomcount);
                jsonObj.put("hallcount", 0);
                jsonObj.put("minprice",_prices[0]);
                jsonObj.put("maxprice",_prices[1]);
                jsonObj.put("fitid",_fitid);
                jsonObj.put("hiremethodid",hiremethodid);
                jsonObj.put("audfile", maudfile);
                jsonObj.put("ownername",metInputName.getText().toString());
                jsonObj.put("ownerphone",metInputPhone.getText().toString());
            } catch (Exception e) {
                HLog.i("wangxiao", "转换错误" + e.toString());
            }
            HLog.i("wangxiao", "json:" + jsonObj.toString());

            AjaxParams _params;
            // A new request uses the publish parameters; an edit uses the update parameters with
            // the record's id.
            if (!isEdit) {
                _params = mParamsUtil.pubHouseQiuZhuInfo(jsonObj.toString());
            }else {
                _params = mParamsUtil.updateHouseQiuZhu(mEntity.getId(), jsonObj.toString());
            }
            // The file is attached only for a new request with a voicePath; if it is missing, the
            // error is printed and the request continues without it.
            if (!isEdit && !TextUtils.isEmpty(voicePath)) {
                File file = new File(voicePath);
                try {
                    _params.put("filename", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Both callbacks dismiss the progress dialog; toasts are skipped once the fragment has
            // no activity.
            HProgress.show(getActivity(), "发布中....");
            mHttp.post("http://house-app.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    HProgress.dismiss();
                    // Wrapping releaseResult turns any exception in handling the reply into a
                    // logged message and the same failure toast as a failed request.
                    try {
                        releaseResult(t);
                    } catch (Exception e) {
                        HLog.i("wangxiao", "发布结果处理错误" + e.toString());
                        if (getActivity() != null) {
                            HToast.showShortText(getActivity(), "发布失败！");
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    HProgress.dismiss();
                    if (getActivity() != null) {
                        HToast.showShortText(getActivity(), "发布失败！");
                    }
                }
            });
        }
    }

    @Override
    public void receiveChoseLocation(LocationNames data) {
        // Only the plate id follows the picker; mdistrictid keeps its earlier value.
        mplateid = data.getId();
    }
}

/*
 * Builds the form for posting or editing a want-to-buy request: room count, price range, fit-out,
 * location, three yes/no flags and contact details, with an optional voice recording kept by the
 * base fragment. Calling setEntity with a non-null record switches the form into edit mode by
 * filling every control from that record, hiding the release button and voice input, and keeping
 * the record for its id. submit validates through checkDataIsOk, reads each choice from the tag of
 * the checked radio button, packs the values into a JSON object and posts it as a new request or
 * as an update. The recording is attached only for a new request. A reply goes to releaseResult,
 * and a failed request shows a toast.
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
 * 文描求购候选页
 */
public class WantBuyFragment extends BaseInputVoiceFragment implements LocationSelectView.OnChoseLocationListener{

    /**
     * Room-count buttons; submit parses the tag of the button checked in mrgRoomCount as an
     * integer, so each tag in this group must be numeric.
     */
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
     * Price-range picker; submit parses the integers in its text and posts the first two as
     * minimum and maximum.
     */
    @ViewInject(id = R.id.sv_price)
    SelectView msvPrice;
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
     * Location picker; its callback updates mplateid, and empty text fails validation.
     */
    @ViewInject(id = R.id.lsv_district)
    LocationSelectView mlsvLocation;
    @ViewInject(id = R.id.btn_release)
    Button btn_release;
    /**
     * Each of the three yes/no groups posts its checked button's tag as a string flag, and
     * setEntity checks the yes button only when the record's matching field equals "1".
     */
    @ViewInject(id = R.id.rb_isfive_no)
    RadioButton mrbisFiveNo;
    @ViewInject(id = R.id.rb_isfive_yes)
    RadioButton mrbisFiveYes;
    @ViewInject(id = R.id.rg_isfive)
    RadioGroup mrgisFive;
    @ViewInject(id = R.id.rb_degree_no)
    RadioButton mrbisDegreeNo;
    @ViewInject(id = R.id.rb_degree_yes)
    RadioButton mrbisDegreeYes;
    @ViewInject(id = R.id.rg_degree)
    RadioGroup mrgisDegree;
    @ViewInject(id = R.id.rb_twocertificate_no)
    RadioButton mrbisTwoNo;
    @ViewInject(id = R.id.rb_twocertificate_yes)
    RadioButton mrbisTwoYes;
    @ViewInject(id = R.id.rg_twocertificate)
    RadioGroup mrgisTwo;
    @ViewInject(id = R.id.in_input_voice)
    View mviewInputVoice;
    @ViewInject(id = R.id.tv_full_year)
    TextView mtvFullYear;
    /**
     * Both ids start at the city id; the location callback changes only mplateid, and only
     * setEntity changes mdistrictid.
     */
    int mplateid = MainApplication.CITY_ID;
    int mdistrictid = MainApplication.CITY_ID;
    /**
     * Record being edited, set only by setEntity; submit reads its id when building an update.
     */
    HouseQiuZhuQiuGouEntity mEntity;
    /**
     * When true, submit builds update parameters and skips attaching the voice file.
     */
    boolean isEdit = false;
    /**
     * Recording path taken from the edited record and posted as audfile; it stays empty for a new
     * request.
     */
    String maudfile = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, then binds every @ViewInject field to its view in this
        // layout; those fields stay null until this runs.
        View view = inflater.inflate(R.layout.f_qiugou_text,null);
        FinalActivity.initInjectedView(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initBaseVirable() {
        // Runs the base setup first, then darkens the contact labels, fills the price picker from
        // the buy-price array and the location picker for the current city, and labels the
        // full-year row with MainApplication.FULL_YEAR.
        super.initBaseVirable();
        ((TextView)getView().findViewById(R.id.tv_linkman)).setTextColor(Color.BLACK);
        ((TextView)getView().findViewById(R.id.tv_phone)).setTextColor(Color.BLACK);
        ((TextView)getView().findViewById(R.id.tv_yzm)).setTextColor(Color.BLACK);
        String[] arrayTag = getResources().getStringArray(R.array.select_price_buy);
        msvPrice.setData(arrayTag);
        mlsvLocation.setData(MainApplication.CITY_ID);
        mtvFullYear.setText(MainApplication.FULL_YEAR+" : ");
    }

    @Override
    public void setEntity(HouseQiuZhuQiuGouEntity entity) {
        // The base stores the entity first; a null entity leaves the form in new-request mode.
        super.setEntity(entity);
        if (entity != null) {
            maudfile = entity.getAudfile();
            // The stored recording path also becomes the base's voicePath.
            voicePath = maudfile;
            mviewInputVoice.setVisibility(View.GONE);
            mEntity = entity;
            isEdit = true;
            btn_release.setVisibility(View.GONE);
            // With a plate, show it and keep both ids; without one, show the district and use the
            // district id for both, so a record with district 12 and no plate posts plateid 12 and
            // districtid 12.
            if (!TextUtils.isEmpty(entity.getPlate())) {
                mlsvLocation.setText(entity.getPlate());
                mplateid = entity.getPlateid();
                mdistrictid = entity.getDistrictid();
            }else {
                mlsvLocation.setText(entity.getDistrict());
                mplateid = entity.getDistrictid();
                mdistrictid = entity.getDistrictid();
            }
            // Rebuilds the picker text from the stored range: both prices are truncated to int,
            // joined into one string and given the buy-price unit, the reverse of the parsing in
            // submit.
            int[] _price = {0,0};
            _price[0] = (int)entity.getMinprice();
            _price[1] = (int)entity.getMaxprice();
            String _pricestr = StringUtil.getStrFromInt(_price);
            _pricestr = FxmStringUtils.getPriceWithUnit(_pricestr);
            msvPrice.setText(_pricestr);

            // Counts 0 to 3 check their own button; any other value, including 4 or more and
            // negatives, checks the fourth button.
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
            // Empty text or "不限" checks the no-limit button; text matching none of the five labels
            // leaves the group unchanged.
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
            // Only the exact string "1" counts as yes; any other value checks the no button.
            if (entity.getIsfiveyear().equals("1")) {
                mrbisFiveYes.setChecked(true);
            }else {
                mrbisFiveNo.setChecked(true);
            }
            if (entity.getIstwocert().equals("1")) {
                mrbisTwoYes.setChecked(true);
            }else {
                mrbisTwoNo.setChecked(true);
            }
            if (entity.getIsdegree().equals("1")) {
                mrbisDegreeYes.setChecked(true);
            }else {
                mrbisDegreeNo.setChecked(true);
            }


            // The record's phone also goes into the base's moldPhoneNumber before
            // noShowInputYZMView is called.
            metInputName.setText(entity.getOwnername());
            metInputPhone.setText(entity.getOwnerphone());
            moldPhoneNumber = entity.getOwnerphone();
            noShowInputYZMView();
        }
    }

    @Override
    protected void initBaseListener() {
        super.initBaseListener();
        // This fragment serves as both the location callback and the release button's click
        // handler; onClick forwards the release id to submit.
        mlsvLocation.setOnChoseLocationListener(this);
        btn_release.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handles its clicks first; here only the release button is handled.
        switch (v.getId()) {
            case R.id.btn_release://发布按钮
                submit();
                break;
        }
    }

    @Override
    protected boolean checkDataIsOk() {
        // Checks name, phone, verification code and location in that order and stops at the first
        // failure, putting an error on the field or, for location, showing a toast. The code is
        // checked only when the base's misShouldInputYzm flag is set.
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
        else if (misShouldInputYzm && !mGetYzmUtil.checkYZMCodeisRight()) {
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

    @Override
    public void receiveChoseLocation(LocationNames data) {
        // Only the plate id follows the picker; mdistrictid keeps its earlier value.
        mplateid = data.getId();
	}

	public void submit(){
        if (checkDataIsOk()) {

            // Every choice below comes from the tag of the checked radio button, so each group
            // must have a button checked for the lookup to find a view.
            String _price = msvPrice.getText().toString();
            int[] _prices = StringUtil.getIntegersFromString(_price);
            int _roomcount = Integer.valueOf(getView().findViewById(mrgRoomCount.getCheckedRadioButtonId()).getTag().toString());//default 0 代表不限
            String _fitid = getView().findViewById(mrgFit.getCheckedRadioButtonId()).getTag().toString();
            //发布信息到服务器
            JSONObject jsonObj = new JSONObject();
            String _isfive = getView().findViewById(mrgisFive.getCheckedRadioButtonId()).getTag().toString();//1是 0否
            String _isTwo = getView().findViewById(mrgisTwo.getCheckedRadioButtonId()).getTag().toString();//1是 0否
            String _isDegree = getView().findViewById(mrgisDegree.getCheckedRadioButtonId()).getTag().toString();//1是 0否
            // An exception while filling the JSON is only logged, so the request is still sent
            // with the keys added before it. hallcount is always 0 on this form.
            try {
                jsonObj.put("districtid", mdistrictid);
                jsonObj.put("plateid",mplateid);
                jsonObj.put("roomcount", _roomcount);
                jsonObj.put("hallcount", 0);
                jsonObj.put("minprice",_prices[0]);
                jsonObj.put("maxprice",_prices[1]);
                jsonObj.put("ownername",metInputName.getText().toString());
                jsonObj.put("fitid",_fitid);
                jsonObj.put("audfile",maudfile);
                jsonObj.put("isfiveyear", _isfive);
                jsonObj.put("istwocert", _isTwo);
                jsonObj.put("isdegree", _isDegree);
                jsonObj.put("ownerphone",metInputPhone.getText().toString());
            } catch (Exception e) {
                HLog.i("wangxiao", "转换错误"+e.toString());
            }
            HLog.i("wangxiao","json:"+jsonObj.toString());
            AjaxParams _params;
            // A new request uses the publish parameters; an edit uses the update parameters with
            // the record's id.
            if (!isEdit) {
                _params = mParamsUtil.pubHouseQiuGouInfo(jsonObj.toString());
            }else {
                _params = mParamsUtil.updateHouseQiuGou(mEntity.getId(), jsonObj.toString());
            }

            // The recording is attached as filename only for a new request with a non-empty
            // voicePath; if the file is missing, the error is printed and the request goes ahead
            // without it.
            if (!isEdit && !TextUtils.isEmpty(voicePath)) {
                File file = new File(voicePath);
                try {
                    _params.put("filename", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Both callbacks dismiss this progress dialog. The failure toast is skipped when the
            // fragment no longer has an activity.
            HProgress.show(getActivity(), "发布中....");
            mHttp.post("http://house-app.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    HProgress.dismiss();
                    releaseResult(t);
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
	
}

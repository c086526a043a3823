/*
 * A fragment that collects a second-hand house sale listing and posts it to the server, either as
 * a new listing or as an edit of an existing one. onCreateView inflates the layout and binds the
 * annotated fields, initBaseVirable fills the pickers, and the release button runs checkDataIsOk
 * and then startUpload under a progress dialog. release takes a video path and two image arrays,
 * builds the building and house JSON strings, and posts them. setHouseInfo switches the fragment
 * to edit mode and fills every widget, so release later sends an update keyed by editHouseInfo's
 * id.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.ShowMessageUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.HouseInfoEntity;
import com.selrerio.fmm.personal.ui.base.fragment.BaseRelaseHouseFragment;
import com.selrerio.fmm.personal.ui.widget.SelectView;
import com.elrario.lib.ui.view.HProgress;
import com.elrario.lib.utils.HString;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

public class RelaseSecondHouseSaleFragment extends BaseRelaseHouseFragment {

    /**
     * Release button; setHouseInfo relabels it to "保存" (save) in edit mode.
     */
    @ViewInject(id = R.id.btn_release)
    Button mbtRelase;

    //房龄
    @ViewInject(id = R.id.sv_houseage)
    SelectView sv_houseage;

    //产权年限
    @ViewInject(id = R.id.sv_propyear)
    SelectView sv_propyear;

    /**
     * Shows MainApplication.FULL_YEAR followed by " : ", set in initBaseVirable.
     */
    @ViewInject(id = R.id.tv_full_year)
    TextView mtvFullYear;

    /**
     * In each yes/no pair below, release sends the tag of whichever button is checked, and
     * setHouseInfo checks the yes button only when the stored flag is "1".
     */
    @ViewInject(id = R.id.rb_ismort_yes)
    RadioButton mrbIsMortYes;
    @ViewInject(id = R.id.rb_ismort_no)
    RadioButton mrbIsMortNo;
    @ViewInject(id = R.id.rg_ismort)
    RadioGroup rg_ismort;

    @ViewInject(id = R.id.rb_istwocertyes)
    RadioButton mrbIsTwoYes;
    @ViewInject(id = R.id.rb_istwocertno)
    RadioButton mrbIsTwoNo;
    @ViewInject(id = R.id.rg_istwocert)
    RadioGroup rg_istwocert;

    @ViewInject(id = R.id.rb_isfiveyearyes)
    RadioButton mrbIsFiverYes;
    @ViewInject(id = R.id.rb_isfiveyearno)
    RadioButton mrbIsFiverNo;
    @ViewInject(id = R.id.rg_isfiveyear)
    RadioGroup rg_isfiveyear;

    @ViewInject(id = R.id.rb_degree_yes)
    RadioButton mrbIsDegreeYes;
    @ViewInject(id = R.id.rb_degree_no)
    RadioButton mrbIsDegreeNo;
    @ViewInject(id = R.id.rg_degree)
    RadioGroup rg_degree;

    /**
     * Set only by setHouseInfo, which also sets isEdit to true; release reads its id only when
     * isEdit is true.
     */
    HouseInfoEntity editHouseInfo;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and is not attached here; the returned view is
        // what the fragment shows.
        View _view = inflater.inflate(R.layout.f_pub_sell, null);
        // Binds every @ViewInject field by id against the new view; until this runs those fields
        // are null, so setHouseInfo and the initBase methods need it first.
        FinalActivity.initInjectedView(this, _view);
        return _view;
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
    }

    @Override
    protected void initBaseVirable() {
        super.initBaseVirable();
        // Picker positions chosen from these arrays later index fixed code arrays in release: four
        // house-age codes and three property-year codes, so the resource arrays must not be
        // longer.
        String[] datas = getResources().getStringArray(R.array.spinner_houseage);
        sv_houseage.setData(datas);
        datas = getResources().getStringArray(R.array.spinner_propyear);
        sv_propyear.setData(datas);
        mtvFullYear.setText(MainApplication.FULL_YEAR + " : ");
    }

    @Override
    protected void initBaseListener() {
        super.initBaseListener();
        mbtRelase.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; only the release button is handled here.
        super.onClick(view);
        int _id = view.getId();
        switch (_id) {
            case R.id.btn_release:
                // When the check fails, no progress dialog is shown and nothing is uploaded; the
                // dialog shown here is dismissed in both callbacks of the post in release.
                if (checkDataIsOk()) {
                    HProgress.show(getActivity(), "正在发布中");
                    startUpload();
                }
                break;
        }
    }

    @Override
    protected void release(String videoPathStr, JSONArray huxingtu, JSONArray fangwutu) throws JSONException {
        // Numeric fields are trimmed before parsing; phone and description are sent as typed.
        String buildname = et_buildname.getText().toString().trim();
        String roomcount = et_roomcount.getText().toString().trim();
        String hallcount = et_hallcount.getText().toString().trim();
        String toiletcount = et_toiletcount.getText().toString().trim();
        String totalfloor = et_totalfloor.getText().toString().trim();
        String currfloor = et_currfloor.getText().toString().trim();
        String housearea = et_housearea.getText().toString().trim();
        String totalprice = et_totalprice.getText().toString().trim();
        String _mobile = metInputPhone.getText().toString();
        String describe = tv_describe.getText().toString();

        // The building part of the request: building id and name, the current city id as
        // districtid, and the plate id with the district text.
        JSONObject obj = new JSONObject();
        obj.put("buildid", buildid);
        obj.put("buildname", buildname);
        obj.put("buildabrr", "");
        obj.put("districtid", MainApplication.CITY_ID);
        obj.put("plateid", plateid);
        obj.put("plate", tv_district.getText().toString());
        String buildinfo = obj.toString();

        JSONObject obj1 = new JSONObject();
        // new Integer throws NumberFormatException on text such as "" or "3.5", while area and
        // price go through new Double, so "89.6" parses.
        obj1.put("roomcount", new Integer(roomcount));
        obj1.put("hallcount", new Integer(hallcount));
        obj1.put("toiletcount", new Integer(toiletcount));
        obj1.put("totalfloor", new Integer(totalfloor));
        obj1.put("currfloor", new Integer(currfloor));
        obj1.put("housearea", new Double(housearea));
        obj1.put("totalprice", new Double(totalprice));

        // The picker position picks the code, e.g. position 2 sends "fwjzx"; the order must match
        // the picker's items.
        String fit_arr[] = {"fwmp", "fwqs", "fwjzx", "fwzz", "fwjz", "fwhz"};
        obj1.put("fitid", String.valueOf(fit_arr[sv_fit.getSelectedItemPosition()]));

        String buildtype_arr[] = {"wyspf", "wylzf", "wyfgf", "wyjzf", "wybs", "wyqt"};

        obj1.put("buildtypeid", buildtype_arr[sv_buildtype.getSelectedItemPosition()]);
        obj1.put("describe", describe);
        // A null video path is sent as an empty string, so the key is always present.
        if (videoPathStr != null) {
            obj1.put("videoaddr", videoPathStr);
        } else {
            obj1.put("videoaddr", "");
        }

        // Orientation codes come from a resource array parallel to the orient picker.
        String[] orientApi = getResources().getStringArray(R.array.orient_id);
        obj1.put("orientid", orientApi[sv_orient.getSelectedItemPosition()]);
        obj1.put("ownername", metInputName.getText().toString());
        obj1.put("ownerphone", _mobile);
        obj1.put("isditie", "");
        obj1.put("isvideo", "");
        obj1.put("title", "");
        obj1.put("huxingtu", huxingtu);
        obj1.put("fangwutu", fangwutu);
        obj1.put("resourceid", "wtfb");
        obj1.put("propcert", 0);
        // With no button checked, the checked id is -1, findViewById returns null and getTag
        // throws.
        String ismort = getView().findViewById(rg_ismort.getCheckedRadioButtonId()).getTag().toString();
        String isfiveyear = getView().findViewById(rg_isfiveyear.getCheckedRadioButtonId()).getTag().toString();
        String istwocert = getView().findViewById(rg_istwocert.getCheckedRadioButtonId()).getTag().toString();
        String isdegree = getView().findViewById(rg_degree.getCheckedRadioButtonId()).getTag().toString();
        obj1.put("ismort", ismort);
        obj1.put("isfiveyear", isfiveyear);
        obj1.put("istwocert", istwocert);
        obj1.put("isdegree", isdegree);

        String[] propyearcode = {"cqnxesn", "cqnxwsn", "cqnxqsn"};
        obj1.put("propyearcode", propyearcode[sv_propyear.getSelectedItemPosition()]);

        // Position n sends the code n+1, e.g. position 0 sends "1".
        String[] houseages = {"1", "2", "3", "4"};
        obj1.put("houseage", houseages[sv_houseage.getSelectedItemPosition()]);

        String houseinfo = obj1.toString();
        AjaxParams params = null;
        // Edit mode sends only the listing id and the house JSON; a new listing also sends the
        // phone and the building JSON.
        if (isEdit) {
            params = mParamsUtil.updateSaleHouseInfo(editHouseInfo.getId(), houseinfo);
        } else {
            params = mParamsUtil.userReleaseSellHouse(_mobile, buildinfo, houseinfo);
        }


        // The raw response text goes to releaseResult.
        mhttp.post("http://b2b.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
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
                // The callback can arrive after the fragment is detached, when getActivity is null
                // and no error is shown.
                if (getActivity() != null) {
                    ShowMessageUtil.showFailNetError(getActivity());
                }
            }
        });
    }

    /**
     * Reads and writes injected views, so call it only after onCreateView has bound them.
     */
    public void setHouseInfo(HouseInfoEntity info) {
        isEdit = true;
        editHouseInfo = info;
        mbtRelase.setText("保存");

        plateid = info.getPlateid();
        et_buildname.setAutoInputStatus(true);
        et_buildname.setText(info.getBuildname());
        et_buildname.setAutoInputStatus(false);
        tv_district.setText(info.getDistrict());
        et_roomcount.setText(String.valueOf(info.getRoomcount()));
        et_hallcount.setText(String.valueOf(info.getHallcount()));
        et_toiletcount.setText(String.valueOf(info.getToiletcount()));
        et_currfloor.setText(String.valueOf(info.getCurrfloor()));
        et_totalfloor.setText(String.valueOf(info.getTotalfloor()));
        // Fractions are kept, so an untouched area of 89.6 is sent back as 89.6; 90.0 shows as 90.
        et_housearea.setText(BigDecimal.valueOf(info.getHousearea()).stripTrailingZeros().toPlainString());
        // stripTrailingZeros turns 150.0 into 1.5E+2, and toPlainString prints it as "150".
        et_totalprice.setText(BigDecimal.valueOf(info.getTotalprice()).stripTrailingZeros().toPlainString());
        tv_describe.setText(info.getFunddesc());

        // The stored text is shown even when it isn't in the array; the picker position changes
        // only for a non-negative match.
        String[] tagArray = getResources().getStringArray(R.array.spinner_orient);
        sv_orient.setText(info.getOrientation());
        int position = HString.atArrayPosition(tagArray, info.getOrientation());
        if (position >= 0) {
            sv_orient.setSelect(position);
        }

        tagArray = getResources().getStringArray(R.array.spinner_fit_name);
        position = HString.atArrayPosition(tagArray, info.getFit());
        sv_fit.setText(info.getFit());
        if (position >= 0) sv_fit.setSelect(position);

        // Unlike orientation and fit, only the selection is set here, not the text.
        tagArray = getResources().getStringArray(R.array.spinner_buildtype);
        position = HString.atArrayPosition(tagArray, info.getBuildtype());
        if (position >= 0) sv_buildtype.setSelect(position);

        metInputPhone.setText(info.getOwnerphone());
        metInputName.setText(info.getOwnername());

        // Keeps the stored phone number before noShowInputYZMView is called.
        moldPhoneNumber = info.getOwnerphone();
        noShowInputYZMView();
        // Only the first stored floor-plan image is used.
        if (info.getHuxingtu() != null && info.getHuxingtu().length > 0) {
            houseImage = info.getHuxingtu()[0];
            imgv_hose_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            reloadHuxingTuImage();
        }

        if (info.getFangwutu() != null && info.getFangwutu().length > 0) {
            // Every stored house photo is appended to images before the photos are redrawn.
            for (String str : info.getFangwutu()) {
                images.add(str);
            }
            reloadHouseImage();
        }

        // The video preview and address are restored only when a preview picture is present.
        if (!TextUtils.isEmpty(info.getVideopic())) {
            imgv_video.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fb.display(imgv_video, info.getVideopic());
            videoFilePath = info.getVideoaddr();
        }


        // As with orientation, a matched name moves the picker, and release turns that position
        // into a property-year code.
        sv_propyear.setText(info.getPropyearname());
        tagArray = getResources().getStringArray(R.array.spinner_propyear);
        position = HString.atArrayPosition(tagArray, info.getPropyearname());
        sv_propyear.setText(info.getPropyearname());
        if (position >= 0) sv_propyear.setSelect(position);

        // A matched house age sets the position that release maps to a code from "1" to "4".
        sv_houseage.setText(info.getHouseage());
        tagArray = getResources().getStringArray(R.array.spinner_houseage);
        position = HString.atArrayPosition(tagArray, info.getHouseage());
        sv_houseage.setText(info.getHouseage());
        if (position >= 0) sv_houseage.setSelect(position);

        // Null or any value other than "1" checks the no button, so each group ends with a checked
        // button, as the tag reads in release need.
        if ("1".equals(info.getIstwocert())) {
            mrbIsTwoYes.setChecked(true);
        } else {
            mrbIsTwoNo.setChecked(true);
        }

        if ("1".equals(info.getIsmort())) {
            mrbIsMortYes.setChecked(true);
        } else {
            mrbIsMortNo.setChecked(true);
        }

        if ("1".equals(info.getIsfiveyear())) {
            mrbIsFiverYes.setChecked(true);
        } else {
            mrbIsFiverNo.setChecked(true);
        }

        if ("1".equals(info.getIsdegree())) {
            mrbIsDegreeYes.setChecked(true);
        } else {
            mrbIsDegreeNo.setChecked(true);
        }

    }
}

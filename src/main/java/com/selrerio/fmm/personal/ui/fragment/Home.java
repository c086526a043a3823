/*
 * Home screen fragment that shows an ad banner, shortcut buttons and a list of recommended houses.
 * onActivityCreated creates the list state, wires listeners and sends two POST requests through
 * the inherited mHttp, mParamsUtil and mGson. The ad and list responses fill the banner and the
 * mdata list. mdata is the adapter's backing list, and the item-click, add-collection and
 * cancel-collection methods all index into it. City choices write the shared MainApplication city
 * fields that later list requests read. A successful return from the custom-made house screen
 * reloads the list.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.utils.ShowMessageUtil;
import com.selrerio.fmm.lib.utils.ViewUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.lib.view.TitleScorllPage;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.Ad;
import com.selrerio.fmm.personal.entity.HouseListInfo;
import com.selrerio.fmm.personal.interfaces.OnChoseCityListener;
import com.selrerio.fmm.personal.result.AdResult;
import com.selrerio.fmm.personal.result.HouseListResult;
import com.selrerio.fmm.personal.ui.act.CalculatorWebViewAct;
import com.selrerio.fmm.personal.ui.act.CursomMadeHouseAct;
import com.selrerio.fmm.personal.ui.act.HouseAct;
import com.selrerio.fmm.personal.ui.act.HouseDetailAct;
import com.selrerio.fmm.personal.ui.act.NewsAct;
import com.selrerio.fmm.personal.ui.act.NewsDetailAct;
import com.selrerio.fmm.personal.ui.adapter.GuessLikeHouseInfoAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single onClick dispatches every tap on the shortcut views and buttons by view id, and
 * onItemClick handles taps on list rows.
 */
public class Home extends BaseFragment implements OnChoseCityListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /* 当前地址文本框 */
    @ViewInject(id = R.id.tv_city)
    TextView mtvCity;

    /* 定制购房 */
    @ViewInject(id = R.id.tv_curstom_make_house)
    TextView mtvCurstomMakeHouse;

    /* 广告栏 */
    @ViewInject(id = R.id.sp)
    TitleScorllPage msp;

    /* 更多推荐购房 */
    @ViewInject(id = R.id.bt_more_house)
    Button mbtMoreHouse;

    @ViewInject(id = R.id.tv_func_01)
    TextView tv_func_01;

    @ViewInject(id = R.id.tv_func_02)
    TextView tv_func_02;

    @ViewInject(id = R.id.tv_func_03)
    TextView tv_func_03;

    @ViewInject(id = R.id.tv_func_04)
    TextView tv_func_04;


    @ViewInject(id = R.id.lv)
    ListView mlv;

    //广告栏数据
    ArrayList<Ad> ads;

    /**
     * Wraps mdata directly, so the list only changes on screen after mdata is mutated and
     * notifyDataSetChanged is called.
     */
    GuessLikeHouseInfoAdapter madapter;

    @ViewInject(id = R.id.sv_home)
    ScrollView scrollView;

    List<HouseListInfo> mdata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated against the container but not attached; the fragment manager
        // attaches it.
        View view = inflater.inflate(R.layout.f_home, container, false);
        FinalActivity.initInjectedView(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before loadAds and getLikeHouse, because their callbacks use ads, mdata and
        // madapter.
        initVirable();
        initListener();
        loadAds();
        getLikeHouse();
    }

    private void initVirable() {
        ads = new ArrayList<Ad>();
        msp.configImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mdata = new ArrayList<HouseListInfo>();
        madapter = new GuessLikeHouseInfoAdapter(mdata, getActivity());
        mlv.setAdapter(madapter);
    }

    private void initListener() {
        mtvCurstomMakeHouse.setOnClickListener(this);
        mtvCity.setOnClickListener(this);
        mbtMoreHouse.setOnClickListener(this);
        tv_func_01.setOnClickListener(this);
        tv_func_02.setOnClickListener(this);
        tv_func_03.setOnClickListener(this);
        tv_func_04.setOnClickListener(this);
        msp.setOnItemClickLister(new TitleScorllPage.OnItemClickListener() {

            @Override
            public void click(int position) {

                Intent intent = new Intent(getActivity(),
                        NewsDetailAct.class);
                // The banner position maps to the same index in ads, which was filled in the same
                // order as the banner's urls and titles.
                intent.putExtra("id", ads.get(position).getId());

                intent.putExtra("classId", ads.get(position).getClassId());

                Home.this.startActivity(intent);


            }
        });
        mlv.setOnItemClickListener(this);
    }

    /* 加载广告栏 */
    private void loadAds() {

        LoadView.show(getActivity());

        AjaxParams params = mParamsUtil.adImages(0);
        LoadView.show(getActivity());
        mHttp.post("http://api.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // When the page is closed, the response returns before dismissing the loader or
                // touching any views.
                if (mPageColsed)
                    return;
                LoadView.dismiss();
                if (!TextUtils.isEmpty(t)) {
                    try {
                        // Any parse or access exception is caught and ignored, which leaves the
                        // banner as it was.
                        AdResult adResult = mGson.fromJson(t, AdResult.class);
                        if (100 == adResult.getCode()) {
                            ads = adResult.getResult();
                            // An empty result list leaves the banner without data and without
                            // auto-scroll, but ads is still replaced by it.
                            if (ads.size() > 0) {

                                // Parallel arrays, so index i in urls and title always describes
                                // the same ad.
                                String[] urls = new String[ads.size()];

                                String[] title = new String[ads.size()];
                                 
                                for (int i = 0; i < urls.length; i++) {
                                    urls[i] = ads.get(i).getImgUrl();
                                    title[i] = ads.get(i).getTitle();
                                }
                                msp.setData(urls);
                                msp.setTitle(title);

                                msp.startAutoScroll();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LoadView.dismiss();
            }
        });
    }


    @Override
    public void onReceiveCityInfo(LocationNames cityinfo) {
        // A null or empty title is ignored. If the view is not created yet, the global city fields
        // are not updated either.
        if (cityinfo.getTitle() != null && !TextUtils.isEmpty(cityinfo.getTitle())) {
            if (mtvCity != null) {
                mtvCity.setText(cityinfo.getTitle());
                // getLikeHouse reads CITY_ID when it builds its request, so the next list load
                // uses this city.
                MainApplication.CITY_ID = cityinfo.getId();
                MainApplication.CITY_NAME = cityinfo.getTitle();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int _id = view.getId();
        switch (_id) {
            case R.id.tv_curstom_make_house://定制
                Intent intent = new Intent(getActivity(), CursomMadeHouseAct.class);
                // Request code 2 is matched in onActivityResult, which reloads the list after an
                // OK result.
                startActivityForResult(intent, 2);
                break;
            case R.id.bt_more_house://更多购房意向
                gotoMoreMakeHouseAct();
                break;
            case R.id.tv_func_01:
            {
                Intent intent01 = new Intent(getActivity(), HouseAct.class);
                intent01.putExtra("state", BaseActivity.STATE_SECOND_HOUSE);
                startActivity(intent01);
            }
                break;
            case R.id.tv_func_02:
            {
                Intent intent01 = new Intent(getActivity(), HouseAct.class);
                intent01.putExtra("state", BaseActivity.STATE_RENTING);
                startActivity(intent01);
            }
               break;
            case R.id.tv_func_03:
                Intent intent3 = new Intent();
				intent3.setClass(getActivity(), NewsAct.class);
				startActivity(intent3);
                break;
            case R.id.tv_func_04:
            {
                Intent intent04 = new Intent();
                intent04.setClass(getActivity(), CalculatorWebViewAct.class);
                startActivity(intent04);
            }
                break;
            default:
                break;
        }
    }

    private void getLikeHouse() {
        // A flag of 1 selects query type 1, and every other flag selects 2. For example, a flag of
        // 0 gives query type 2.
        int querytype = 0;
        switch (MainApplication.MAKE_HOUSE_FLAG) {
            case 1:
                querytype = 1;
                break;
            case 2:
                querytype = 2;
                break;
            default:
                querytype = 2;
                break;
        }

        AjaxParams params = mParamsUtil.makehouse(querytype, MainApplication.CITY_ID, getSearchInfo(), 1, 8);

        mHttp.post("http://api.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);

                // Only a response code of 100 goes on to parsing; other codes leave the list
                // unchanged.
                int code = ResultUtil.checkInfo(o, true, getActivity());

                if (code == 100) {
                    try {
                        HouseListResult result = mGson.fromJson(o, HouseListResult.class);

                        // A null or empty result keeps the previous rows instead of clearing the
                        // list.
                        if (result.getResult() != null && result.getResult().size() > 0) {
                            mdata.clear();
                            mdata.addAll(result.getResult());
                            madapter.notifyDataSetChanged();


                            // The list is resized after notifyDataSetChanged so the resize sees
                            // the new rows, then the enclosing ScrollView is moved back to the
                            // top.
                            ViewUtil.setListViewHeightBasedOnChildren(mlv);

                            scrollView.smoothScrollTo(0, 0);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /* 跳转到房源详情界面 */
    private void gotoHouseDetailAct(int position) {
        // A negative position is ignored. The position is not checked against the size of mdata.
        if (position > -1) {
            String id = mdata.get(position).getId();
            // A house status of 1 gives a source type of 1, and any other status gives 0. For
            // example, status 2 gives source type 0.
            int type = mdata.get(position).getHoustatus();
            int sourtype = 0;

            if (type == 1) {
                sourtype = 1;
            }
            Intent intent = new Intent(getActivity(), HouseDetailAct.class);
            intent.putExtra("id", id);
            intent.putExtra("sourceType", sourtype);
            startActivity(intent);
        }
    }

    /**
     * Latitude and longitude are always included, while price, area, room, plate and character
     * filters are added only when a search condition is set. Any JSON exception is swallowed, so
     * the string returned holds whatever keys were added before the failure.
     */
    public String getSearchInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("lat", MainApplication.latitude);
            json.put("lng", MainApplication.longitude);

            if (null != MainApplication.CONDITION_SEARCHENTITY) {
                json.put("minprice", MainApplication.CONDITION_SEARCHENTITY.getMinprice());
                json.put("maxprice", MainApplication.CONDITION_SEARCHENTITY.getMaxprice());
                json.put("roomcount", MainApplication.CONDITION_SEARCHENTITY.getRoomcount());
                json.put("maxarea", MainApplication.CONDITION_SEARCHENTITY.getMaxarea());
                json.put("minarea", MainApplication.CONDITION_SEARCHENTITY.getMinarea());
                json.put("plateid", MainApplication.CONDITION_SEARCHENTITY.getLocationId());
                Log.i("searchlog", "地区：" + MainApplication.CONDITION_SEARCHENTITY.getLocationId());

                if (MainApplication.CONDITION_SEARCHENTITY.getCharacter() != null) {
                    JSONArray jsonarray = new JSONArray();
                    // The character array is copied element by element into a JSON array under the
                    // key "character".
                    for (int i = 0; i < MainApplication.CONDITION_SEARCHENTITY.getCharacter().length; i++) {
                        jsonarray.put(MainApplication.CONDITION_SEARCHENTITY.getCharacter()[i]);
                    }
                    json.put("character", jsonarray);
                }

            }
        } catch (Exception e) {
        }
        Log.i("searchlog", "serarch info: " + json.toString());
        return json.toString();
    }


    /* 查看更多买房意向的预约房源 */
    private void gotoMoreMakeHouseAct() {
        // Opens the house list with iscust set to 1 and the state chosen below.
        Intent intent = new Intent(getActivity(), HouseAct.class);
        intent.putExtra("iscust", 1);
        int state = BaseActivity.STATE_SECOND_HOUSE;
        // Flag 1 maps to STATE_RENTING. Flag 2 and any other value map to STATE_SECOND_HOUSE, the
        // initial state.
        switch (MainApplication.MAKE_HOUSE_FLAG) {
            case 1:
                state = BaseActivity.STATE_RENTING;
                break;
            case 2:
                state = BaseActivity.STATE_SECOND_HOUSE;
                break;
            default:
                state = BaseActivity.STATE_SECOND_HOUSE;
                break;
        }

        intent.putExtra("state", state);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only for the custom-made request code and an OK result; a cancelled
        // return changes nothing.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            getLikeHouse();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position is passed on unchanged as the index into mdata.
        gotoHouseDetailAct(i);
    }

    /**
     * The house is taken at call time, so the response marks that house even if the list reloads
     * meanwhile. The position must be a valid index into mdata at call time.
     */
    public void addMapCollection(final int position) {
        final HouseListInfo house = mdata.get(position);
        String id = house.getId();
        AjaxParams params = mParamsUtil.addCollection(id, 1);
        LoadView.show(getActivity());
        mHttp.post("http://api.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LoadView.dismiss();
                int code = ResultUtil.checkInfo(t, true, getActivity());

                if (code == 100) {
                    // Marking the house as stored (1) and then notifying the adapter redraws its
                    // row.
                    house.setIsstow(1);
                    madapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LoadView.dismiss();
                // A failure hides the loader and shows the network error message, and the house's
                // stored flag stays unchanged.
                ShowMessageUtil.showFailNetError(getActivity());
            }
        });
    }

    /**
     * The item is read again by position when the response arrives, so the position must still be
     * a valid index into mdata at call time and at response time.
     */
    public void cancelMapCollection(final int position) {
        String id = mdata.get(position).getId();
        AjaxParams params = mParamsUtil.deleteCollection(id, 1);
        LoadView.show(getActivity());
        mHttp.post("http://api.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LoadView.dismiss();
                int code = ResultUtil.checkInfo(t, true, getActivity());

                if (code == 100) {
                    // The flag goes back to 0 on whichever item sits at this position when the
                    // response arrives.
                    mdata.get(position).setIsstow(0);
                    madapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LoadView.dismiss();
                ShowMessageUtil.showFailNetError(getActivity());
            }
        });
    }


}

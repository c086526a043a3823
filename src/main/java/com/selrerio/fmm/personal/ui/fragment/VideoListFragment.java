/*
 * Shows a paged list of housing video entries, topped by a two-page header that swaps between a
 * keyword search box and a row of filter buttons. Clicks, popup changes, the rent/sale toggle and
 * results from the more-conditions screen all set shared state: query kind, rent flag, filter
 * codes, page number and clear flag. Each of them then calls loadData, which builds a keyword or a
 * filtered JSON query and posts it. The response callback appends entries to the adapter's list,
 * clearing it first when a new query began, and turns off load-more once a page comes back short.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.FangInfoEntity;
import com.selrerio.fmm.personal.interfaces.OnCheckRadioButtonListener;
import com.selrerio.fmm.personal.interfaces.OnNotifactionDataChangeListener;
import com.selrerio.fmm.personal.result.FangResult;
import com.selrerio.fmm.personal.ui.act.HouseDetailAct;
import com.selrerio.fmm.personal.ui.act.SelectMoreConditionAct;
import com.selrerio.fmm.personal.ui.adapter.FangInfoAdapter;
import com.selrerio.fmm.personal.ui.adapter.ViewPagerAdapter;
import com.selrerio.fmm.personal.ui.view.LocationSelectionPopupWindow;
import com.selrerio.fmm.personal.ui.view.PriceSelectionPopupWindow;
import com.selrerio.fmm.personal.ui.view.TypeSelectionPopupWindow;
import com.elrario.lib.ui.widget.HListView;
import com.elrario.lib.utils.HLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, list items, list load-more, popup changes and the rent/sale
 * toggle, so each user action lands in one of the methods below and ends in loadData or a new
 * screen.
 */
public class VideoListFragment extends BaseFragment implements AdapterView.OnItemClickListener, HListView.IHListViewListener, OnNotifactionDataChangeListener, View.OnClickListener, OnCheckRadioButtonListener
{
    @ViewInject(id = R.id.viewpager_video)
    ViewPager mViewPager;
    
    @ViewInject(id = R.id.lv_content)
    HListView mlv;
    
    LocationSelectionPopupWindow mPopWindowoLocation;
    
    TypeSelectionPopupWindow mPopWindowType;
    
    PriceSelectionPopupWindow mPopWindowBuyPrice;
    
    PriceSelectionPopupWindow mPopWindowRentPrice;
    
    TextView mtvChoseOther,
            mtvLocation,
            mtvType,
            mtvPrice,
            mtvChoseMore,
            mtvBackKey;
    
    ImageView mivSearch;
    
    EditText metSearchkey;
    
    /**
     * Filter codes from the more-conditions screen. They start empty or zero, are replaced in
     * onActivityResult and are sent only by getSearchPostJsonString.
     */
    String msourceCode = "";
    
    int mRoomCountCode = 0;
    
    String mfitCode = "";
    
    String msortCode = "";
    
    String mkey = "";
    
    /**
     * True for rent, false for sale. It picks the price popup, the Querytype (1 or 2), the
     * adapter's video type and the detail screen's sourceType.
     */
    boolean misRent = true;
    
    /**
     * Query kind: 1 sends the keyword-only query from getKeyPostJsonString, 2 the filtered query
     * from getSearchPostJsonString. Any other value leaves the request parameters null.
     */
    public int mtype = 1;
    
    /**
     * Kind of the last load that returned entries. When mtype differs from it, loadData starts
     * again at page 1.
     */
    private int moldtype = mtype;
    
    List<FangInfoEntity> mlistFanginfo;
    
    FangInfoAdapter madapterListView;
    
    List<View> mlist;
    
    ViewPagerAdapter madapter;
    
    View _leftSearch;
    
    View _rightSearch;
    
    /**
     * Last keyword submitted with the search icon. A click with unchanged text does not reload.
     */
    private String mstrSearch = "";
    
    /**
     * One-based page index sent with each request for 20 entries. onLoadMore raises it, and
     * onFailure lowers it again when that request fails.
     */
    int mLoadPage = 1;
    
    /**
     * Set when a new query replaces the list. loadData resets to page 1, and the success callback
     * clears the old entries once and then resets the flag.
     */
    boolean misClearOldData = false;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Only the fragment layout gets field injection. The two search pages are inflated
        // separately here, searched by hand in initView and become the ViewPager's pages in
        // initVirable.
        View view = inflater.inflate(R.layout.f_look_video_list, null);
        _leftSearch = inflater.inflate(R.layout.view_search_left, null);
        _rightSearch = inflater.inflate(R.layout.view_search_right, null);
        FinalActivity.initInjectedView(this, view);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView finds the header views, initVirable sets text on them and builds
        // the popups, and initListener registers on those popups, so each step needs the one
        // before it. loadData runs last, with mtype 1 and page 1.
        initView();
        initVirable();
        initListener();
        loadData();
    }
    
    private void initView()
    {
        mivSearch = (ImageView) _leftSearch.findViewById(R.id.iv_search);
        metSearchkey = (EditText) _leftSearch.findViewById(R.id.et_search_keycontent);
        mtvChoseOther = (TextView) _leftSearch.findViewById(R.id.tv_chose_other);
        
        mtvLocation = (TextView) _rightSearch.findViewById(R.id.rb_regsion);
        mtvBackKey = (TextView) _rightSearch.findViewById(R.id.tv_back_key);
        mtvType = (TextView) _rightSearch.findViewById(R.id.rb_type);
        mtvPrice = (TextView) _rightSearch.findViewById(R.id.rb_price);
        mtvChoseMore = (TextView) _rightSearch.findViewById(R.id.rb_more);
    }
    
    private void initVirable()
    {
        // Arrow labels for the buttons that move between page 0 (search box) and page 1 (filters).
        mtvChoseOther.setText("->");
        mtvBackKey.setText("<-");
        mlist = new ArrayList<View>();
        mlist.add(_leftSearch);
        mlist.add(_rightSearch);
        madapter = new ViewPagerAdapter(mlist, getActivity());
        mViewPager.setAdapter(madapter);
        
        mPopWindowoLocation = new LocationSelectionPopupWindow(getActivity(), mtvLocation);
        mPopWindowType = new TypeSelectionPopupWindow(getActivity(), mtvType);
        // Both price popups attach to the same price label; the last argument is 2 for the buy
        // popup and 1 for the rent one. onClick and getSearchPostJsonString choose between them
        // with misRent.
        mPopWindowBuyPrice = new PriceSelectionPopupWindow(getActivity(), mtvPrice, 2);
        mPopWindowRentPrice = new PriceSelectionPopupWindow(getActivity(), mtvPrice, 1);
        
        mlistFanginfo = new ArrayList<FangInfoEntity>();
        // The adapter shares mlistFanginfo, so the load callback fills that list in place rather
        // than replacing the adapter.
        madapterListView = new FangInfoAdapter(getActivity(), mlistFanginfo, 2);
        mlv.setAdapter(madapterListView);
        
    }
    
    private void initListener()
    {
        mtvChoseMore.setOnClickListener(this);
        mtvBackKey.setOnClickListener(this);
        mtvChoseOther.setOnClickListener(this);
        mtvLocation.setOnClickListener(this);
        mtvType.setOnClickListener(this);
        mtvPrice.setOnClickListener(this);
        mivSearch.setOnClickListener(this);
        
        mPopWindowoLocation.setOnNotificationDataChangedListener(this);
        mPopWindowType.setOnNotificationDataChangedListener(this);
        mPopWindowRentPrice.setOnNotificationDataChangedListener(this);
        mPopWindowBuyPrice.setOnNotificationDataChangedListener(this);
        
        mlv.setOnItemClickListener(this);
        // Pull-to-refresh is off, so onRefresh stays empty and further pages come only from
        // load-more.
        mlv.setPullRefreshEnable(false);
        mlv.setPullLoadEnable(true);
        mlv.setHListViewListener(this);
    }
    
    @Override
    public void onClick(View view)
    {
        int _id = view.getId();
        switch (_id)
        {
            case R.id.rb_regsion:
                mPopWindowoLocation.show();
                break;
            case R.id.rb_price:
                // Shows the popup for the current mode and dismisses the other, so only one price
                // popup is open at a time.
                if (misRent)
                {
                    mPopWindowRentPrice.show();
                    mPopWindowBuyPrice.dismiss();
                }
                else
                {
                    mPopWindowBuyPrice.show();
                    mPopWindowRentPrice.dismiss();
                }
                break;
            
            case R.id.rb_more:
                Intent _intent = new Intent(getActivity(), SelectMoreConditionAct.class);
                _intent.putExtra("sourceType", 3);
                // Passes the current filters to the condition screen. Its answer returns through
                // onActivityResult under SELECT_MORE_CONDITION.
                _intent.putExtra("quyuCode", mPopWindowoLocation.getTag());
                _intent.putExtra("quyu", mtvLocation.getText());
                _intent.putExtra("typeCode", mPopWindowType.getTag());
                _intent.putExtra("price", mtvPrice.getText());
                _intent.putExtra("sourceCode", msourceCode);
                _intent.putExtra("roomCountCode", mRoomCountCode);
                _intent.putExtra("fitCode", mfitCode);
                _intent.putExtra("sortCode", msortCode);
                startActivityForResult(_intent, SelectMoreConditionAct.SELECT_MORE_CONDITION);
                break;
                
            case R.id.iv_search:
                // A new keyword switches to the keyword query, which ignores the filters, and
                // replaces the list from page 1.
                if (!mstrSearch.equals(metSearchkey.getText().toString()))
                {
                    mstrSearch = metSearchkey.getText().toString();
                    mtype = 1;
                    misClearOldData = true;
                    loadData();
                }
                break;
            case R.id.tv_back_key:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_chose_other:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rb_type:
                mPopWindowType.show();
                break;
        }
    }
    
    private void loadData()
    {
        AjaxParams _params = null;
        // Example: after keyword page 3 loaded with moldtype 1, a filtered query (mtype 2) sends
        // page 1 rather than page 3.
        if (moldtype != mtype)
        {
            mLoadPage = 1;
        }
        if (misClearOldData)
        {// 第一次加载数据 or 更新数据
            mLoadPage = 1;
            mlv.setPullLoadEnable(true);
        }
        switch (mtype)
        {
            case 1:
                // Both kinds request pages of 20 entries, and the callback compares the result
                // size against the same 20.
                _params = mParamsUtil.fangVideo(MainApplication.CITY_ID, getKeyPostJsonString(), mLoadPage, 20);
                break;
            case 2:
                _params = mParamsUtil.fangVideo(MainApplication.CITY_ID, getSearchPostJsonString(), mLoadPage, 20);
                break;
            default:
                break;
        }
        LoadView.show(getActivity());
        mHttp.post("http://om.housing.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>()
        {
            public void onSuccess(String t)
            {
                super.onSuccess(t);
                LoadView.dismiss();
                HLog.i("appdev", "result: " + t);
                // The loading dialog and the list's load-more state are closed before parsing, so
                // they end even if parsing throws.
                mlv.stopLoadMore();
                try
                {
                    FangResult _result = mGson.fromJson(t, FangResult.class);
                    // Clearing here rather than when the request starts keeps the old entries
                    // visible until the answer arrives.
                    if (misClearOldData)
                    {
                        mlistFanginfo.clear();
                        misClearOldData = false;
                    }
                    // Only code 100 with at least one entry counts as data, and only then is
                    // moldtype updated.
                    if (_result.getCode() == 100 && _result.getResult().size() > 0)
                    {
                        moldtype = mtype;
                        mlistFanginfo.addAll(_result.getResult());
                        // 刷新数据
                        if (misRent)
                        {// 出租
                            madapterListView.setVideoType(1);
                        }
                        else
                        {// 出售
                            madapterListView.setVideoType(2);
                        }
                        mlv.setSelection(mlv.getSelectedItemPosition());
                        // A short page marks the last page. Example: 35 results arrive as 20 and
                        // then 15, and the page of 15 turns load-more off.
                        if (_result.getResult().size() < 20)
                        {
                            mlv.setPullLoadEnable(false);
                        }
                    }
                    // An empty page also ends load-more, and the adapter is told of the change,
                    // which matters after a clear has left the list empty.
                    if (_result.getResult().size() == 0)
                    {
                        mlv.setPullLoadEnable(false);
                        madapterListView.notifyDataSetChanged();
                    }
                }
                catch (Exception e)
                {
                }
            };
            
            public void onFailure(Throwable t, int errorNo, String strMsg)
            {
                super.onFailure(t, errorNo, strMsg);
                LoadView.dismiss();
                mlv.stopLoadMore();
                // Undoes the increment from onLoadMore so the next load-more asks again for the
                // failed page. Example: page 3 fails, mLoadPage returns to 2, and the next pull
                // asks for 3 again. Page 1 is never lowered.
                if (mLoadPage > 1)
                {
                    mLoadPage--;
                }
            };
        });
    }
    
    private String getSearchPostJsonString()
    {
        JSONObject _json = new JSONObject();
        try
        {
            // The location popup's tag holds region type, distance and plate id at indexes 0, 1
            // and 2.
            _json.put("regiontype", mPopWindowoLocation.getTag()[0]);
            _json.put("distance", mPopWindowoLocation.getTag()[1]);
            _json.put("plateid", mPopWindowoLocation.getTag()[2]);
            _json.put("buildtype", mPopWindowType.getTag());
            
            int _minprice;
            int _maxprice;
            if (misRent)
            {
                // Price tags hold the minimum at index 0 and the maximum at index 1.
                _minprice = mPopWindowRentPrice.getTag()[0];
                _maxprice = mPopWindowRentPrice.getTag()[1];
            }
            else
            {
                _minprice = mPopWindowBuyPrice.getTag()[0];
                _maxprice = mPopWindowBuyPrice.getTag()[1];
            }
            _json.put("minprice", _minprice);
            _json.put("maxprice", _maxprice);
            _json.put("resource", msourceCode);
            _json.put("roomcount", mRoomCountCode);
            _json.put("fit", mfitCode);
            _json.put("Sort", msortCode);
            // Reads the search box as it is now, not the last submitted keyword in mstrSearch.
            _json.put("Keyword", metSearchkey.getText().toString());
            _json.put("lat", MainApplication.latitude);
            _json.put("lng", MainApplication.longitude);
            
            int _querytype;
            if (misRent)
            {
                _querytype = 1;
            }
            else
            {
                _querytype = 2;
            }
            _json.put("Querytype", _querytype);
        }
        catch (Exception e)
        {
        }
        HLog.i("appdev", "json:" + _json.toString());
        return _json.toString();
    }
    
    private String getKeyPostJsonString()
    {
        JSONObject _json = new JSONObject();
        try
        {
            // The default query sends zeros and empty strings for every filter, with the city id
            // as plateid and the last searched keyword.
            _json.put("regiontype", 0);
            _json.put("distance", 0);
            _json.put("plateid", MainApplication.CITY_ID);
            _json.put("buildtype", "");
            _json.put("minprice", 0);
            _json.put("maxprice", 0);
            _json.put("resource", "");
            _json.put("roomcount", 0);
            _json.put("fit", "");
            _json.put("Sort", "");
            _json.put("Keyword", mstrSearch);
            _json.put("lat", MainApplication.latitude);
            _json.put("lng", MainApplication.longitude);
            
            int _querytype;
            if (misRent)
            {
                _querytype = 1;
            }
            else
            {
                _querytype = 2;
            }
            _json.put("Querytype", _querytype);
        }
        catch (Exception e)
        {
        }
        HLog.i("appdev", "json:" + _json.toString());
        return _json.toString();
    }
    
    @Override
    public void onCheckRadioButtonChecked(boolean isChecked)
    {
        // The current query kind is kept. Only the mode changes, and the list is replaced from
        // page 1.
        misRent = isChecked;
        misClearOldData = true;
        loadData();
    }
    
    @Override
    public void notificationDataChange()
    {
        // Any change in the location, type or price popup switches to the filtered query and
        // replaces the list.
        mtype = 2;
        misClearOldData = true;
        loadData();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for SELECT_MORE_CONDITION is applied. The returned price string
        // goes to the popup of the current mode.
        if (requestCode == SelectMoreConditionAct.SELECT_MORE_CONDITION && resultCode == Activity.RESULT_OK)
        {
            mPopWindowoLocation.setTag(data.getIntArrayExtra("quyuCode"), false);
            mtvLocation.setText(data.getStringExtra("quyu"));
            // The labels are set from the returned display strings while the popups receive the
            // codes, so what the user sees and what getSearchPostJsonString sends both follow the
            // chosen conditions.
            mPopWindowType.setTag(data.getStringExtra("typeCode"), false);
            mtvType.setText(data.getStringExtra("type"));
            mtvPrice.setText(data.getStringExtra("price"));
            if (misRent)
            {
                mPopWindowRentPrice.setTag(data.getStringExtra("price"), false);
            }
            else
            {
                mPopWindowBuyPrice.setTag(data.getStringExtra("price"), false);
            }
            // These codes are kept in fields because only the filtered query sends them. A missing
            // roomCountCode extra falls back to 0.
            msourceCode = data.getStringExtra("sourceCode");
            mRoomCountCode = data.getIntExtra("roomCountCode", 0);
            mfitCode = data.getStringExtra("fitCode");
            msortCode = data.getStringExtra("sortCode");
            mtype = 2;
            misClearOldData = true;
            loadData();
        }
    }
    
    @Override
    public void onRefresh()
    {
    }
    
    @Override
    public void onLoadMore()
    {
        // Raised before the request goes out. onFailure lowers it again on error.
        mLoadPage++;
        loadData();
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
    {
        // 跳转到看房详情
        Intent _intent = new Intent(getActivity(), HouseDetailAct.class);
        int _type;
        if (misRent)
        {
            _type = 1;
        }
        else
        {
            _type = 0;
        }
        _intent.putExtra("sourceType", _type);
        _intent.putExtra("EditType", 1);
        // List positions count the HListView's header views, so these are subtracted before
        // indexing mlistFanginfo.
        _intent.putExtra("id", mlistFanginfo.get(position - mlv.getHeaderViewsCount()).getId());
        startActivity(_intent);
    }
    
}

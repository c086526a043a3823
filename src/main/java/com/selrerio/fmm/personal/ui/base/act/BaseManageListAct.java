/*
 * Base for management list screens that switch a listing's auto-publish or proxy flag on and off.
 * The start and stop methods build a small JSON body, post it, and pass the reply to
 * getAlterResult. On a code of 100 it reloads from page 1 with old data cleared; otherwise it
 * calls resetData. The stop variants first dismiss their confirmation dialog. The confirmation
 * dialogs and a popup menu are built lazily and route clicks to this activity's onClick and
 * onItemClick, with the chosen id kept in mid.
 */
package com.selrerio.fmm.personal.ui.base.act;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.result.PubProxyResult;
import com.selrerio.fmm.personal.ui.adapter.GuanLiAdapter;
import com.selrerio.fmm.personal.ui.base.adapter.BaseManageListAdapter;
import com.elrario.lib.ui.widget.HListView;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public abstract class BaseManageListAct extends BaseRequestLognAct implements View.OnClickListener, HListView.IHListViewListener, AdapterView.OnItemClickListener
{
    protected PopupWindow mpop;
    protected ListView mlistpop;
    /**
     * Page counter for this list, separate from mPage. misClearOldData is set true when reloading
     * after a change and false on load-more, for getData to read.
     */
    protected int mLoadPage = 1;
    protected BaseManageListAdapter mManageAdapter;
    protected boolean misClearOldData = false;
    /**
     * Id of the listing whose stop dialog was last opened, kept for the dialog buttons' click
     * handling.
     */
    protected String mid = "";
    protected Dialog mDialogStopProxy;
    protected Dialog mDialogStopPub;

    GuanLiAdapter madapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    protected void showPopView(View view)
    {
        // Built once and reused; item clicks go to this activity's onItemClick.
        if (mpop == null)
        {
            int imgRids[] = { R.drawable.ic_menu_plus,
                    R.drawable.ic_menu_circle };
            String textNames[] = { "文字发布", "暂停发布" };
            madapter = new GuanLiAdapter(imgRids, textNames, this);
            View viewItem = LayoutInflater.from(this).inflate(
                    R.layout.pop_guanli_item, null);
            mlistpop = (ListView) viewItem.findViewById(R.id.lv_pop_guanli);
            mlistpop.setAdapter(madapter);
            mlistpop.setOnItemClickListener(this);
            mpop = new PopupWindow(viewItem,
                    getResources().getDimensionPixelSize(
                            R.dimen.guanli_pop_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable plus outside-touchable lets a tap outside the popup dismiss
            // it.
            mpop.setBackgroundDrawable(new BitmapDrawable());
            mpop.setFocusable(true);
            mpop.setOutsideTouchable(true);
        }
        mpop.showAsDropDown(view);
    }

    /**
     * @param id
     * @param chk
     * @param pOrp
     *            1 发布，2 代理
     */
    protected String publishOrProxyJson(int id, int chk, int pOrp)
    {
        // For example, id 7, chk 0 and pOrp 2 give {"id":7,"isproxy":0}; any pOrp other than 1 or
        // 2 gives {}.
        JSONObject _JsonObject = new JSONObject();
        try
        {
            if (pOrp == 1)
            {
                _JsonObject.put("id", id);
                _JsonObject.put("ispublish", chk);
            }
            else if (pOrp == 2)
            {
                _JsonObject.put("id", id);
                _JsonObject.put("isproxy", chk);
            }

        }
        catch (Exception e)
        {
            // Any put failure is swallowed and the object built so far is returned.
            e.toString();
        }
        return _JsonObject.toString();
    }

    /**
     * 处理页面修改后的返回结果数据
     * 
     * @param t
     */
    protected void getAlterResult(String t)
    {
        try
        {
            // An empty reply makes Gson return null, and the resulting exception is caught like
            // any parse error, ending in resetData.
            PubProxyResult _Result = (PubProxyResult) mGson.fromJson(t,
                    PubProxyResult.class);
            if (100 == _Result.getCode())
            {
                mLoadPage = 1;
                misClearOldData = true;
                getData();// 开始重新获取数据
            }
            else
            {
                resetData();
            }

        }
        catch (Exception e)
        {
            resetData();
        }
    }

    /**
     * 停止代理
     */
    protected void stopProxy(String id)
    {
        // Requires showStopProxyDialog to have run first, since the dialog is only created there.
        mDialogStopProxy.dismiss();
        postPubOrProxy(id, 0, 2);
    }

    /**
     * 启动代发布
     */
    public void startProxy(String id)
    {
        postPubOrProxy(id, 1, 2);
    }

    /**
     * 启动自动发布
     */
    public void startPub(String id)
    {
        postPubOrProxy(id, 1, 1);
    }

    /**
     * 停止自动发布
     */
    protected void stopPub(String id)
    {
        mDialogStopPub.dismiss();
        postPubOrProxy(id, 0, 1);
    }

    /**
     * 提交发布/代理开关，结果交给 getAlterResult
     * 
     * @param pOrp
     *            1 发布，2 代理
     */
    private void postPubOrProxy(String id, int chk, int pOrp)
    {
        // Integer.parseInt throws on a non-numeric id, before the loader is shown or anything is
        // posted.
        AjaxParams _params = mParamsUtil.stopPubProxyQiuZhuQiuGou(publishOrProxyJson(Integer.parseInt(id), chk, pOrp));
        LoadView.show(this);
        mHttp.post("http://b2b.house-portal.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>()
        {
            @Override
            public void onSuccess(String t)
            {
                super.onSuccess(t);
                LoadView.dismiss();
                getAlterResult(t);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg)
            {
                super.onFailure(t, errorNo, strMsg);
                LoadView.dismiss();
                // A network failure shows the inherited error toast and restores the adapter as a
                // rejected change would.
                showNetErrorToastMessage();
                resetData();
            }
        });
    }

    protected void resetData()
    {
        // Turns the adapter's setisHumenControl flag off and redraws every row.
        mManageAdapter.setisHumenControl(false);
        mManageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onLoadMore()
    {
        // 准备加载更多
        mLoadPage++;
        // Load-more sets misClearOldData false, unlike the reload in getAlterResult.
        misClearOldData = false;
        getData();
    }

    /***
     * 弹出停止代理提示框
     **/
    public void showStopProxyDialog(String id)
    {

        if (mDialogStopProxy == null)
        {
            mDialogStopProxy = new Dialog(this, R.style.dialog);
            View v = LayoutInflater.from(this).inflate(
                    R.layout.dialog_stop_proxy, null);
            Button bt_yes = (Button) v.findViewById(R.id.bt_stop_proxy_yes);
            Button bt_no = (Button) v.findViewById(R.id.bt_stop_proxy_no);
            bt_yes.setOnClickListener(this);
            bt_no.setOnClickListener(this);
            // Outside taps do not close this dialog. mid is updated on every call, so a reused
            // dialog acts on the newest id.
            mDialogStopProxy.setCanceledOnTouchOutside(false);
            mDialogStopProxy.setContentView(v);
        }
        mid = id;
        mDialogStopProxy.show();
    }

    /***
     * 弹出停止发布提示框
     **/
    public void showStopPubDialog(String id)
    {

        // Same setup as the proxy dialog, with the stop-publish layout and buttons.
        if (mDialogStopPub == null)
        {
            mDialogStopPub = new Dialog(this, R.style.dialog);
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_stop_pub,
                    null);
            Button bt_yes = (Button) v.findViewById(R.id.bt_stop_pub_yes);
            Button bt_no = (Button) v.findViewById(R.id.bt_stop_pub_no);
            bt_yes.setOnClickListener(this);
            bt_no.setOnClickListener(this);
            mDialogStopPub.setCanceledOnTouchOutside(false);
            mDialogStopPub.setContentView(v);
        }
        mid = id;
        mDialogStopPub.show();
    }
}

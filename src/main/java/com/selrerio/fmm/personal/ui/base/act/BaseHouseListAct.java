/*
 * Base for house list screens. A subclass assigns lv and mviewHead, calls initVirable to build the
 * adapter over mlistdata and the two header animations, then calls initListener to attach the
 * listeners. Load-more bumps mPage and calls the subclass's getData. Scrolling drives a small
 * state machine in mAnimationState that slides the header out as the list moves down and back in
 * as it moves up. addCollection and cancelCollection post a favourite change and flip the item's
 * flag, and clickItem opens the detail screen.
 */
package com.selrerio.fmm.personal.ui.base.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.entity.HouseListInfo;
import com.selrerio.fmm.personal.ui.act.HouseDetailAct;
import com.selrerio.fmm.personal.ui.adapter.HouseListInfoAdapter;
import com.elrario.lib.ui.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public abstract class BaseHouseListAct extends BaseActivity implements
        Animation.AnimationListener, HListView.IHListViewListener, AbsListView.OnScrollListener
{
    protected HouseListInfoAdapter madapter = null;
    protected HListView lv = null;

    private Animation mDimissAnimation = null;
    private Animation mShowAnimation = null;

    /**
     * Header state: 1 means the hiding animation is running, 2 the showing animation is running, 3
     * shown, 4 hidden. It starts at 3 because the header begins visible.
     */
    int mAnimationState = 3;
    /**
     * Both animations last 1000 ms and move the header 50 pixels vertically.
     */
    int mAnimationTime = 1000;
    int mAnimationYDetal = 50;
    protected List<HouseListInfo> mlistdata = null;
    /**
     * First visible row seen by the previous onScroll call, used to tell scroll direction.
     */
    int mlastfirstItem = 0;

    protected View mviewHead = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * lv must already be assigned or setAdapter throws. This must run before initListener, which
     * needs the animations created here.
     */
    protected void initVirable()
    {
        mDimissAnimation = createDimissAnimation();
        mShowAnimation = createShowAnimation();
        mlistdata = new ArrayList<HouseListInfo>();
        madapter = new HouseListInfoAdapter(this,mlistdata);
        lv.setAdapter(madapter);
    }

    protected void initListener()
    {
        mDimissAnimation.setAnimationListener(this);
        mShowAnimation.setAnimationListener(this);
        // Both pull modes start off. onLoadMore also switches load-more off again, so a second
        // load-more cannot fire until something re-enables it.
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false);
        lv.setHListViewListener(this);
        lv.setOnScrollListener(this);
    }

    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onLoadMore()
    {
        // Advances mPage before calling getData, so the subclass's request sees the next page
        // number.
        mPage++;
        getData();
        lv.setPullLoadEnable(false);
    }

    protected abstract void getData();

    /**
     * 以动画隐藏标题栏
     **/
    public void noShowTitleView()
    {
        // Starts hiding only from shown (3) or while showing (2), so repeated scroll events during
        // or after hiding do not restart the animation.
        if (mAnimationState == 3 || mAnimationState == 2)
        {
            mviewHead.clearAnimation();
            mviewHead.startAnimation(mDimissAnimation);
        }
    }

    /**
     * 以动画显示标题栏
     **/
    public void showTitleView()
    {
        // Starts showing only from hidden (4) or while hiding (1).
        if (mAnimationState == 4 || mAnimationState == 1)
        {
            mviewHead.clearAnimation();
            mviewHead.startAnimation(mShowAnimation);
        }
    }

    private AnimationSet createShowAnimation()
    {
        // fillAfter keeps the final position and opacity after the animation ends. The true
        // argument makes both parts share one interpolator.
        AnimationSet _setans = new AnimationSet(true);
        /***
         * 从坐标上面移回来
         **/
        TranslateAnimation _translate = new TranslateAnimation(0, 0,
                -mAnimationYDetal, 0);
        AlphaAnimation _alpha = new AlphaAnimation(0, 1);
        _setans.addAnimation(_translate);
        _setans.addAnimation(_alpha);
        _setans.setDuration(mAnimationTime);
        _setans.setFillAfter(true);
        return _setans;
    }

    private AnimationSet createDimissAnimation()
    {

        AnimationSet _setans = new AnimationSet(true);
        /***
         * 向上移出并淡出
         **/
        TranslateAnimation _translate = new TranslateAnimation(0, 0, 0,
                -mAnimationYDetal);
        AlphaAnimation _alpha = new AlphaAnimation(1, 0);
        _setans.addAnimation(_translate);
        _setans.addAnimation(_alpha);
        _setans.setDuration(mAnimationTime);
        _setans.setFillAfter(true);
        return _setans;
    }

    @Override
    public void onAnimationEnd(Animation anim)
    {
        if (anim == mDimissAnimation)
        {
            mAnimationState = 4;

            // Once hidden, the header becomes GONE, giving its space to the list.
            if (mviewHead.getVisibility() == View.VISIBLE)
            {
                mviewHead.setVisibility(View.GONE);
            }

        }
        else if (anim == mShowAnimation)
        {
            mAnimationState = 3;
            if (mviewHead.getVisibility() == View.GONE)
            {
                mviewHead.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onAnimationRepeat(Animation arg0)
    {

    }

    @Override
    public void onAnimationStart(Animation anim)
    {
        if (anim == mDimissAnimation)
        {

            mAnimationState = 1;
        }
        else if (anim == mShowAnimation)
        {
            mAnimationState = 2;
            // Made visible at the start, not the end, so the slide-in can be seen.
            if (mviewHead.getVisibility() == View.GONE)
            {
                mviewHead.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * When the first visible index falls, scrolling back toward the top, the header is shown. When
     * it rises, the header hides, except on a step to index 1 or from index 0. For example, 0→1
     * and 0→3 keep it, 1→2 hides it, and 3→2 shows it.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        // 首先判断mlastfirstItem
        if (firstVisibleItem < mlastfirstItem)
        {
            showTitleView();
        }
        else if (firstVisibleItem > mlastfirstItem && firstVisibleItem != 1
                && mlastfirstItem != 0)
        {
            noShowTitleView();
        }
        mlastfirstItem = firstVisibleItem;

    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1)
    {

    }

    protected abstract void initView();

    public void addCollection(String id, final int position)
    {
        // Shows the blocking loader until the response or failure arrives. Only a checked result
        // code of 100 marks the row as collected.
        AjaxParams _params = mParamsUtil.addCollection(id, 1);
        LoadView.show(this);
        mHttp.post("http://api.househub.example/inte/AppInter.ashx", _params,
                new AjaxCallBack<String>()
                {
                    @Override
                    public void onSuccess(String t)
                    {
                        super.onSuccess(t);
                        LoadView.dismiss();
                        int code = ResultUtil.checkInfo(t, true,
                                getApplicationContext());
                        if (code == 100)
                        {
                            // position was captured when the call was made. If mlistdata changes
                            // before the reply, the flag lands on whatever row is now at that
                            // index.
                            mlistdata.get(position).setIsstow(1);
                            madapter.notifyDataSetChanged();
                            lv.setSelection(lv.getSelectedItemPosition());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                            String strMsg)
                    {
                        super.onFailure(t, errorNo, strMsg);
                        // On failure the row is left unchanged.
                        LoadView.dismiss();
                    }
                });
    }

    public void cancelCollection(String id, final int position)
    {
        // Same flow as addCollection, but built with deleteCollection and resetting the flag to 0.
        AjaxParams _params = mParamsUtil.deleteCollection(id, 1);
        LoadView.show(this);
        mHttp.post("http://api.househub.example/inte/AppInter.ashx", _params,
                new AjaxCallBack<String>()
                {
                    @Override
                    public void onSuccess(String t)
                    {
                        super.onSuccess(t);
                        LoadView.dismiss();
                        int code = ResultUtil.checkInfo(t, true,
                                getApplicationContext());
                        if (code == 100)
                        {
                            mlistdata.get(position).setIsstow(0);
                            madapter.notifyDataSetChanged();
                            lv.setSelection(lv.getSelectedItemPosition());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                            String strMsg)
                    {
                        super.onFailure(t, errorNo, strMsg);
                        LoadView.dismiss();
                    }
                });
    }

    public void clickItem(int position)
    {
        Intent _intent = new Intent(this, HouseDetailAct.class);
        _intent.putExtra("id", mlistdata.get(position).getId());
        // A houstatus of 1 maps to sourceType 1; any other value maps to 0.
        int _sourceType = mlistdata.get(position).getHoustatus() == 1 ? 1 : 0;
        _intent.putExtra("sourceType", _sourceType);
        startActivity(_intent);
    }
}

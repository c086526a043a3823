/*
 * Base activity for the app's screens. onCreate calls init to build the shared helpers
 * (FinalBitmap image loader, Gson, ParamsUtil request builder, FinalHttp client), and onDestroy
 * calls destroyAll to null them, so subclasses may use the helpers only between those two
 * callbacks. Static helpers inflate a top bar and insert it as the first child of the LinearLayout
 * with id layout_root. The bar's back button finds its owning activity through the view tag.
 * onResume and onPause are forwarded to MobclickAgent, and isLoginToPage gates actions on a
 * logged-in user.
 */
package com.selrerio.fmm.personal.ui.base.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrerio.fmm.lib.interfaces.IChatInfo;
import com.selrerio.fmm.lib.utils.ParamsUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.ui.act.LoginAct;
import com.google.gson.Gson;
import com.elrario.lib.ui.view.HToast;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

public class BaseActivity extends FinalActivity implements IChatInfo
{
	/** 用来标志页面是否已经被销毁 **/
	protected boolean activityIsClose = false;
	protected FinalHttp mHttp;
    /**
     * Page counter for paged requests. init resets it to 1 and subclasses advance it, with
     * mPageSize fixed at 20 items per page.
     */
    protected int mPage = 1;
    protected final int mPageSize = 20;

    protected FinalBitmap mFB = null;
    protected Gson mGson = null;
    protected ParamsUtil mParamsUtil = null;
    /**
     * Request codes shared by subclasses. Every value in this group is distinct, so a result
     * handler can tell them apart.
     */
    public final static int ACTIVITY_RESULT_FOR_LOGIN = 11;
    public final static int ACTIVITY_RESULT_FOR_LOGIN_TO_SELL = 12;
    public final static int ACTIVITY_RESULT_FOR_LOGIN_TO_RENT = 13;
    public final static int ACTIVITY_RESULT_FOR_UPDATE = 2;

    public final static int ACTIVITY_RESULT_UPLOAD_HEAD_IMG = 21;
    public static final int SELECT_PIC_BY_TACK_PHOTO = 22;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 23;
    public static final int ACTIVITY_RESULT_CROP_IMG = 31;

    /**
     * Static, so it outlives any one activity. It holds the bar last inflated by either
     * addTitleBar overload, whichever screen did it, and destroyAll clears it only when the
     * destroying activity owns it.
     */
    protected static View titleBar;
    public static final String SELECT_TYPE = "select_type";
    public static final String CHARACTER_DATA = "character_data";
    public static final String PRICE_DATA = "price_data";
    public static final String LOCATION_ID_DATA = "location_id_data";
    public static final String ROOM_COUNT_DATA = "room_count_data";
    public static final String IS_CUST = "iscust";
    public static final String STATE = "state";
    public static final int STATE_RENTING = 0x50;
    public static final int STATE_SECOND_HOUSE = 0x51;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // init runs right after super.onCreate, so the helpers already exist when a subclass's
        // onCreate continues past its own super call.
        init();
    }

    public static void addTitleBar(final Activity activity, String title)
    {

        // Inflated with no parent. The layout must contain a LinearLayout with id layout_root;
        // otherwise layout_root is null and addView throws.
        titleBar = LayoutInflater.from(activity).inflate(R.layout.view_top_bar, null);
        ImageButton ib_back = (ImageButton) titleBar.findViewById(R.id.ib_back);
        TextView tv_title = (TextView) titleBar.findViewById(R.id.tv_title);
        LinearLayout layout_root = (LinearLayout) activity.findViewById(R.id.layout_root);
        // Index 0 places the bar above whatever the layout already holds.
        layout_root.addView(titleBar, 0);
        tv_title.setText(title);
        // The tag carries the owning activity. The click handler reads it back to finish that
        // activity, and destroyAll compares it to decide ownership.
        ib_back.setTag(activity);
        ib_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Activity act = (Activity) v.getTag();
                act.finish();
            }
        });
    }

    public static void addTitleBar(final Activity activity, View.OnClickListener backlister, String title)
    {

        titleBar = LayoutInflater.from(activity).inflate(R.layout.view_top_bar, null);
        ImageButton ib_back = (ImageButton) titleBar.findViewById(R.id.ib_back);
        TextView tv_title = (TextView) titleBar.findViewById(R.id.tv_title);
        LinearLayout layout_root = (LinearLayout) activity.findViewById(R.id.layout_root);
        layout_root.addView(titleBar, 0);
        tv_title.setText(title);
        // A custom listener still gets the activity tag, so destroyAll's ownership check and any
        // v.getTag() in the listener keep working. A null listener falls back to finishing the
        // activity.
        if (backlister != null)
        {
            ib_back.setTag(activity);
            ib_back.setOnClickListener(backlister);
        }
        else
        {
            ib_back.setTag(activity);
            ib_back.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    Activity act = (Activity) v.getTag();
                    act.finish();
                }
            });
        }
    }

    public static void addTitleBarOption(final Activity activity, String title, int optionRes, View.OnClickListener lister)
    {

        // A local variable, not the static titleBar, so this bar never replaces the stored one and
        // destroyAll never clears it.
        View titleBar = LayoutInflater.from(activity).inflate(R.layout.view_top_bar_option, null);
        ImageButton ib_back = (ImageButton) titleBar.findViewById(R.id.ib_back);
        ImageButton ib_option = (ImageButton) titleBar.findViewById(R.id.ib_option);
        ib_option.setImageResource(optionRes);
        // With a null listener the option icon is shown but does nothing on click.
        if (lister != null)
        {
            ib_option.setOnClickListener(lister);
        }
        TextView tv_title = (TextView) titleBar.findViewById(R.id.tv_title);
        LinearLayout layout_root = (LinearLayout) activity.findViewById(R.id.layout_root);
        layout_root.addView(titleBar, 0);
        tv_title.setText(title);
        ib_back.setTag(activity);
        ib_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Activity act = (Activity) v.getTag();
                act.finish();
            }
        });
    }

    public static void addTitleBarOptionTxt(
            final Activity activity,
            String title,
            String optName,
            View.OnClickListener lister)
    {

        View titleBar = LayoutInflater.from(activity).inflate(R.layout.view_top_bar_option_txt, null);
        ImageButton ib_back = (ImageButton) titleBar.findViewById(R.id.ib_back);
        // Same layout steps as addTitleBarOption, but the option is a text Button labelled optName
        // instead of an icon.
        Button btn_option = (Button) titleBar.findViewById(R.id.btn_option);
        btn_option.setText(optName);
        if (lister != null)
        {
            if (lister != null)
            {
                btn_option.setOnClickListener(lister);
            }
        }
        TextView tv_title = (TextView) titleBar.findViewById(R.id.tv_title);
        LinearLayout layout_root = (LinearLayout) activity.findViewById(R.id.layout_root);
        layout_root.addView(titleBar, 0);
        tv_title.setText(title);
        ib_back.setTag(activity);
        ib_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Activity act = (Activity) v.getTag();
                act.finish();
            }
        });
    }

    public static void startAct(Context context, Class<?> cls)
    {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Returns true when MainApplication.user is set. Otherwise it toasts a login prompt, opens
     * LoginAct and returns false, so callers should stop the action on false.
     */
    protected boolean isLoginToPage()
    {
        boolean isLogin = false;
        if (MainApplication.user != null)
        {
            isLogin = true;
        }
        else
        {
            HToast.showShortText(this, "请先登录！");
            startAct(this, LoginAct.class);
            isLogin = false;
        }
        return isLogin;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        destroyAll();
    }

    private void init()
    {
        mPage = 1;
        mFB = FinalBitmap.create(this);
        mGson = new Gson();
        // The user id is read once here, when the activity is created.
        mParamsUtil = new ParamsUtil(this, MainApplication.getUserId_2());
        mHttp = new FinalHttp();
        // activityIsClose stays false from here until destroyAll sets it true, so work that
        // completes after the page is gone can check it before touching views or helpers.
        activityIsClose = false;
    }

    private void destroyAll()
    {
        mFB = null;
        mGson = null;
        mParamsUtil = null;
        mHttp = null;
        // Clears the shared bar only if its back button is tagged with this activity, so
        // destroying one screen leaves another screen's bar reference intact.
        if (titleBar != null && titleBar.findViewById(R.id.ib_back).getTag() == this)
        {
            titleBar = null;
        }
        activityIsClose = true;
    }
}

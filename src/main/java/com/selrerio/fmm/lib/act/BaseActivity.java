/*
 * Base activity that registers each instance with the shared ExitAppLication instance on creation
 * and reports resume and pause to the analytics agent. Static helpers inflate a top bar and insert
 * it as the first child of the activity's fxm_layout_root LinearLayout. The bar colour comes from
 * a static value set through setTitleBarColor and applied to every bar built after that call. The
 * text-option variant also stores its button in a static field so getButton can return it, and
 * onDestroy clears that field only when the button belongs to the activity being destroyed.
 */
package com.selrerio.fmm.lib.act;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrerio.fmm.lib.common.ExitAppLication;
import com.selrerio.fmm.lib.interfaces.IChatInfo;
import com.cymetra.lib.R;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalActivity;

public class BaseActivity extends FinalActivity implements IChatInfo{

    /**
     * Request codes for startActivityForResult; SelectPhotoActivity uses the photo and crop codes
     * to tell results apart in onActivityResult.
     */
    public final static int ACTIVITY_RESULT_FOR_LOGIN = 11;
    public final static int ACTIVITY_RESULT_FOR_UPDATE = 2;
    public final static int ACTIVITY_RESULT_UPLOAD_HEAD_IMG = 21;
    public final static int SELECT_PIC_BY_TACK_PHOTO = 22;
    public final static int SELECT_PIC_BY_PICK_PHOTO = 23;
    public final static int ACTIVITY_RESULT_FOR_DELETE = 41;
    public final static int ACTIVITY_RESULT_CROP_IMG = 31;
    //Handler处理信息
    public final static int HANDLER_RECEIVE_NEW_MESSAGE=51;
    public final static int HANDLER_RECEIVE_CMD_MESSAGE=52;
    /**
     * Zero means no colour has been set, so the inflated layout keeps its own background; a colour
     * whose int value is 0 (fully transparent) therefore cannot be applied this way.
     */
    private static int titleColorValue = 0;
    /**
     * Static, so it holds the option button from the most recent addTitleBarOptionTxt call across
     * all activities, not one per instance.
     */
    static Button mbtn_option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitAppLication.getInstance().addActivity(this);
    }

    public static void setTitleBarColor(int colorValue) {
        titleColorValue = colorValue;
    }

    /**
     * The activity's content view must already contain a LinearLayout with id fxm_layout_root, or
     * root_layout is null and addView throws; index 0 puts the bar above the existing children.
     */
    public static void addTitleBar(final Activity activity, String title) {
        View titleBar = null;
        titleBar = LayoutInflater.from(activity).inflate(R.layout.fxm_view_top_bar, null);
        if(0 != titleColorValue) { //如果调用过设置颜色的方法，则使用设置的颜色给背景复制
            titleBar.setBackgroundColor(titleColorValue);
        }

        ImageButton ib_back = (ImageButton) titleBar.findViewById(R.id.ib_back);
        TextView tv_title = (TextView) titleBar.findViewById(R.id.tv_title);

        LinearLayout root_layout = ((LinearLayout) activity.findViewById(R.id.fxm_layout_root));
        root_layout.addView(titleBar,0);

        tv_title.setText(title);
        // The activity is kept as the view tag so the listener can finish whichever screen owns
        // this bar.
        ib_back.setTag(activity);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity act = (Activity) v.getTag();
                act.finish();
            }
        });
    }
    /**
     * Same steps as addTitleBar, but with an image option button; a null listener leaves the
     * option button without a click handler.
     */
    public static void addTitleBarOption(final Activity activity, String title,int optionRes,View.OnClickListener lister) {
        View titleBar = null;
        titleBar = LayoutInflater.from(activity).inflate(R.layout.fxm_view_top_bar_option, null);
        if(0 != titleColorValue) { //如果调用过设置颜色的方法，则使用设置的颜色给背景复制
            titleBar.setBackgroundColor(titleColorValue);
        }
        ImageButton ib_back = (ImageButton) titleBar.findViewById(R.id.ib_back);
        ImageButton ib_option = (ImageButton) titleBar.findViewById(R.id.ib_option);
        ib_option.setImageResource(optionRes);
        if(null!=lister) {
            ib_option.setOnClickListener(lister);
        }
        TextView tv_title = (TextView) titleBar.findViewById(R.id.tv_title);
        LinearLayout root_layout = ((LinearLayout) activity.findViewById(R.id.fxm_layout_root));
        root_layout.addView(titleBar,0);

        tv_title.setText(title);
        ib_back.setTag(activity);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity act = (Activity) v.getTag();
                act.finish();
            }
        });
    }

    public  Button getButton(){
        return mbtn_option;
    }

    public static void addTitleBarOptionTxt(final Activity activity, String title,String optName,View.OnClickListener lister) {
        View titleBar = null;
        titleBar = LayoutInflater.from(activity).inflate(R.layout.fxm_view_top_bar_option_txt, null);
        if(0 != titleColorValue) { //如果调用过设置颜色的方法，则使用设置的颜色给背景复制
            titleBar.setBackgroundColor(titleColorValue);
        }
        Log.i("testuser","设置的颜色："+titleColorValue);
        ImageButton ib_back = (ImageButton) titleBar.findViewById(R.id.ib_back);
        Button btn_option = (Button) titleBar.findViewById(R.id.btn_option);
        btn_option.setText(optName);
        // Overwrites any button stored by an earlier call, so getButton returns only the last one
        // built.
        mbtn_option=btn_option;
        if(null!=lister) {
            if(null != lister) {
                btn_option.setOnClickListener(lister);
            }
        }
        TextView tv_title = (TextView) titleBar.findViewById(R.id.tv_title);
        LinearLayout root_layout = ((LinearLayout) activity.findViewById(R.id.fxm_layout_root));
        root_layout.addView(titleBar,0);

        tv_title.setText(title);
        ib_back.setTag(activity);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity act = (Activity) v.getTag();
                act.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Checking the context keeps a newer activity's button from being cleared when an older
        // activity is destroyed later.
        if (mbtn_option != null && mbtn_option.getContext() == this) {
            mbtn_option = null;
        }
        super.onDestroy();
    }
}

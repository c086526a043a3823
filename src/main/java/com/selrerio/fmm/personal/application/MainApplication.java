/*
 * Holds app-wide static state (city, location, the logged-in user and the saved search filter) and
 * fills it when the process starts. onCreate loads the user and the city setting from shared
 * preferences, sets up image caching, cache folders and the third-party SDKs, and then restores
 * the search filter. The three user getters return an empty string when no user is stored, so
 * callers need not check isLogin first.
 */
package com.selrerio.fmm.personal.application;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.selrerio.fmm.lib.common.CommonSP;
import com.selrerio.fmm.lib.utils.PathUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.data.sp.SPApp;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;
import com.selrerio.fmm.personal.easemob.DemoHXSDKHelper;
import com.selrerio.fmm.personal.entity.ConditionSearchEntity;
import com.selrerio.fmm.personal.entity.MemberInfo;
import com.selrerio.fmm.personal.entity.User;
import com.google.gson.Gson;
import com.elrario.lib.Config;
import com.elrario.lib.utils.HFile;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

/**
 * 应用程序入口
 * <p/>
 */
public class MainApplication extends Application {
    /**
     * Set at the start of onCreate. getInstance and setSearchConditionEntity depend on it, so both
     * need onCreate to have run.
     */
    private static MainApplication instance;
    public static int CITY_ID = 440300;
    public static String CITY_NAME="";
    public static double latitude=0;
    public static double longitude=0;
    /**
     * Null means logged out; isLogin and the user getters below test only this field.
     */
    public static MemberInfo user=null;
    public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
    public static boolean funcMenuIsInit=false;
    public static String FULL_YEAR="满五年";
    /**
     * Follows the filter's flag: it is set from the filter when one exists, set to 0 when the
     * filter is cleared, and set to 2 when the stored JSON yields no filter at start-up.
     */
    public static int MAKE_HOUSE_FLAG=0;
    /**
     * 保存的用户的搜索的筛选条件
     */
    public static ConditionSearchEntity CONDITION_SEARCHENTITY;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FULL_YEAR = CommonSP.getCityConfigFullYear(this);
        Config.debug(false);
        MobclickAgent.setDebugMode(false);
        user = SPUserInfo.get(this);
        // 加载图片工具类
        FinalBitmap fb = FinalBitmap.create(getApplicationContext());

        fb.configDiskCachePath(PathUtil.getPath(PathUtil.PathEnum.CACHE));  //设置缓存路径
        fb.configLoadfailImage(R.drawable.img_house_default);
        HFile.createDipPath(PathUtil.getPath(PathUtil.PathEnum.UPLOAD));
        HFile.createDipPath(PathUtil.getPath(PathUtil.PathEnum.DOWNLOAD));
        SpeechUtility.createUtility(getApplicationContext(), "force_login=true,appid=YOUR_APP_ID");
        // instance was assigned at the top of onCreate, so the chat helper receives a non-null
        // application.
        hxSDKHelper.onInit(instance);
        SDKInitializer.initialize(this);
        initSearchConditionEntity();
    }
    /**
     * Gson returns null for a null or empty string, so an empty saved string gives flag 2 at
     * start-up, not the 0 that setSearchConditionEntity(null) set before. A parse failure is
     * ignored and leaves both fields as they were.
     */
    private void initSearchConditionEntity() {
        String searchJson = SPApp.getConditionSearchEntity(this);
        Gson mgson = new Gson();
        try {
            CONDITION_SEARCHENTITY = mgson.fromJson(searchJson, ConditionSearchEntity.class);
            if(CONDITION_SEARCHENTITY==null){
                MAKE_HOUSE_FLAG=2;
            }else{
                MAKE_HOUSE_FLAG=CONDITION_SEARCHENTITY.getFlag();
            }
        }catch (Exception e){}
    }

    /**
     * Updates the in-memory filter and flag before anything is written. The flag follows the
     * entity's own flag, or becomes 0 when entity is null.
     */
    public static void setSearchConditionEntity(ConditionSearchEntity entity){
        CONDITION_SEARCHENTITY=entity;
        if(entity!=null){
            MAKE_HOUSE_FLAG=entity.getFlag();
        }else{
            MAKE_HOUSE_FLAG=0;
        }

        // Any failure while filling the JSON is ignored, and whatever was put so far is still
        // saved; a null entity saves "", as when nothing was saved. initSearchConditionEntity
        // reads it back on the next launch.
        JSONObject obj=new JSONObject();
        try {
            obj.put("roomcount", entity.getRoomcount());


            obj.put("LocationId", entity.getLocationId());
            obj.put("minprice", entity.getMinprice());
            obj.put("maxprice", entity.getMaxprice());
            obj.put("maxprice", entity.getMaxprice());
            // JSONObject.wrap turns a collection, array or map into its JSON form, so such a value
            // is stored as JSON rather than as its toString text.
            obj.put("character", JSONObject.wrap(entity.getCharacter()));
            obj.put("flag",entity.getFlag());
        }catch (Exception e){
        }
        SPApp.setConditionSearchEntity(instance,entity!=null?obj.toString():"");
    }


    public static MainApplication getInstance() {
        return instance;
    }

    public static boolean isLogin() {
        return user != null;
    }

    public Map<String, User> getContactList() {
        return hxSDKHelper.getContactList();
    }

    public String getUserName() {
        return hxSDKHelper.getHXId();
    }

    public static String getUserId_2() {
        return user != null ? user.getId() : "";
    }

    public static String getMobile() {
        return user != null ? user.getMobile() : "";
    }

    public static String getUsername() {
        return user != null ? user.getUsername() : "";
    }
}

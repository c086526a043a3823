/*
 * Stores the signed-in member's login data in a private SharedPreferences file: display name,
 * phone, a login type number, a keep-load flag, and a uid and image url for each of the account
 * kinds named QQ, WeiXin and XinLang. Each accessor calls initPreference, which caches the
 * preferences object in a static field on first use, then reads one key or commits one key.
 * clearMemberLoginInfo blanks the identity strings by writing empty strings rather than removing
 * the keys.
 */
package com.selrerio.fmm.personal.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户个人信息
 */
public class SPMember {

	private static final String pfName = "APP_MenberLogin";
	private static final String NAME = "name";
	/**
	 * Null until the first initPreference; after that, every call uses it no matter which Context
	 * is passed.
	 */
	private static SharedPreferences preferences;
	private static final String PHONE = "phone";
	private static final String WEIXIN_UID = "weixin_uid";
	private static final String WEIXIN_IMAGE_URL = "weixin_image_url";
	private static final String QQ_UID = "qq_uid";
	private static final String QQ_IMAGE_URL = "qq_image_url";
	private static final String XINLANG_UID = "xinlang_uid";
	private static final String XINLANG_IMAGE_URL = "xinlang_image_url";
	private static final String TYPE = "type";
	private static final String KEEP_LOAD = "keep_load";
	
	private static void initPreference(Context ctx) {
		if (preferences == null) {
			preferences = ctx.getSharedPreferences(pfName, Context.MODE_PRIVATE);
		}
	}
	/**
	 * 设置用户头像
	 * @param ctx
	 * @param imageurl
	 */
	public static void setQQImageUrl(Context ctx,String imageurl) {
		initPreference(ctx);
		// Writes only the QQ image url key; the WeiXin and XinLang images have their own setters.
		preferences.edit().putString(QQ_IMAGE_URL, imageurl).commit();
	}
	
	public static String getName(Context ctx) {
		initPreference(ctx);
		return preferences.getString(NAME, "");
	}
	
	public static void setName(Context ctx,String name) {
		initPreference(ctx);
		preferences.edit().putString(NAME, name).commit();
	}
	
	/**
	 * 获取用户头像
	 * @param ctx
	 * @return
	 */
	public static String getQQImageUrl(Context ctx) {
		initPreference(ctx);
		return preferences.getString(QQ_IMAGE_URL, "");
	}
	/**
	 * 设置QQ授权uid
	 * @param ctx
	 * @param QQUid
	 */
	public static void setQQUid(Context ctx,String QQUid) {
		initPreference(ctx);
		preferences.edit().putString(QQ_UID, QQUid).commit();
	}
	
	/**
	 * 获取QQ授权uid
	 * @param ctx
	 * @return
	 */
	public static String getQQUid(Context ctx) {
		initPreference(ctx);
		// Returns null when unset, while the other uid getters default to the empty string. After
		// clearMemberLoginInfo this returns the empty string, so a caller checking for no QQ uid
		// has to handle both null and empty.
		return preferences.getString(QQ_UID,null);
	}
	/**
	 * 设置新浪用户头像
	 * @param ctx
	 * @param imageurl
	 */
	public static void setXinLangImageUrl(Context ctx,String imageurl) {
		initPreference(ctx);
		preferences.edit().putString(XINLANG_IMAGE_URL, imageurl).commit();
	}
	
	/**
	 * 获取新浪用户头像
	 * @param ctx
	 * @return
	 */
	public static String getXinLangImageUrl(Context ctx) {
		initPreference(ctx);
		return preferences.getString(XINLANG_IMAGE_URL, "");
	}
	/**
	 * 设置新浪微博授权uid
	 * @param ctx
	 * @param QQUid
	 */
	public static void setXinLangUid(Context ctx,String QQUid) {
		initPreference(ctx);
		// Stores under the xinlang_uid key, whatever the parameter is called.
		preferences.edit().putString(XINLANG_UID, QQUid).commit();
	}
	
	/**
	 * 获取新浪微博授权uid
	 * @param ctx
	 * @return
	 */
	public static String getXinLangUid(Context ctx) {
		initPreference(ctx);
		return preferences.getString(XINLANG_UID,"");
	}
	/**
	 * 设置微信用户头像
	 * @param ctx
	 * @param imageurl
	 */
	public static void setWeiXinImageUrl(Context ctx,String imageurl) {
		initPreference(ctx);
		preferences.edit().putString(WEIXIN_IMAGE_URL, imageurl).commit();
	}
	
	/**
	 * 获取微信用户头像
	 * @param ctx
	 * @return
	 */
	public static String getWeiXinImageUrl(Context ctx) {
		initPreference(ctx);
		// An unset WeiXin image url reads as the text ab rather than empty, while after
		// clearMemberLoginInfo it reads as the empty string.
		return preferences.getString(WEIXIN_IMAGE_URL, "ab");
	}
	
	/**
	 * 设置微信授权uid
	 * @param ctx
	 * @param WXUid
	 */
	public static void setWeiXinUid(Context ctx,String WXUid) {
		initPreference(ctx);
		preferences.edit().putString(WEIXIN_UID, WXUid).commit();
	}
	
	/**
	 * 获取微信授权uid
	 * @param ctx
	 * @return
	 */
	public static String getWeiXinUid(Context ctx) {
		initPreference(ctx);
		return preferences.getString(WEIXIN_UID,"");
	}
	
	/**
	 * 设置手机号码
	 * @param ctx
	 * @param phone
	 */
	public static void setPhone(Context ctx,String phone) {
		initPreference(ctx);
		preferences.edit().putString(PHONE, phone).commit();
	}
	
	/**
	 * 获取手机号码
	 * @param ctx
	 * @return
	 */
	public static String getPhone(Context ctx) {
		initPreference(ctx);
		return preferences.getString(PHONE,"");
	}
	
	/**
	 * 设置用户登录方式
	 * @param ctx
	 * @param type
	 */
	public static void setType(Context ctx,int type) {
		initPreference(ctx);
		preferences.edit().putInt(TYPE, type).commit();
	}
	
	/**
	 * 获取用户登录方式
	 * @param ctx
	 * @return
	 */
	public static int getType(Context ctx) {
		initPreference(ctx);
		// Returns 0 when no login type has been stored.
		return preferences.getInt(TYPE, 0);
	}
	
	public static void setKeepLoad(Context ctx,boolean keepload) {
		initPreference(ctx);
		preferences.edit().putBoolean(KEEP_LOAD, keepload).commit();
	}
	
	public static boolean getKeepLoad(Context ctx) {
		initPreference(ctx);
		// Returns false until a value is stored.
		return preferences.getBoolean(KEEP_LOAD, false);
	}
	
	/**
	 * 清除用户登录信息
	 * @param ctx
	 */
	public static void clearMemberLoginInfo(Context ctx) {
		// Each setter commits separately, giving eight synchronous writes. The type and keep_load
		// keys are left as they were, so the login type and keep-load flag survive a clear.
		setQQUid(ctx, "");
		setQQImageUrl(ctx, "");
		setWeiXinUid(ctx, "");
		setWeiXinImageUrl(ctx, "");
		setXinLangUid(ctx, "");
		setXinLangImageUrl(ctx, "");
		setPhone(ctx, "");
		setName(ctx, "");
	}
	

}

/*
 * Builds the form parameters for each server request type. Each request method starts from the
 * same six leading pairs: the user id, a numeric request type code, fixed device, upt and nowt
 * values, and the device identifier. It appends its own name/value pairs and inserts a signature
 * pair computed by getKstr over the pairs added so far, so the position of that line decides which
 * values the signature covers; anything appended after it is sent but not signed. formatParams
 * then URL-encodes each non-null value as UTF-8 and copies the pairs, in order, into an
 * AjaxParams, while the only shared state is the user id and device identifier fixed at
 * construction.
 */
package com.selrerio.fmm.lib.utils;

import android.content.Context;

import com.elrario.lib.utils.DeviceUUIDFactory;
import com.elrario.lib.utils.HLog;
import com.elrario.lib.utils.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * One instance is bound to one user id, because uId is set only in the constructor; requests for a
 * different user need a new instance. Every method builds new lists per call, so calls on one
 * instance share nothing mutable.
 */
public class ParamsUtil {

	/**
	 * Log tag passed to HLog.e when URL encoding fails inside formatParams.
	 */
	private final static String TAG = "RequestParams";
	/**
	 * Secret text that getKstr splices into every signature after the fourth value; changing it
	 * changes every signature value this class produces, for every request type.
	 */
	private final static String KEY = "YOUR_SIGNING_KEY";
	private String uId = "";
	/**
	 * Filled once in the constructor and sent as the machine pair of every request; it is the
	 * sixth value getKstr hashes, right after the key and the nowt value.
	 */
	String deviceUUID = "";
	Context context;

	/**
	 * Computes the device identifier eagerly, so construction needs a usable Context; every
	 * request built afterwards reuses that same identifier string.
	 */
	public ParamsUtil(Context context, String uId) {
		this.uId = uId;
		this.context = context;
		this.deviceUUID = new DeviceUUIDFactory(context).getUUIDString();
	}

	/**
	 * Returns a new list on each call, so callers can append their own pairs without touching any
	 * other request. The order here is part of the signing scheme: getKstr inserts KEY after index
	 * 3, which is upt, so every signed text begins uId|type|4|0|KEY|0|machine.
	 */
	private LinkedList<String[]> getTopParams(String type) {
		LinkedList<String[]> params = new LinkedList<String[]>();
		// String.valueOf with a String argument resolves to valueOf(Object), so a null uId is sent
		// and signed as the four characters null rather than as a null value.
		params.add(new String[] { "uId", String.valueOf(uId) });
		params.add(new String[] { "type", type });
		// device, upt and nowt are fixed literals, and because all three precede the signature
		// pair, editing any of them changes every signature produced.
		params.add(new String[] { "device", "4" });
		params.add(new String[] { "upt", "0" });
		params.add(new String[] { "nowt", "0" });
		params.add(new String[] { "machine", deviceUUID });
		return params;
	}

	/**
	 * 签名：各参数值以“|”连接，第4个值之后插入密钥，再取MD5
	 */
	private static String getKstr(List<String[]> values) {
		// Joins index 1 of each pair in list order with | separators and ignores the names at
		// index 0, so only the values and their order affect the result. Example with uId 7, type
		// 1000, machine m1 and one extra value 3: the text hashed is 7|1000|4|0|KEY|0|m1|3.
		StringBuffer key = new StringBuffer();
		for (int i = 0; i < values.size(); i++) {
			String[] value = values.get(i);
			// The first value gets no leading separator; every later value is prefixed with a
			// single |.
			if (i == 0) {
				key.append(value[1]);
			} else {
				// String concatenation turns a null value into the text null, so a null argument
				// is hashed as null here while formatParams later sends it as a real null.
				key.append("|" + value[1]);
			}
			// Fires once, right after the fourth value, regardless of how long the list is; a list
			// with fewer than four values would be hashed without KEY at all.
			if (i == 3) {
				key.append("|" + KEY);
			}
		}
		MD5.md5(key.toString());
		// The result of MD5.md5 on the joined text becomes the signature value, which formatParams
		// then URL-encodes like any other value.
		return MD5.md5(key.toString());
	}

	/**
	 * Public and static, so it can also wrap lists built outside this class; it keeps list order
	 * and passes every name through unchanged. Every element must hold at least two strings, or
	 * reading array[1] throws.
	 */
	public static AjaxParams formatParams(LinkedList<String[]> params) {
		AjaxParams newParams = new AjaxParams();
		try {
			for (int i = 0; i < params.size(); i++) {
				String[] array = params.get(i);

				// Only non-null values are encoded: URLEncoder turns a space into +, a | into %7C
				// and each non-ASCII character into its UTF-8 bytes as %XX triples, so a b becomes
				// a+b.
				if (array[1] != null) {
					newParams.put(array[0],
							URLEncoder.encode(array[1], "utf-8"));
				} else {
					// A null value is stored as null without encoding, since URLEncoder.encode
					// cannot accept null.
					newParams.put(array[0], array[1]);
				}

			}
		} catch (UnsupportedEncodingException e) {
			// utf-8 is a charset every Java platform must support, so this handler is not expected
			// to run; if it did, the loop would stop and only the pairs added before the failure
			// would be returned.
			HLog.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		return newParams;
	}

	/**
	 * 获取用户手机客户端最新版本信息
	 */
	public AjaxParams appUserUpdate(int verId) {
		// verId is added before the signature pair, so the version number is signed. Type 1000 is
		// the only difference from the manager (998) and agent (999) version checks, which are
		// otherwise built identically.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("1000");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "verId", String.valueOf(verId) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取管理版最新版本信息
	 */
	public AjaxParams appManagerUpdate(int verId) {
		// Same layout as appUserUpdate with type 998; verId is signed, so with uId 7 and verId 3
		// the hashed text is 7|998|4|0|KEY|0|m1|3.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("998");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "verId", String.valueOf(verId) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取经纪人版最新版本信息
	 */
	public AjaxParams appAgentUpdate(int verId) {
		// Same layout again with type 999; only the type value separates the three version checks,
		// both in the request and in the signed text.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("999");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "verId", String.valueOf(verId) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取最新资讯列表
	 * 
	 * @param regionid
	 *            --城市id
	 */
	public AjaxParams news(int classId, int regionid, int page, int pagesize,
			String id) {
		// All five query values precede the signature pair, so classId, regionid, page, pagesize
		// and id are all signed in that order; a null id is hashed as the text null but sent as a
		// null value.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("100");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "classId", String.valueOf(classId) });
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams.add(new String[] { "pagesize", String.valueOf(pagesize) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取城市列表（rid 固定传空）
	 */
	public AjaxParams locationNames(String id) {
		// Sends only the common pairs plus an empty rid. The empty value still adds a separator
		// when signing, so with uId 7 the hashed text is 7|101|4|0|KEY|0|m1| and ends with |.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("101");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "rid", "" });
			newParams.add(new String[] { "kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取广告图片列表
	 * 
	 * @param regionid
	 *            --城市id
	 */
	public AjaxParams adImages(int regionid) {
		// regionid is added before the signature pair, so the signed text ends with the region id;
		// regionid 5 gives ...|m1|5.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("102");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 修改出租信息
	 */
	public AjaxParams updateRentHouseInfo(String id, String reqinfo) {
		// The signature pair comes straight after the common pairs, so id and reqinfo are sent but
		// not signed. updateRentFangInfo builds the same pairs with the same type 458.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("458");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "reqinfo", reqinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 修改出售房源信息
	 */
	public AjaxParams updateSaleHouseInfo(String id, String reqinfo) {
		// Same shape as updateRentHouseInfo with type 457; updateSellFangInfo builds an identical
		// request from the same arguments.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("457");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "reqinfo", reqinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取二手房、出租(首页)
	 * 
	 * @param regionid
	 *            --城市id
	 * @param searchInfo
	 *            ，querytype和searchInfo同时存在或同时为空
	 */
	public AjaxParams house(int querytype, int regionid, String searchInfo,
			int iscust, int page, int pagesize) {
		// querytype and regionid are signed, while searchInfo, page, iscust and pagesize follow
		// the signature pair and are not; moving the signature line would change which of these
		// values it covers.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("200");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "querytype", String.valueOf(querytype) });
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			// searchInfo may be null when querytype carries no search, and formatParams then
			// forwards it as a null value without encoding.
			newParams.add(new String[] { "searchInfo", searchInfo });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams.add(new String[] { "iscust", String.valueOf(iscust) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}
	
	/**
	 * 获取借钱房源信息列表
	 * 
	 * @param regionid
	 *            --城市id
	 * @param searchInfo
	 *            ，querytype和searchInfo同时存在或同时为空
	 */
	public AjaxParams makehouse(int querytype, int regionid, String searchInfo,
			int page, int pagesize) {
		// Same signed prefix as house (querytype then regionid) with type 190, and no iscust pair
		// among the unsigned values that follow.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("190");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "querytype", String.valueOf(querytype) });
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "searchInfo", searchInfo });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 收藏二手房\出租
	 */
	public AjaxParams addCollection(String id, int classId) {
		// classId and id are both signed, in that order; getKstr hashes by position, so classId 1
		// and id 55 give ...|m1|1|55 while swapping the two lines would give ...|m1|55|1.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("202");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "classId", String.valueOf(classId) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 取消收藏二手房\出租
	 */
	public AjaxParams deleteCollection(String id, int classId) {
		// Same layout as addCollection; only the type 203 separates removing from adding, and the
		// type is part of the signed text.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("203");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "classId", String.valueOf(classId) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 查询房源是否已收藏
	 */
	public AjaxParams isCollection(String id, int classId) {
		// Same signed classId and id as the add and delete calls, with type 207 selecting the
		// lookup.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("207");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "classId", String.valueOf(classId) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 寻找同小区同户型房源
	 */
	public AjaxParams samePlotHouse(String id, int querytype, String buildid,
			int page, int pagesize, double lat, double lng, String searchinfo) {
		// id, querytype and buildid are signed; paging, coordinates and searchinfo follow the
		// signature pair. Coordinates are sent through String.valueOf(double), so 31.2 is sent as
		// 31.2 and 121 as 121.0.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("204");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "querytype", String.valueOf(querytype) });
			newParams.add(new String[] { "buildid", buildid });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			newParams.add(new String[] { "lat", String.valueOf(lat) });
			newParams.add(new String[] { "lng", String.valueOf(lng) });
			newParams.add(new String[] { "searchinfo", searchinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 寻找周边房源
	 */
	public AjaxParams aroundHouse(String id, int querytype, int plateid,
			double price, double lat, double lng, int page, int pagesize) {
		// id, querytype and plateid are signed; price, coordinates and paging are not. Because
		// price is a double, a price of 150 is sent as the text 150.0.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("205");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "querytype", String.valueOf(querytype) });
			newParams.add(new String[] { "plateid", String.valueOf(plateid) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "price", String.valueOf(price) });
			newParams.add(new String[] { "lat", String.valueOf(lat) });
			newParams.add(new String[] { "lng", String.valueOf(lng) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 帮我看房
	 * 
	 * @param regionid
	 *            --城市编号
	 */
	public AjaxParams lookOtherHouse(String id, int querytype, int regionid,
			int page, int pagesize, double latitude, double longtitude) {
		// id, querytype and regionid are signed; the latitude and longtitude arguments are sent
		// under the shorter names lat and lng, after the signature pair.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("206");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "querytype", String.valueOf(querytype) });
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			newParams.add(new String[] { "lat", String.valueOf(latitude) });
			newParams.add(new String[] { "lng", String.valueOf(longtitude) });
			return formatParams(newParams);
		}
	}

	/**
	 * 租房详情
	 * 
	 * @param id
	 *            --租售出id
	 */
	public AjaxParams fangRentDetail(String id) {
		// Signs the common pairs plus id; a null id is hashed as null yet sent as a null value.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("210");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 二手房详情
	 * 
	 * @param id
	 *            --租售出id
	 */
	public AjaxParams fangBuyDetail(String id) {
		// Same single signed id as fangRentDetail, with type 221 instead of 210.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("221");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取短信验证码
	 * 
	 * @param mobile
	 *            --手机号码
	 */
	public AjaxParams mobileYZM(String mobile) {
		// mobile is signed; smstype and flag are fixed at 1 and follow the signature pair, so
		// callers cannot change them and they are not covered by it.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("901");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "mobile", mobile });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "smstype", String.valueOf(1) });
			newParams.add(new String[] { "flag", String.valueOf(1) });
			return formatParams(newParams);
		}
	}

	/**
	 * 二手房发布
	 * 
	 * @param mobile
	 *            --手机号码
	 * @param buildinfo
	 *            --小区信息
	 * @param houseinfo
	 *            --房源信息
	 */
	public AjaxParams userReleaseSellHouse(String mobile, String buildinfo,
			String houseinfo) {
		// mobile goes through String.valueOf, so a null mobile is sent as the text null rather
		// than as a null value. buildinfo and houseinfo follow the signature pair and are not
		// signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("350");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "mobile", String.valueOf(mobile) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "buildinfo", buildinfo });
			newParams.add(new String[] { "houseinfo", houseinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 出租房发布
	 * 
	 * @param buildinfo
	 *            --小区信息
	 * @param houseinfo
	 *            --房源信息
	 */
	public AjaxParams userReleaseRentHouse(String mobile, String buildinfo,
			String houseinfo) {
		// Same layout as userReleaseSellHouse with type 360, including the signed mobile and the
		// unsigned building and house data.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("360");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "mobile", String.valueOf(mobile) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "buildinfo", buildinfo });
			newParams.add(new String[] { "houseinfo", houseinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取楼盘信息
	 * 
	 * @param regionid
	 *            --城市id
	 */
	public AjaxParams plotData(String keyword, int regionid, int page,
			int pagesize) {
		// Only regionid is signed; keyword, page and pagesize come after the signature pair, so a
		// null keyword does not affect the signature.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("300");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "keyword", keyword });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 上传照片
	 * 
	 * @param fType
	 *            -- 1=出租，2=出售,3=楼盘 ,4=楼栋
	 */
	public AjaxParams uploadImg(int fType) {
		// id is fixed at 0 and, together with fType, is signed, so fType 3 makes the hashed text
		// end with ...|m1|0|3.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("900");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "id", String.valueOf(0) });
			newParams.add(new String[] { "fType", String.valueOf(fType) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 评估发布
	 * 
	 * @param buildinfo
	 *            --小区信息
	 * @param houseinfo
	 *            --房源信息
	 */
	public AjaxParams pingguHouse(String buildinfo, String houseinfo) {
		// The signature pair directly follows the common pairs, so neither buildinfo nor houseinfo
		// is covered by it.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("370");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "buildinfo", buildinfo });
			newParams.add(new String[] { "houseinfo", houseinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 居间登录
	 * 
	 * @param regid
	 *            --手机号码
	 * @param password
	 *            --用户密码
	 * @param headUrl
	 *            --用户头像文件web地址 可为空
	 * @param userName
	 *            --用户昵称 可为空
	 */
	public AjaxParams memberLogin(String regid, String password, int utype,
			String mobile, String headUrl, String userName) {
		// Only regid is signed; utype, mobile, password, headUrl and userName follow. headUrl and
		// userName may be null, and formatParams then sends them as null values without encoding.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("400");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "regid", regid });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "utype", String.valueOf(utype) });
			newParams.add(new String[] { "mobile", mobile });
			newParams.add(new String[] { "password", password });
			newParams.add(new String[] { "headUrl", headUrl });
			newParams.add(new String[] { "userName", userName });
			return formatParams(newParams);
		}
	}

	/**
	 * Shares type 501 with agentLogin. The two differ only in flag, which follows the signature
	 * pair, so the same account yields the same signature in both.
	 */
	public AjaxParams managerLogin(String account, String password) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("501");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "regid", account });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "password", password });
			newParams.add(new String[] { "flag", String.valueOf(1) }); // flag =
																		// ( 1=
																		// 后台，2=
																		// 经纪人)
			return formatParams(newParams);

		}
	}

	/**
	 * 经纪人登陆
	 */
	public AjaxParams agentLogin(String account, String password) {
		// Same as managerLogin except flag 2; the account travels under the name regid and is the
		// only argument that is signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("501");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "regid", account });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "password", password });
			newParams.add(new String[] { "flag", String.valueOf(2) }); // flag =
																		// ( 1=
																		// 后台，2=
																		// 经纪人)
			return formatParams(newParams);

		}
	}

	/**
	 * 获取二手房列表
	 * 
	 * @param regionid
	 *            --城市id
	 */
	public AjaxParams fangBuy(int regionid, String searchInfo, int page,
			int pagesize) {
		// regionid is signed; searchInfo, page and pagesize follow the signature pair and are not.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("220");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "searchInfo", searchInfo });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取视频房源列表
	 * 
	 * @param regionid
	 *            --城市id
	 */
	public AjaxParams fangVideo(int regionid, String searchInfo, int page,
			int pagesize) {
		// Same layout as fangBuy with type 230, so only regionid is signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("230");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "searchInfo", searchInfo });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 修改评估联系人
	 * 
	 * @param id
	 * @param ownername
	 *            --房主姓名
	 * @param ownerphone
	 *            --房主电话
	 */
	public AjaxParams updateConnection(int id, String ownername,
			String ownerphone) {
		// The int id is signed, so id 12 makes the hashed text end with |12; ownername and
		// ownerphone follow and are not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("371");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "id", String.valueOf(id) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "ownername", ownername });
			newParams.add(new String[] { "ownerphone", ownerphone });
			return formatParams(newParams);
		}
	}

	/**
	 * 经纪人注册
	 */
	public AjaxParams registerMember(String regid, String password) {
		// regid is signed and password is not; the request type is 401, next to the login type
		// 400.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("401");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "regid", regid });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "password", password });
			return formatParams(newParams);
		}

	}

	/**
	 * 经纪人注册（有邀请码）
	 */
	public AjaxParams regeistInvitaion(String regid, String password,
			String acmobile) {
		// The signature pair comes straight after the common pairs, so regid, password and the
		// invitation value are not signed; acmobile is sent under the name acfun.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("701");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "regid", regid });
			newParams.add(new String[] { "password", password });
			newParams.add(new String[] { "acfun", acmobile });
			return formatParams(newParams);
		}
	}

	/**
	 * 修改用户资料
	 * 
	 * @param userinfo
	 * @param flag
	 *            --应该：用户flag=1，经纪人：flag=2
	 */
	public AjaxParams AlterMemberInfo(String userinfo, int flag) {
		// userinfo and flag follow the signature pair, so only the common pairs are signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("403");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "userinfo", userinfo });
			newParams.add(new String[] { "flag", String.valueOf(flag) });
			return formatParams(newParams);
		}
	}

	/**
	 * 我的评估列表
	 * 
	 * @param mobile
	 *            --手机号码
	 */
	public AjaxParams assessment(String mobile, int page, int pagesize) {
		// mobile is added after the signature pair here, unlike in mobileYZM and forgetPassword,
		// so it is not signed for this request.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("372");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "mobile", mobile });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 验证旧密码是否正确
	 * 
	 * @param userType
	 *            --应该：用户flag=1，经纪人：flag=2
	 * @param password
	 */
	public AjaxParams yzOldPassword(String password, int userType) {
		// password and flag follow the signature pair; the int userType is sent under the name
		// flag.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("404");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "password", password });
			newParams.add(new String[] { "flag", String.valueOf(userType) });
			return formatParams(newParams);
		}
	}

	/**
	 * 修改新密码
	 * 
	 * @param flag
	 *            --用户flag=1，经纪人：flag=2
	 * @param password
	 */
	public AjaxParams alterNewPassword(String password, int flag) {
		// Same layout as yzOldPassword with type 405; flag is sent as given and is not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("405");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "password", password });
			newParams.add(new String[] { "flag", String.valueOf(flag) });
			return formatParams(newParams);
		}
	}

	/**
	 * 忘记密码
	 * 
	 * @param mobile
	 *            --手机号码
	 * @param password
	 *            --验证码
	 * @param flag
	 *            --用户flag=1，经纪人：flag=2
	 */
	public AjaxParams forgetPassword(String mobile, String password, int flag) {
		// mobile is signed, then flag and password follow without being signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("402");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "mobile", mobile });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "flag", String.valueOf(flag) });
			newParams.add(new String[] { "password", password });
			return formatParams(newParams);
		}
	}

	/**
	 * 评估详情
	 * 
	 * @param id
	 */
	public AjaxParams assessmentDetail(int id) {
		// The int id is added before the signature pair, so it is signed; id 40 gives ...|m1|40.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("373");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "id", String.valueOf(id) });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 发布求购
	 * 
	 * @param reqinfo
	 */
	public AjaxParams releaseWantBuy(String reqinfo) {
		// Uses type 452, the same as pubHouseQiuGouInfo, and the two build identical pairs from
		// the same reqinfo.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("452");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "reqinfo", reqinfo });
			return formatParams(newParams);
		}

	}

	/**
	 * 收藏求租\求购
	 * 
	 * @param regionid
	 *            --城市id
	 */
	public AjaxParams collect(int classId, int regionid, int page,
			int pagesize, String id) {
		// All five query values are signed in the order classId, regionid, page, pagesize, id; the
		// layout matches news except for type 201.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("201");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "classId", String.valueOf(classId) });
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 经纪人获取求购求租量
	 * 
	 * @param querytype
	 *            ===1 求租量 ===2 求购量
	 * @param regionid
	 *            === 管理版直接填0
	 */
	public AjaxParams qiuGouQiuZhuList(int querytype, int regionid, int page,
			int pagesize) {
		// None of the four arguments is signed, because the signature pair directly follows the
		// common pairs.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("459");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "querytype", String.valueOf(querytype) });
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}

	}

	/**
	 * Same four pairs as qiuGouQiuZhuList in the same order, none of them signed, with type 450.
	 */
	public AjaxParams getGuanLiList(int querytype, int regionid, int page,
			int pagesize) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("450");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "querytype", String.valueOf(querytype) });
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 修改我的求租
	 * 
	 * @param id
	 *            --求租求购id
	 * @param reqinfo
	 *            --修改json格式字符串
	 */
	public AjaxParams updateHouseQiuZhu(String id, String reqinfo) {
		// id and reqinfo follow the signature pair; type 456 is what separates this request from
		// updateHouseQiuGou.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("456");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "reqinfo", reqinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 修改我的求购
	 * 
	 * @param id
	 *            --求租求购id
	 * @param reqinfo
	 *            --修改json格式字符串
	 */
	public AjaxParams updateHouseQiuGou(String id, String reqinfo) {
		// Same layout as updateHouseQiuZhu with type 455; id and reqinfo are not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("455");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "reqinfo", reqinfo });
			return formatParams(newParams);
		}
	}

	/***
	 * 获取后台版的所有消息数量
	 */
	public AjaxParams manageNum(int regionid) {
		// regionid follows the signature pair and is not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("500");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			return formatParams(newParams);
		}
	}

	/**
	 * 房源管理
	 * 
	 * @param keyword
	 *            --查找参数，可为空
	 * @param querytype
	 *            --0： 全部,1=出租,2=出售
	 */
	public AjaxParams houseManage(int querytype, String keyword, int page,
			int pagesize, int cityId) {
		// cityId is sent under the name regionid and keyword under searchinfo. The pairs are added
		// in the order querytype, regionid, searchinfo, page, pagesize, which differs from the
		// argument order, and none is signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("510");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "querytype", String.valueOf(querytype) });
			newParams.add(new String[] { "regionid", String.valueOf(cityId) });
			newParams.add(new String[] { "searchinfo", keyword });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取用户 的求租，求购信息
	 */
	public AjaxParams getHouseQiuZhuQiuGouInfo(String id) {
		// id follows the signature pair, so only the common pairs are signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("454");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			return formatParams(newParams);
		}
	}

	/**
	 * 经纪人 代发布求租
	 */
	public AjaxParams pubHouseQiuZhuInfo(String reqinfo) {
		// Type 453; reqinfo is sent after the signature pair and is not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("453");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "reqinfo", reqinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 经纪人 代发布求购
	 */
	public AjaxParams pubHouseQiuGouInfo(String reqinfo) {
		// Builds the same pairs as releaseWantBuy, since both use type 452 with a single unsigned
		// reqinfo.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("452");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "reqinfo", reqinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取公司沟通方式
	 */
	public AjaxParams getCompanyCommunicationInfo(int id) {
		// Type 800 is shared with getCompanyCommunicationInfoList, which sends the same pairs
		// without id; here the int id follows the signature pair.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("800");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", String.valueOf(id) });
			return formatParams(newParams);
		}
	}

	/**
	 * 后台客户管理
	 */
	public AjaxParams clientMange(int querytype, int flag, int regionid,
			String keyword, int page, int pagesize) {
		// All six arguments follow the signature pair, added in the order querytype, flag,
		// regionid, keyword, page, pagesize.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("515");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "querytype", String.valueOf(querytype) });
			newParams.add(new String[] { "flag", String.valueOf(flag) });
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "keyword", keyword });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);

		}
	}

	/**
	 * 居间的 客户详情
	 */
	public AjaxParams clientDetail(String id) {
		// Same type 516 and the same pairs as getClientDetail, with id not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("516");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			return formatParams(newParams);

		}
	}

	/**
	 * 客户消息
	 */
	public AjaxParams message(String id, int page, int pagesize, int userType) {
		// userType is sent under the name flag; flag, id, page and pagesize all follow the
		// signature pair.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("410");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "flag", String.valueOf(userType) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 经纪人版系统邀请新客户
	 * 
	 * @param cstminfo
	 *            --json格式字符串
	 */
	public AjaxParams AgentNewClientDetail(String cstminfo) {
		// filename is always sent as an empty value after cstminfo; neither pair is signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("517");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "cstminfo", cstminfo });
			newParams.add(new String[] { "filename", "" });
			return formatParams(newParams);
		}
	}

	/**
	 * 管理版系统邀请新客户
	 * 
	 * @param cstminfo
	 *            --json格式字符串
	 */
	public AjaxParams ManageNewClientDetail(String cstminfo) {
		// Like AgentNewClientDetail but with type 720 and no filename pair.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("720");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "cstminfo", cstminfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 修改客户资料
	 * 
	 * @param id
	 *            --客户id
	 * @param flag
	 *            --用户类型 1，经纪人；2，管理人员
	 */
	public AjaxParams alterClientDetail(String id, int flag) {
		// id and flag follow the signature pair and are not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("518");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "flag", String.valueOf(flag) });
			return formatParams(newParams);
		}
	}

	/**
	 * 审核、开通房源
	 * 
	 * @param publish
	 *            --json格式：[{"id":"1010"},{"id":"1010"}}
	 *            ......]，里面的ID用于开通商品房，房源等
	 * @param aprove
	 *            --json格式：[{"id":"1010"},{"id":"1010"}}
	 *            ......]，里面的ID用于审核楼栋
	 */
	public AjaxParams alterHouseDetail(int flag, String publish, String aprove) {
		// Shares type 511 with the alterHouseDetail(String, int) overload; the two differ only in
		// the pairs after the signature: flag, publish and aprove here, id and ispublish there.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("511");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "flag", String.valueOf(flag) });
			newParams.add(new String[] { "publish", publish });
			newParams.add(new String[] { "aprove", aprove });
			return formatParams(newParams);
		}
	}

	/**
	 * 意见反馈
	 * 
	 * @param content
	 *            --反馈内容
	 */
	public AjaxParams feedback(String content) {
		// content is not signed and is URL-encoded as UTF-8, so Chinese text travels as
		// percent-escaped bytes.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("910");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "content", content });
			return formatParams(newParams);

		}
	}

	/**
	 * 经纪人跟进记录
	 * 
	 * @param flag
	 *            --经纪人的flag=1;公司人员flag=2
	 */
	public AjaxParams clientTail(int flag, String id, int page, int pagesize) {
		// flag, id, page and pagesize follow the signature pair in that order and are not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("520");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "flag", String.valueOf(flag) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 评论客户跟进记录 flag 2-->管理人员，1-->经纪人
	 */
	public AjaxParams pubClientTail(int flag, String tracinfo) {
		// flag and tracinfo follow the signature pair and are not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("521");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "flag", String.valueOf(flag) });
			newParams.add(new String[] { "tracinfo", tracinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 停止 经纪人帮发布二手房、二手房出租 求购 求租
	 * 
	 * @param publish
	 *            --id之间用“|”隔开 如：xxx|yyyy|zzzz
	 */
	public AjaxParams stopPubProxyQiuZhuQiuGou(String publish) {
		// publish joins ids with |, which URLEncoder sends as %7C, so 11|12 is sent as 11%7C12.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("470");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "publish", publish });
			return formatParams(newParams);
		}
	}

	/**
	 * 经纪人获取我的面板数据
	 */
	public AjaxParams getMyControl() {
		// Sends only the common pairs and their signature under type 411.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("411");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 修改二手房租售信息
	 * 
	 * @param id
	 * @param reqinfo
	 */
	public AjaxParams updateSellFangInfo(String id, String reqinfo) {
		// Produces the same pairs and type 457 as updateSaleHouseInfo.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("457");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "reqinfo", reqinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 修改出租信息
	 * 
	 * @param id
	 * @param reqinfo
	 */
	public AjaxParams updateRentFangInfo(String id, String reqinfo) {
		// Produces the same pairs and type 458 as updateRentHouseInfo.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("458");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "reqinfo", reqinfo });
			return formatParams(newParams);

		}
	}

	/**
	 * 发布安居播报
	 * 
	 * @param isaudio
	 * @param pushmsg
	 * @param filename
	 * @param lbs
	 */
	public AjaxParams chatBroad(int isaudio, String pushmsg, String filename,
			int regionid, String lbs) {
		// isaudio, pushmsg, filename, regionid and lbs follow the signature pair; a null filename
		// or lbs is sent as a null value.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("600");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "isaudio", String.valueOf(isaudio) });
			newParams.add(new String[] { "pushmsg", pushmsg });
			newParams.add(new String[] { "filename", filename });
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "lbs", lbs });
			return formatParams(newParams);
		}

	}

	/**
	 * 获取商品房\写字楼 信息
	 * 
	 * @param regionid
	 * @param querytype
	 * @param wuyeid
	 * @param page
	 * @param pagesize
	 */
	public AjaxParams getWuYeFangInfo(int regionid, int querytype,
			String wuyeid, int page, int pagesize) {
		// regionid, querytype, wuyeid, page and pagesize follow the signature pair and are not
		// signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("460");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "querytype", String.valueOf(querytype) });
			newParams.add(new String[] { "wuyeid", wuyeid });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}

	}

	/**
	 * 获取我的交流人
	 */
	public AjaxParams getChatContacts(int flag, int page, int pagesize) {
		// flag, page and pagesize follow the signature pair and are not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("604");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "flag", String.valueOf(flag) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}

	}

	/**
	 * 获取地图房源数据
	 */
	public AjaxParams getMapHouseData(int regionid, String searchInfo,
			int zoom, double distance, int plateid, String buildid, double lng,
			double lat, int querytype, int iscust) {
		// Ten arguments follow the signature pair. distance, lng and lat become decimal text such
		// as 2.5 or 121.0, and the send order puts lng before lat and plateid after them, unlike
		// the argument order.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("208");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "searchInfo", searchInfo });
			newParams.add(new String[] { "zoom", String.valueOf(zoom) });
			newParams
					.add(new String[] { "distance", String.valueOf(distance) });
			newParams.add(new String[] { "lng", String.valueOf(lng) });
			newParams.add(new String[] { "lat", String.valueOf(lat) });
			newParams.add(new String[] { "plateid", String.valueOf(plateid) });
			newParams.add(new String[] { "buildid", buildid });
			newParams.add(new String[] { "querytype", String.valueOf(querytype) });
			newParams.add(new String[] { "iscust", String.valueOf(iscust) });
			return formatParams(newParams);
		}
	}

	/**
	 * 语音解析
	 */
	public AjaxParams voiceTextParse(String text) {
		// text is not signed and is sent URL-encoded as UTF-8.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("920");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "text", text });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取预约接洽信息
	 * 
	 * @param page
	 * @param pagesize
	 */
	public AjaxParams getReservations(int page, int pagesize) {
		// page and pagesize follow the signature pair under type 484.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("484");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 提交预约信息
	 * 
	 * @param info
	 */
	public AjaxParams releaseReservations(String info) {
		// Type 482; info follows the signature pair and is not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("482");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "info", info });
			return formatParams(newParams);
		}
	}

	/**
	 * 经纪人获取订单详情
	 * 
	 * @param mid
	 *            --订单id
	 */
	public AjaxParams getAgentOrderInfo(String mid) {
		// The mid argument is sent under the name id, after the signature pair.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("491");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", mid });
			return formatParams(newParams);
		}
	}

	/**
	 * 用户获取用户订单详情
	 * 
	 * @param mobile
	 *            --用户id
	 */
	public AjaxParams getUserOrderInfo(String mobile) {
		// The mobile argument is sent under the name id with type 492.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("492");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", mobile });
			return formatParams(newParams);
		}
	}

	/**
	 * 用户的订单列表（type 490 的第一页）
	 * 
	 * @param mobile
	 *            --用户手机号
	 */
	public AjaxParams getUserOrderListInfo(String mobile) {
		// Delegates with flag 1, page 1 and pagesize 20, so the result is the type 490 request
		// with mid set to mobile and those three fixed values.
		return getOrderListInfo(1, mobile, 1, 20);
	}

	/**
	 * 获取订单评价信息
	 * 
	 * @param ordernum
	 *            --订单号
	 */
	public AjaxParams getOrderEvaluate(String ordernum) {
		// ordernum follows the signature pair and is not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("493");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "ordernum", ordernum });
			return formatParams(newParams);
		}
	}

	/**
	 * 提交评价订单信息
	 * 
	 * @param ordernum
	 *            --订单号
	 * @param orginfo
	 *            --原评价信息
	 * @param fmmuser
	 *            --是否要系统评价
	 * @param traceinfo
	 *            --跟进记录
	 * @param othereval
	 *            --系统评论信息
	 * @param username
	 *            --用户评论信息
	 */
	public AjaxParams pubOrderEvaluate(String ordernum, String username,
			String orginfo, String fmmuser, String traceinfo, String othereval) {
		// Six values follow the signature pair; othereval is added before fmmuser and traceinfo,
		// not in argument order.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("494");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "ordernum", ordernum });
			newParams.add(new String[] { "username", username });
			newParams.add(new String[] { "orginfo", orginfo });
			newParams.add(new String[] { "othereval", othereval });
			newParams.add(new String[] { "fmmuser", fmmuser });
			newParams.add(new String[] { "traceinfo", traceinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取订单列表信息
	 * 
	 * @param mobile
	 *            --2星管家订单 公司端要传此参数
	 * @param page
	 * @param pagesize
	 */
	public AjaxParams getOrderListInfo(int flag, String mobile, int page,
			int pagesize) {
		// mobile is sent under the name mid; mid, flag, page and pagesize are not signed.
		// getManagerOrderListInfo uses the same type 490 without mid and flag.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("490");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "mid", mobile });
			newParams.add(new String[] { "flag", String.valueOf(flag) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);

		}
	}

	/**
	 * 补充物业详细信息
	 * 
	 * @param info
	 */
	public AjaxParams supplementPropertyDetail(String info) {
		// Type 703; info follows the signature pair and is not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("703");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "info", info });
			return formatParams(newParams);
		}

	}

	/**
	 * 获取银行信息
	 */
	public AjaxParams getBankInfo() {
		// Sends only the common pairs and their signature under type 131.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("131");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 添加修改银行卡
	 * 
	 * @param bankcode
	 * @param accname
	 * @param bankid
	 * @param bankcity
	 * @param citycode
	 */
	public AjaxParams setBankInfo(String bankcode, String accname,
			String bankid, String bankcity, int citycode) {
		// All five bank values follow the signature pair; citycode is sent as decimal text, so 21
		// becomes 21.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("130");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "bankcode", bankcode });
			newParams.add(new String[] { "accname", accname });
			newParams.add(new String[] { "bankid", bankid });
			newParams.add(new String[] { "bankcity", bankcity });
			newParams.add(new String[] { "citycode", String.valueOf(citycode) });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取取当前城市信息
	 * 
	 * @param id
	 */
	public AjaxParams getCityInfo(int id) {
		// The int id follows the signature pair under type 132.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("132");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", String.valueOf(id) });
			return formatParams(newParams);
		}

	}

	/**
	 * page and pagesize follow the signature pair under type 562.
	 */
	public AjaxParams getIncomeAndExpensesInfo(int page, int pagesize) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("562");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * Sends only the common pairs and their signature under type 560.
	 */
	public AjaxParams getMyCommission() {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("560");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * info follows the signature pair under type 561.
	 */
	public AjaxParams getMoneyInfo(String info) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("561");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "info", info });
			return formatParams(newParams);
		}
	}

	/**
	 * page and pagesize follow the signature pair under type 565.
	 */
	public AjaxParams getMyCircle(int page, int pagesize) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();

		LinkedList<String[]> top = getTopParams("565");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * id follows the signature pair under type 566.
	 */
	public AjaxParams getCircleInfo(String id) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("566");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			return formatParams(newParams);
		}
	}

	/**
	 * flag is fixed at 1 and, like id and remark, follows the signature pair.
	 */
	public AjaxParams updateCircleName(String id, String remark) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("567");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "remark", remark });
			newParams.add(new String[] { "flag", "1" });
			return formatParams(newParams);
		}
	}

	/**
	 * sysid is added as given, so a null sysid is sent as a null value.
	 */
	public AjaxParams getCircleHouseList(String sysid) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("568");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "sysid", sysid });
			return formatParams(newParams);
		}
	}

	/**
	 * Unlike getCircleHouseList, sysid passes through String.valueOf, so a null sysid is sent as
	 * the text null.
	 */
	public AjaxParams getCircleClientList(String sysid) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("569");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "sysid", String.valueOf(sysid) });
			return formatParams(newParams);
		}
	}

	/**
	 * 圈子订单
	 * 
	 * @param sysid
	 */
	public AjaxParams getCircleOrderList(String sysid) {
		// sysid follows the signature pair under type 570.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("570");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "sysid", sysid });
			return formatParams(newParams);
		}
	}

	/**
	 * page and pagesize follow the signature pair under type 702.
	 */
	public AjaxParams getBankName(int page, int pagesize) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("702");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取房产证信息
	 */
	public AjaxParams getPropertyAuthentication() {
		// Sends only the common pairs and their signature under type 704.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("704");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}

	}

	/**
	 * 客户详情
	 * 
	 * @param id
	 */
	public AjaxParams getClientDetail(String id) {
		// Same type 516 and the same pairs as clientDetail.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("516");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			return formatParams(newParams);
		}

	}

	/**
	 * 管理人员修改客户信息
	 * 
	 * @param id
	 * @param cstminfo
	 */
	public AjaxParams ManagerUpdateClientDetail(String id, String cstminfo) {
		// Type 721; id and cstminfo follow the signature pair. agentUpdateClientDetail sends the
		// same pairs under type 519.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("721");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "cstminfo", cstminfo });
			return formatParams(newParams);
		}

	}

	/**
	 * 获取后台订单列表
	 * 
	 * @param page
	 * @param pagesize
	 */
	public AjaxParams getManagerOrderListInfo(int page, int pagesize) {
		// Same type 490 as getOrderListInfo, but without mid and flag, so only page and pagesize
		// follow the signature pair.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("490");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 呼叫经纪人
	 */
	public AjaxParams callAgent() {
		// citycode is fixed at 5 and follows the signature pair, so callers cannot choose it.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("700");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "citycode", "5" });
			return formatParams(newParams);
		}

	}

	/**
	 * 管理版房源发布
	 * 
	 * @param pubtype
	 *            1 二手房 2 出租
	 * @param houseinfo
	 *            房源json数据
	 */
	public AjaxParams managerPubHouseInfo(int pubtype, String houseinfo) {
		// pubtype and houseinfo follow the signature pair and are not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("710");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "pubtype", String.valueOf(pubtype) });
			newParams.add(new String[] { "houseinfo", houseinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 管理版房源修改
	 * 
	 * @param pubtype
	 *            1 二手房 2 出租
	 * @param houseinfo
	 *            房源json数据
	 */
	public AjaxParams managerUpdateHouseInfo(int pubtype, String id,
			String houseinfo) {
		// id goes through String.valueOf, so a null id is sent as the text null; pubtype, id and
		// houseinfo are not signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("711");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "pubtype", String.valueOf(pubtype) });
			newParams.add(new String[] { "id", String.valueOf(id) });
			newParams.add(new String[] { "houseinfo", houseinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取经纪人底部消息
	 */
	public AjaxParams getAgentBottomMessage() {
		// Sends only the common pairs and their signature under type 502.
		LinkedList<String[]> newParams = new LinkedList<String[]>();

		LinkedList<String[]> top = getTopParams("502");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * issave, buildinfo, houseinfo and contactinfo follow the signature pair under type 504.
	 */
	public AjaxParams agentPubSaleHouseInfo(int issave, String buildinfo,
			String houseinfo, String contactinfo) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("504");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "issave", String.valueOf(issave) });
			newParams.add(new String[] { "buildinfo", buildinfo });
			newParams.add(new String[] { "houseinfo", houseinfo });
			newParams.add(new String[] { "contactinfo", contactinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * Same layout as agentPubSaleHouseInfo with type 505.
	 */
	public AjaxParams agentPubRentHouseInfo(int issave, String buildinfo,
			String houseinfo, String contactinfo) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("505");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "issave", String.valueOf(issave) });
			newParams.add(new String[] { "buildinfo", buildinfo });
			newParams.add(new String[] { "houseinfo", houseinfo });
			newParams.add(new String[] { "contactinfo", contactinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * id follows the signature pair under type 506.
	 */
	public AjaxParams agentGetHouseInfo(String id) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("506");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			return formatParams(newParams);
		}
	}

	/**
	 * issave is added before id and reqinfo, which differs from the argument order; none of the
	 * four is signed.
	 */
	public AjaxParams agentUpdateSaleHouseInfo(String id, String reqinfo,
			int issave, String contactinfo) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("507");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "issave", String.valueOf(issave) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "reqinfo", reqinfo });
			newParams.add(new String[] { "contactinfo", contactinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 经纪人修改出租信息
	 * 
	 * @param id
	 * @param reqinfo
	 */
	public AjaxParams agentUpdateRentHouseInfo(String id, String reqinfo,
			int issave, String contactinfo) {
		// Same layout as agentUpdateSaleHouseInfo with type 508.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("508");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "issave", String.valueOf(issave) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "reqinfo", reqinfo });
			newParams.add(new String[] { "contactinfo", contactinfo });
			return formatParams(newParams);
		}
	}

	/**
	 * 经纪人删除房源
	 * 
	 * @param id
	 */
	public AjaxParams agentDeleteHouseInfo(String id) {
		// id follows the signature pair under type 512.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("512");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			return formatParams(newParams);
		}
	}

	/**
	 * 获取同事计员信息
	 */
	public AjaxParams getCompanyCommunicationInfoList() {
		// Type 800 again, as in getCompanyCommunicationInfo, but with no id pair.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("800");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	/**
	 * 公司人员获取经纪人版抢客户列表
	 */
	public AjaxParams getTask(int page, int pagesize) {
		// page and pagesize follow the signature pair under type 603.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("603");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 管理端单个抢单
	 * 
	 * @param guid
	 */
	public AjaxParams rob(String guid) {
		// guid follows the signature pair under type 601.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("601");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "guid", guid });
			return formatParams(newParams);
		}
	}

	/**
	 * 抢房源任务列表 3面市 4无证
	 */
	public AjaxParams robHouseTask(int flag, int page, int pagesize) {
		// flag, page and pagesize follow the signature pair under type 605.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("605");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "flag", String.valueOf(flag) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 房源 抢单
	 * 
	 * @param guid
	 */
	public AjaxParams robHouse(String guid) {
		// guid follows the signature pair under type 606.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("606");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "guid", guid });
			return formatParams(newParams);
		}
	}

	/**
	 * 抢客户任务列表 2普通 3掉公海
	 */
	public AjaxParams robClientTask(int flag, int page, int pagesize) {
		// flag, page and pagesize follow the signature pair under type 607.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("607");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "flag", String.valueOf(flag) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}
	}

	/**
	 * 客户抢单
	 * 
	 * @param guid
	 */
	public AjaxParams robClient(String guid) {
		// guid follows the signature pair under type 608.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("608");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "guid", guid });
			return formatParams(newParams);
		}
	}

	/**
	 * 经纪人修改客户信息
	 * 
	 * @param id
	 *            --客户ID
	 * @param cstminfo
	 */
	public AjaxParams agentUpdateClientDetail(String id, String cstminfo) {
		// Type 519; id and cstminfo follow the signature pair, matching ManagerUpdateClientDetail
		// apart from the type.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("519");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "cstminfo", cstminfo });
			return formatParams(newParams);
		}

	}

	/**
	 * 获取经纪人预约带看客户的消息
	 */
	public AjaxParams agentAppointMentClientDetails() {
		// This no-argument overload uses type 480, while the paged overload below uses 545.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("480");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}

	}

	/**
	 * 获取经纪人预约带看客户的消息
	 */
	public AjaxParams agentAppointMentClientDetails(int page, int pagesize) {
		// Type 545; page and pagesize follow the signature pair.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("545");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);
		}

	}

	/**
	 * 经纪人修改预约客户的状态
	 * 
	 * @param id
	 *            ==预约id
	 * @param phase
	 *            -- 值为：0，未接洽；1，已确认；2，已带看；3，交易中；4，成交；
	 */
	public AjaxParams agentUpdateAgentAppointMentClientDetails(String id,
			String date, int phase) {
		// date is added before id and phase, which differs from the argument order; none of the
		// three is signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("546");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "date", date });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "phase", String.valueOf(phase) });
			return formatParams(newParams);
		}
	}

	/**
	 * Shares type 451 with the one-argument overload and adds flag and proxy around publish; all
	 * three follow the signature pair.
	 */
	public AjaxParams stopPubProxyErshouFangChuZhu(int flag, String publish,
			String proxy) {
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("451");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "flag", String.valueOf(flag) });
			newParams.add(new String[] { "publish", publish });
			newParams.add(new String[] { "proxy", proxy });
			return formatParams(newParams);
		}
	}

	/**
	 * 停止经纪人 出租二手房求租求购 2-求购 3--求租
	 * 
	 * @param publish
	 */
	public AjaxParams stopPubProxyErshouFangChuZhu(String publish) {
		// Sends only publish after the signature pair, under the same type 451 as the
		// three-argument overload.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("451");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "publish", publish });
			return formatParams(newParams);
		}
	}

	/**
	 * 居间导数据
	 * 
	 * @param classId
	 * @param regionid
	 * @param page
	 * @param pagesize
	 * @param id
	 * @param cstmid
	 */
	public AjaxParams userData(int classId, int regionid, int page,
			int pagesize, String id, String cstmid) {
		// Six values follow the signature pair: the same classId, regionid, page, pagesize and id
		// as collect, but not signed here, plus cstmid.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("540");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "classId", String.valueOf(classId) });
			newParams
					.add(new String[] { "regionid", String.valueOf(regionid) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "cstmid", cstmid });
			return formatParams(newParams);
		}
	}

	/**
	 * 可否租售 经纪人修改房源是否可以售卖
	 * 
	 * @param id
	 *            --可以为二手房，出租的id
	 * @param ispublish
	 *            --可以取值1，0
	 */
	public AjaxParams alterHouseDetail(String id, int ispublish) {
		// Shares type 511 with the alterHouseDetail(int, String, String) overload; here id and
		// ispublish follow the signature pair.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("511");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "ispublish", String.valueOf(ispublish) });
			return formatParams(newParams);
		}

	}

	public AjaxParams getAllAgent() {
		// Sends only the common pairs and their signature under type 150.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("150");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);
		}
	}

	public AjaxParams agentTransClient(String id, String agentid,
			String agentname) {
		// agentid is sent under the name genid and agentname under uname, after id; none of the
		// three is signed.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("522");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "id", id });
			newParams.add(new String[] { "genid", agentid });
			newParams.add(new String[] { "uname", agentname });
			return formatParams(newParams);

		}
	}

	public AjaxParams deleteRobRecord(String guid) {
		// guid follows the signature pair under type 630.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("630");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "guid", guid });
			return formatParams(newParams);

		}
	}

	/**
	 * 获取城市配置数据
	 * 
	 * @param citycode
	 */
	public AjaxParams getCityConfigurationData(int citycode) {
		// citycode follows the signature pair under type 170.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("170");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "citycode", String.valueOf(citycode) });
			return formatParams(newParams);

		}
	}

	@SuppressWarnings("unused")
	public AjaxParams getTeamMessageOrder() {
		// Sends only the common pairs and their signature under type 160.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("160");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);

		}
	}

	/***
	 * 经纪人我的面板
	 * 
	 * @param condition
	 *            ---> ID之间，分割，如1|2
	 * @param cityid
	 */
	public AjaxParams managerMyMakeHouse(String condition, int cityid) {
		// condition joins ids with |, which URLEncoder sends as %7C, so 1|2 becomes 1%7C2; cityid
		// follows as decimal text.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("413");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "condition", condition });
			newParams.add(new String[] { "cityid", String.valueOf(cityid) });
			return formatParams(newParams);

		}
	}

	/***
	 * 获取经纪人我的面板数据（集合）
	 */
	@SuppressWarnings("unused")
	public AjaxParams getMyMakeHouseInfo() {
		// Sends only the common pairs and their signature under type 414.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("414");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			return formatParams(newParams);

		}
	}

	/***
	 * 团队消息
	 * 
	 * @param citycode
	 * @param msginfo
	 */
	public AjaxParams getTeamMessage(int citycode, String msginfo) {
		// citycode and msginfo follow the signature pair under type 162.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("162");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "citycode", String.valueOf(citycode) });
			newParams.add(new String[] { "msginfo", msginfo });
			return formatParams(newParams);

		}
	}

	public AjaxParams getTeamMessageByAction(int citycode, String action) {
		// citycode and action follow the signature pair under type 163.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("163");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "citycode", String.valueOf(citycode) });
			newParams.add(new String[] { "action", action });
			return formatParams(newParams);

		}
	}

	public AjaxParams getTeamNewsMessage(int citycode, int page, int pagesize) {
		// citycode, page and pagesize follow the signature pair under type 161.
		LinkedList<String[]> newParams = new LinkedList<String[]>();
		LinkedList<String[]> top = getTopParams("161");
		if (top == null) {
			return null;
		} else {
			newParams.addAll(top);
			newParams.add(new String[] { "Kstr", getKstr(newParams) });
			newParams.add(new String[] { "citycode", String.valueOf(citycode) });
			newParams.add(new String[] { "page", String.valueOf(page) });
			newParams
					.add(new String[] { "pagesize", String.valueOf(pagesize) });
			return formatParams(newParams);

		}
	}
}

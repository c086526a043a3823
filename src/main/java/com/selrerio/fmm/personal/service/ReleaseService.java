/*
 * A background Android service that works through the upload drafts stored in UploadDataDB and
 * publishes each one to the server, reporting the outcome by broadcast. Each start reloads the
 * queue. If no worker thread exists yet, it launches one that keeps publishing the first queued
 * draft. On success the draft is deleted and the queue reloaded; on failure the loop stops.
 * Publishing a draft uploads its optional video, then its house images and house-type images, then
 * posts the house info with the returned addresses added. The service stops itself when the queue
 * is empty or a publish fails.
 */
package com.selrerio.fmm.personal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.selrerio.fmm.lib.utils.ParamsUtil;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.data.db.UploadDataDB;
import com.selrerio.fmm.personal.entity.UploadEntity;
import com.elrario.lib.utils.HLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseService extends Service {
	private static String TAG = "ReleaseService";
	/**
	 * Both broadcasts use this action: success sends type 1, and failure sends type 2 with the
	 * draft id.
	 */
	public static String ACTION_NAME = "com.elrario.fang.release.source";
	private static final String URL = "http://b2b.example/inte/AppInter.ashx";

	/**
	 * This field is non-null while a worker exists, so a repeated start does not launch a second
	 * loop. onDestroy clears it.
	 */
	private Thread thread = null;
	ArrayList<UploadEntity> datas = null;
	UploadDataDB dataDB = null;

	@Override
	public void onCreate() {
		super.onCreate();
		HLog.i(TAG, "发布房源服务开启！");
		dataDB = new UploadDataDB(this, 0);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		datas = dataDB.getAll();

		if (datas.size() > 0) {
			if (thread == null) {
				thread = new Thread() {

					public void run() {
						boolean status = true;
						while (status) {
							if (datas.size() > 0) {
								// The loop always takes the head of the list. After a success the
								// list is reloaded from the database, where that row has been
								// deleted, so the next pass gets a new draft.
								UploadEntity data = datas.get(0);
								boolean result = false;
								try {
									// A JSONException leaves result false, which ends the loop as
									// a failure.
									result = release(data);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (result) {
									datas = dataDB.getAll();
									sendBroadcastMsgSuccess();
								} else {
									status = false;
									sendBroadcastMsgFail(data.getId());
								}
							} else {
								status = false;
							}
						}
						// Drafts still queued after a failure stay in the database until a later
						// start.
						stopSelf();
					}
				};
				
				thread.start();
			}
		} else {
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		thread = null;
		HLog.i(TAG, "发布房源服务关闭！");
	}

	// 发布的具体方法
	private boolean release(UploadEntity data) throws JSONException {
		FinalHttp http = new FinalHttp();
		ParamsUtil paramsUtil = new ParamsUtil(this, MainApplication.getUserId_2());
		JSONObject houseinfo = new JSONObject(data.getHouseinfo());
		try {
			// 先上传视频和图片，再把地址放进房源信息
			String videoaddr = "";
			// When the draft has no video path, videoaddr stays an empty string and no upload
			// request is made.
			if (!TextUtils.isEmpty(data.getVideoPath())) {
				AjaxParams _params = paramsUtil.uploadImg(3);
				_params.put("video", new File(data.getVideoPath()));
				String t = http.postSync(URL, _params);
				if (ResultUtil.checkInfo(t, false, this) != 100) {
					return false;
				}
				videoaddr = new JSONObject(t).getJSONObject("result").getString("img");
			}
			JSONArray fangwutu = uploadImages(http, paramsUtil, data.getHouseImages());
			JSONArray huxingtu = uploadImages(http, paramsUtil, data.getHouseTypeImages());
			// A null array means the server rejected one of the image batches, so nothing is
			// posted.
			if (fangwutu == null || huxingtu == null) {
				return false;
			}
			houseinfo.put("videoaddr", videoaddr);
			houseinfo.put("fangwutu", fangwutu);
			houseinfo.put("huxingtu", huxingtu);
		} catch (FileNotFoundException e) {
			HLog.e(TAG, e.toString());
			return false;
		}
		// type 1 出售，2 出租
		AjaxParams params = data.getType() == 1
				? paramsUtil.userReleaseSellHouse(data.getMobile(), data.getBuildinfo(), houseinfo.toString())
				: paramsUtil.userReleaseRentHouse(data.getMobile(), data.getBuildinfo(), houseinfo.toString());
		// Only a 100 code deletes the draft; a rejected draft stays queued.
		if (ResultUtil.checkInfo(http.postSync(URL, params), false, this) == 100) {
			dataDB.delete(data.getId());
			return true;
		}
		return false;
	}

	// 上传草稿里的图片（路径的 JSON 数组），返回图片地址；上传失败时返回 null
	private JSONArray uploadImages(FinalHttp http, ParamsUtil paramsUtil, String paths)
			throws JSONException, FileNotFoundException {
		JSONArray urls = new JSONArray();
		// An empty or missing path string gives an empty array and sends no request.
		JSONArray files = TextUtils.isEmpty(paths) ? new JSONArray() : new JSONArray(paths);
		if (files.length() == 0) {
			return urls;
		}
		AjaxParams _params = paramsUtil.uploadImg(4);
		for (int i = 0; i < files.length(); i++) {
			// All files go in one request under the keys house0, house1, and so on.
			_params.put("house" + i, new File(files.getString(i)));
		}
		String t = http.postSync(URL, _params);
		if (ResultUtil.checkInfo(t, false, this) != 100) {
			return null;
		}
		JSONArray result = new JSONObject(t).getJSONArray("result");
		for (int i = 0; i < result.length(); i++) {
			// Only entries with status 1 add an address, so the returned array can be shorter than
			// the list of paths.
			if (result.getJSONObject(i).getInt("status") == 1) {
				urls.put(result.getJSONObject(i).getString("img"));
			}
		}
		return urls;
	}

	// 返回发布成功的广播
	private void sendBroadcastMsgSuccess() {
		Intent mIntent = new Intent(ACTION_NAME);
		mIntent.putExtra("type", 1);
		sendBroadcast(mIntent);
	}

	// 返回发布失败的广播
	private void sendBroadcastMsgFail(String id) {
		Intent mIntent = new Intent(ACTION_NAME);
		mIntent.putExtra("type", 2);
		mIntent.putExtra("id", id);
		sendBroadcast(mIntent);
	}
}

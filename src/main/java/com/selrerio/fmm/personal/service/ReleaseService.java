package com.selrerio.fmm.personal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selrerio.fmm.personal.data.db.UploadDataDB;
import com.selrerio.fmm.personal.entity.UploadEntity;
import com.elrario.lib.utils.HLog;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Works through upload records stored in UploadDataDB one at a time on a worker thread.
 */
public class ReleaseService extends Service {
	private static String TAG = "ReleaseService";
	public static String ACTION_NAME = "com.elrario.fang.release.source";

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
			// A repeat start while the worker runs only refreshes datas, which the loop reads next
			// pass.
			if (thread == null) {
				thread = new Thread() {

					public void run() {
						boolean status = true;
						while (status) {
							if (datas.size() > 0) {
								UploadEntity data = datas.get(0);
								boolean result = true;
								try {
									result = release(data);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Success reloads the list; the loop stops when it is empty or a
								// release fails.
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
		// Lets the next start create a new worker.
		thread = null;
		HLog.i(TAG, "发布房源服务关闭！");
	}

	// 发布的具体方法
	private boolean release(UploadEntity data) throws JSONException {

		return false;
	}

	// 返回发布成功的广播
	private void sendBroadcastMsgSuccess() {
		Intent mIntent = new Intent(ACTION_NAME);
		// Receivers check type: 1 is success, 2 is failure carrying the record id.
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

/*
 * Checks a server for a newer app version, asks the user, downloads the package with the system
 * DownloadManager, and opens the installer only when the package's signatures match the installed
 * app. updateApp posts the request and, on result code 100, compares the installed version code
 * with the one read through SPAppUpdate. The dialog's confirm button calls download, which sets
 * filename, saves the download id through PreferencesManager and registers receiver. When a
 * completion broadcast carries that id, receiver calls install, which unregisters it and checks
 * the package with isSignedAsInstalledApp before starting the view intent. download must run
 * before any completion is handled, since receiver reads the path it sets.
 */
package com.selrerio.fmm.personal.data.sp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.selrerio.fmm.lib.utils.ParamsUtil;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.UpdateAppEntity;
import com.selrerio.fmm.personal.result.UpdateResult;
import com.google.gson.Gson;
import com.elrario.lib.utils.HAndroid;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UpdateAppManager {
    String TAG = "UpdateApp";
	/**
	 * Fetched from the system service on each download call and stays null until the first one.
	 */
	DownloadManager downloadManager;
	/**
	 * Written by download before the request is enqueued and read by receiver, so it stays empty
	 * until a download has started.
	 */
	String filename = "";
	private boolean showFalseDialog = false;
	/**
	 * This receiver is registered in download and unregistered in install. Each download
	 * therefore gets at most one completion callback.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without an id yields -1, which matches only if -1 had been stored as the
			// download id.
			long id = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// Comparing with the id saved by download makes other downloads' completions pass
			// without effect.
			if (id == PreferencesManager.getDownloadAPKId(context)) {
				// filename is the path that download last built, so this always opens the most recent
				// download target.
				File file = new File(filename);
				install(file, context);
			}
		}
	};
	
	/**
	 * Activity used for request parameters, the dialog, toasts and system services; receiver is
	 * registered on its application context instead.
	 */
	private Activity context;
	
	/**
	 * Only keeps the activity; nothing is requested or registered until updateApp or download
	 * runs.
	 */
	public UpdateAppManager(Activity context) {
		super();
		this.context = context;
	}




	public boolean isShowFalseDialog() {
		return showFalseDialog;
	}




	public void setShowFalseDialog(boolean showFalseDialog) {
		this.showFalseDialog = showFalseDialog;
	}




	/**
	 * AJAZ方实现AppUpdate检查
	 */
	public void updateApp(final boolean isShowMessage){
		FinalHttp mhttp = new FinalHttp(); // 发送请求
		AjaxParams params = new ParamsUtil(context,
				MainApplication.getUserId_2()).appUserUpdate(0);
		// All further work happens in the callbacks below; nothing after this call in updateApp
		// depends on the response.
		mhttp.post("http://app.example/inte/AppInter.ashx",
				params, new AjaxCallBack<String>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// A failed request ends here with no message, even when isShowMessage
						// asked for feedback.
						super.onFailure(t, errorNo, strMsg);
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						// Only result code 100 goes on to parse the response; every other code
						// falls to the empty default branch.
						int resultC = ResultUtil.checkInfo(t, false, context);
						switch (resultC) {
						case 100:
							Gson gson = new Gson();
							UpdateResult result = gson.fromJson(t,
									UpdateResult.class);
							// The parsed result is handed to SPAppUpdate before the comparison
							// below reads a version id through SPAppUpdate.
							SPAppUpdate.setAppUpdateInfo(context,
									result.getResult());
							// Only the calendar day is kept, so every check on the same day
							// produces the same string and compares equal to the stored date.
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date currentDate = new Date(System.currentTimeMillis());
							String dateStr = dateFormat.format(currentDate);
							int nowVersionId = HAndroid.getVerCode(context);
			                // Example: installed code 5 against 6 takes the prompt branch; 6
			                // against 6, or 7 against 6, takes the else branch.
			                if (nowVersionId < SPAppUpdate.getVersionId(context)) {  
			                    //更新应用新版本  
			                    //检测是否为当天第一次  
			                    String lastDate = SPAppUpdate.getDate(context);  
			                    // An automatic check prompts at most once a day, while a check
			                    // with isShowMessage true prompts every time; in both cases the
			                    // date is saved before the dialog opens.
			                    if(!dateStr.equals(lastDate) || isShowMessage) {  
			                        //设置当天已经升级过  
			                        SPAppUpdate.setDate(context, dateStr);  
			                        //弹出升级对话框  
			                        showUpdateDialog(result.getResult());  
			                    }  
			                } else {  
			                	// The up-to-date toast appears only for a check that asked for
			                	// messages.
			                	if(isShowMessage)
			                		Toast.makeText(context,"当前已经是最新版本",Toast.LENGTH_SHORT).show();
			                }
							break;
						default:
							break;
						}

					}
				});
	}

	public void showUpdateDialog(final UpdateAppEntity version) {  
        AlertDialog.Builder builder = new AlertDialog.Builder(context);  
        builder.setTitle("软件更新提示");  
        // Each | in the update notes becomes a line break, so a|b shows as two lines; a null
        // getUpdateInfo would throw here.
        String infoString = version.getUpdateInfo().replace("|", "\n");
        builder.setMessage("新版本：" + version.getVerName() + "\n新版本特性：\n" + infoString);  
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
            	// Always targets the public Downloads directory under the fixed name fang.apk, so
            	// download first removes any earlier copy.
            	download(version.getDownloadUrl(), Environment.DIRECTORY_DOWNLOADS, "fang.apk");
            }  
        });  
        // Cancel changes no state, and the date was already saved, so the next automatic prompt
        // comes on a later day.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
            }  
        });  
        builder.create().show();  
    }
    private void download(String url,String path,String name) {

		// The full path goes into filename before the request exists, because receiver opens
		// exactly that path.
		File filePath = Environment.getExternalStoragePublicDirectory(path);
		filename = new File(filePath, name).getPath();
		// Creates the directory when absent so the destination set below can be written.
		if (!filePath.exists()) {
			filePath.mkdirs();// 创建目录
		}
		File file = new File(filename);
		// Removing an earlier file keeps filename pointing at the new package rather than a stale
		// copy.
		if (file.exists())
			file.delete();
		downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);

		Uri resource = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(resource);
		// Mobile and Wi-Fi are allowed but roaming is not, so the download waits while the device
		// roams.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(false);
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The type comes from the URL's extension; a URL with no known extension gives null.
		String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
				.getFileExtensionFromUrl(url));
		request.setMimeType(mimeString);
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		// Must name the same directory and file as filename above, or install would open the wrong
		// path.
		request.setDestinationInExternalPublicDir(path, name);
		request.setTitle(context.getResources().getString(R.string.app_name));

		// The id is saved before the receiver is registered so onReceive can compare against it.
		long id = downloadManager.enqueue(request);
		PreferencesManager.setDownloadAPKId(context, id);

		context.getApplicationContext().registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));

	}
	private void install(File file, Context context) {

		// Unregistering comes before the signature check, so even a rejected package stops the
		// listening and a later download must register again.
		context.unregisterReceiver(receiver);

		// A package from another app or with other signatures is dropped silently, with no message
		// to the user.
		if (!isSignedAsInstalledApp(file, context)) {
			return;
		}

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 如果不加，系统会自动抛出异常
		intent.setAction(Intent.ACTION_VIEW);
		// Marking the data as an Android package lets the system installer handle the view intent.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	private boolean isSignedAsInstalledApp(File file, Context context) {
		PackageManager pm = context.getPackageManager();
		// Reads the downloaded file's package name and signatures; the result is null when the
		// file cannot be read as a package.
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// Packages of any other name are rejected, so a foreign file saved under the same name is
		// never installed.
		if (archive == null || archive.signatures == null
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same signatures in the same order and count, so one
			// installed signature against two in the archive returns false.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

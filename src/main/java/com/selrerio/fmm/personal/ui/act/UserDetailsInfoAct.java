/*
 * Shows the signed-in member's profile (account, nickname, sex, email, address and head photo) and
 * lets them edit it, change their password and log out. The misEdit flag decides between browse
 * and edit mode, and updateView turns that flag into which of the save and change-password buttons
 * is visible. Focusing a field, confirming a sex choice or uploading a photo switches on edit
 * mode. Each network call posts to one endpoint with parameters from mParamsUtil and treats a
 * checkInfo code of 100 as success. A password change has two steps: the new-password dialog opens
 * only after the server accepts the old password.
 */
package com.selrerio.fmm.personal.ui.act;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.selrerio.fmm.lib.act.SelectPhotoActivity;
import com.selrerio.fmm.lib.utils.DialogUtils;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.data.sp.SPApp;
import com.selrerio.fmm.personal.data.sp.SPMember;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;
import com.selrerio.fmm.personal.result.JsonResult;
import com.selrerio.fmm.personal.result.MemberInfoResult;
import com.selrerio.fmm.personal.result.PostImageResult;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.selrerio.fmm.personal.ui.widget.SelectView;
import com.elrario.lib.ui.view.HProgress;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HImage;
import com.elrario.lib.utils.HLog;
import com.elrario.lib.utils.HString;
import com.elrario.lib.utils.MD5;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息Act
 *
 */
public class UserDetailsInfoAct extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Result code passed to setResult after logout, so the caller can tell a logout from an
	 * ordinary close.
	 */
	static final int EXIT_LOGIN = 1;

	/**
	 * Set in initVirable; the network callbacks use it to show toasts and progress.
	 */
	Context mcontext;
	SelectView msvSex;
	@ViewInject(id = R.id.et_act_xiaomei_user_edit_info_address)
	EditText metAddress;
	@ViewInject(id = R.id.et_act_xiaomei_user_edit_info_email)
	EditText metEmail;
	ImageButton mibBack;
	Button mbtAlertPassWord;
	@ViewInject(id = R.id.tv_save)
	TextView mbtSave;
	/**
	 * Each dialog is built on its first show and then reused, so the views inside it stay null
	 * until that first show.
	 */
	Dialog mOldDialog;
	Dialog mNewDialog;
	Dialog mExitLoginDialog;

	TextView mtvOldPasswordError;// 旧密码错误提示
	EditText metInputOldPassword;// 输入旧密码
	Button mbtOldPasswordOK;

	TextView mtvNewPasswordError;
	EditText metInputNewPassword;
	EditText metInputNewPasswordAgain;
	Button mbtNewPasswordOK;

	/**
	 * Labels from the sex resource array; alterUserInfo maps the shown text "男", "女" and "保密" to
	 * M, F and O, and any other text sends an empty sex.
	 */
	String mSexstr[] = null;
	/**
	 * Local path of the last picked photo, kept so the upload callback can decode it for the
	 * preview.
	 */
	String mfilepath = "";
	/**
	 * URL returned by the photo upload; if it is empty when saving, the stored head URL is sent
	 * instead.
	 */
	String mimageurl = "";
	/**
	 * Becomes true once editing starts, which makes back navigation ask about saving; only a save
	 * that keeps the activity open sets it back to false.
	 */
	boolean misEdit = false;
	@ViewInject(id = R.id.et_nickname)
	EditText et_nickname;
	@ViewInject(id = R.id.btn_exit)
	Button btn_exit;
	@ViewInject(id = R.id.tv_title)
	TextView tv_title;
	@ViewInject(id = R.id.et_account)
	EditText et_account;
	@ViewInject(id = R.id.imgv_photo)
	ImageView imgv_photo;

	/**
	 * onFocusChange posts to this handler, so the view refresh runs on a later pass of the main
	 * looper rather than inside the focus callback; the message code is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			updateView();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_xiaomei_user_info);
		// initView must run before initVirable, because initVirable uses msvSex and its updateView
		// call touches mbtAlertPassWord.
		initView();
		initVirable();
		initListener();
	}

	/** 查找控件 */
	private void initView() {
		msvSex = (SelectView) findViewById(R.id.sv_act_xiaomei_user_info_sex);
		mibBack = (ImageButton) findViewById(R.id.ib_act_xiaomei_user_info_headimage_back);
		mbtAlertPassWord = (Button) findViewById(R.id.btn_update_pwd);

	}

	/** 初始化变量 */
	private void initVirable() {
		mcontext = this;
		mSexstr = this.getResources().getStringArray(R.array.sex);
		msvSex.setData(mSexstr);
		updateView();
	}

	/**
	 * Fills the fields from MainApplication.user and SPUserInfo; the title and account show the
	 * mobile number, or the numeric id when the mobile is empty.
	 */
	private void setMemberInfo() {
		String _url = MainApplication.user.getHeadUrl();
		if (!TextUtils.isEmpty(_url)) {
			mFB.displayCircle(imgv_photo, _url);

		}
		String mobileStr = MainApplication.user.getMobile();
		if (!TextUtils.isEmpty(mobileStr)) {
			tv_title.setText(mobileStr);
			et_account.setText(mobileStr);
		} else {
			String idStr = String.valueOf(MainApplication.user.getId());
			tv_title.setText(idStr);
			et_account.setText(idStr);
		}
		et_nickname.setText(MainApplication.user.getNickname());
		msvSex.setText(SPUserInfo.get(this).getSexStr());

		metEmail.setText(SPUserInfo.get(this).getEmail());
		metAddress.setText(SPUserInfo.get(this).getAddress());
	}

	/** 初始化监听器 */
	private void initListener() {
		imgv_photo.setOnClickListener(this);
		mibBack.setOnClickListener(this);
		mbtAlertPassWord.setOnClickListener(this);
		mbtSave.setOnClickListener(this);
		btn_exit.setOnClickListener(this);
		// Focusing any of the three text fields starts edit mode through onFocusChange.
		metAddress.setOnFocusChangeListener(this);
		metEmail.setOnFocusChangeListener(this);
		et_nickname.setOnFocusChangeListener(this);
		msvSex.setConfirmListener(new SelectView.ConfirmListener() {

			@Override
			public void onClick(int position) {
				// Only the first confirmation while browsing switches mode; later ones change
				// nothing here.
				if (!misEdit) {
					misEdit = true;
					updateView();
				}

			}
		});
	}

	/** 显示输入旧密码Dialog */
	private void showInputOldPassWordDialog() {
		if (mOldDialog == null) {
			mOldDialog = new Dialog(this, R.style.dialog);
			View _view = LayoutInflater.from(this).inflate(
					R.layout.dialog_input_old_password, null);
			metInputOldPassword = (EditText) _view
					.findViewById(R.id.et_dialog_input_old_password);
			mtvOldPasswordError = (TextView) _view
					.findViewById(R.id.tv_dialog_old_password_error);
			mbtOldPasswordOK = (Button) _view
					.findViewById(R.id.bt_dialog_old_password_ok);
			mbtOldPasswordOK.setOnClickListener(this);
			mOldDialog.setContentView(_view);
		}
		// The error line is hidden on every show, so an earlier failure is not shown again.
		mtvOldPasswordError.setVisibility(View.INVISIBLE);
		mOldDialog.show();
	}

	private void showExitLoginDialog() {
		if (mExitLoginDialog == null) {
			mExitLoginDialog = new Dialog(this, R.style.dialog);
			View _view = LayoutInflater.from(this).inflate(
					R.layout.dialog_sure_exit_login, null);
			Button _btexit = (Button) _view
					.findViewById(R.id.bt_dialog_exit_login);
			Button _btnoexit = (Button) _view
					.findViewById(R.id.bt_dialog_no_exit_login);
			_btexit.setOnClickListener(this);
			_btnoexit.setOnClickListener(this);
			mExitLoginDialog.setContentView(_view);
		}
		mExitLoginDialog.show();
	}

	/** 验证旧密码是否正确 */
	private void yzOldPassword(String password) {
		// The password is sent as its MD5 hash, along with the member type from SPMember.
		AjaxParams _params = mParamsUtil.yzOldPassword(MD5.md5(password),
				SPMember.getType(this));
		LoadView.show(this);
		mHttp.post("http://api.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LoadView.dismiss();
				// The input is cleared whatever the outcome, so a retry starts empty.
				metInputOldPassword.setText("");
				int code = ResultUtil.checkInfo(t, false, null);
				// On success the flow moves to the new-password dialog; otherwise the server's msg
				// is shown and the dialog stays open for another try.
				if (code == 100) {
					mOldDialog.dismiss();
					showNewPasswordDialog();
				} else {
					mtvOldPasswordError.setVisibility(View.VISIBLE);
					mtvOldPasswordError.setText(mGson.fromJson(t, JsonResult.class).getMsg());

				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LoadView.dismiss();
				// On a network failure the dialog closes completely, so the user must start again
				// from the change-password button.
				mOldDialog.dismiss();
				metInputOldPassword.setText("");
				HToast.showLongText(mcontext, "无法连接网络");
			}
		});
	}

	/** 显示输入新密码Dialog */
	private void showNewPasswordDialog() {
		if (mNewDialog == null) {
			mNewDialog = new Dialog(this, R.style.dialog);
			View _view = LayoutInflater.from(this).inflate(
					R.layout.dialog_input_new_password, null);
			metInputNewPassword = (EditText) _view
					.findViewById(R.id.et_dialog_input_new_password);
			metInputNewPasswordAgain = (EditText) _view
					.findViewById(R.id.et_dialog_input_new_password_agin);
			mtvNewPasswordError = (TextView) _view
					.findViewById(R.id.tv_dialog_new_password_error);
			mbtNewPasswordOK = (Button) _view
					.findViewById(R.id.bt_dialog_new_password_ok);
			mbtNewPasswordOK.setOnClickListener(this);
			// The error view is hidden only when the dialog is built; on later shows its text is
			// emptied but its visibility is left as it was.
			mtvNewPasswordError.setVisibility(View.INVISIBLE);
			mNewDialog.setContentView(_view);
		}
		mtvNewPasswordError.setText("");
		mNewDialog.show();
	}

	/** 确认修改密码 */
	private void sureAlterPassword(final String password) {
		// The new password is also sent as an MD5 hash, but with a fixed type of 1.
		AjaxParams _params = mParamsUtil.alterNewPassword(MD5.md5(password),
				1);
		LoadView.show(this);
		mHttp.post("http://api.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The dialog closes before the result is checked, so it is gone whether or not the
				// server accepts the change.
				mNewDialog.dismiss();
				LoadView.dismiss();
				int code = ResultUtil.checkInfo(t, true,
						getApplicationContext());
				if (code == 100) {
					HToast.showShortText(getApplicationContext(), "修改成功");
					mNewDialog.dismiss();

					// On success the entered password is written to SPUserInfo, and update
					// persists it.
					SPUserInfo.get(getApplicationContext()).setPassword(
							password);

					SPUserInfo.update(getApplicationContext());
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LoadView.dismiss();

			}
		});

	}

	/** 显示浏览状态视图 */
	private void showBrowseView() {
		setMemberInfo();
		// In browse mode only members whose utype is 1 see the change-password button; other
		// members see neither button, and save is hidden in both cases.
		if (SPUserInfo.get(this).getUtype() != 1) {
			noShowEditView();
		} else {
			mbtAlertPassWord.setVisibility(View.VISIBLE);
			HLog.i("appdev", "密码显示");
			mbtSave.setVisibility(View.INVISIBLE);
		}
	}

	/** 显示编辑状态视图 */
	private void showEditView() {
		mbtSave.setVisibility(View.VISIBLE);
		mbtAlertPassWord.setVisibility(View.INVISIBLE);
	}

	/** 更新视图 */
	private void updateView() {
		// This is the only place where misEdit is turned into button visibility; every mode change
		// calls it.
		if (misEdit) {
			showEditView();
		} else {
			showBrowseView();
		}
	}

	/** 修改头像 */
	private void alterHeadImage(String filepath) {
		mfilepath = filepath;
		AjaxParams _params = mParamsUtil.uploadImg(1);
		try {
			// A FileNotFoundException is swallowed here, and the request is then sent without an
			// image part.
			_params.put("image", new File(filepath));
		} catch (FileNotFoundException e) {

		}
		LoadView.show(this);
		mHttp.post("http://api.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LoadView.dismiss();
				int code = ResultUtil.checkInfo(t, true,
						getApplicationContext());
				if (code == 100) {
					PostImageResult _result = mGson.fromJson(t,
							PostImageResult.class);
					HToast.showShortText(mcontext, "上传成功");
					mimageurl = _result.getResult().getImg();
					if (!TextUtils.isEmpty(mimageurl)) {
						BitmapFactory.Options _option = new BitmapFactory.Options();
						// Decodes the photo at half width and half height for the preview; for
						// example, a 1200x800 file becomes a 600x400 bitmap, a quarter of the
						// pixels, before it is cropped round.
						_option.inSampleSize = 2;
						imgv_photo.setImageBitmap(HImage.toRoundBitmap(
								BitmapFactory.decodeFile(mfilepath, _option)
								));
						// A successful upload counts as an edit, so the save button appears and
						// leaving will prompt.
						misEdit = true;

						updateView();
					}
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LoadView.dismiss();
				HToast.showShortText(mcontext, "上传失败，请重试");
			}
		});
	}

	/** 修改个人信息 */
	private void alterUserInfo(final boolean isfinish) {
		// Email is optional: an empty field passes, while a non-empty invalid one is cleared and
		// the save stops before any request is sent.
		if (!TextUtils.isEmpty(metEmail.getText().toString())
				&& !HString.isEmail(metEmail.getText().toString())) {
			Toast.makeText(getApplicationContext(), "邮箱格式错误，请重新填写或者清空",
					Toast.LENGTH_LONG).show();
			metEmail.setText("");
			return;
		}
		JSONObject _userInfoObject = new JSONObject();
		try {
			String nicknameStr = et_nickname.getText().toString().trim();
			_userInfoObject.put("nickname", nicknameStr);
			// The mobile number comes from MainApplication.user, because it cannot be edited on
			// this screen.
			_userInfoObject.put("mobile", MainApplication.user.getMobile());
			String _sexstr = msvSex.getText().toString();
			String _sex = "";
			if ("男".equals(_sexstr)) {
				_sex = "M";
			} else if ("女".equals(_sexstr)) {
				_sex = "F";
			} else if ("保密".equals(_sexstr)) {
				_sex = "O";
			}
			_userInfoObject.put("sex", _sex);
			_userInfoObject.put("email", metEmail.getText().toString());
			_userInfoObject.put("address", metAddress.getText().toString());
			// When no new photo was uploaded, the stored head URL is sent, so the existing image
			// is kept.
			if (TextUtils.isEmpty(mimageurl)) {
				mimageurl = SPUserInfo.get(this).getHeadUrl();
			}
			_userInfoObject.put("imgurl", mimageurl);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// The whole profile goes as one JSON string parameter, with type 1.
		AjaxParams _params = mParamsUtil.AlterMemberInfo(_userInfoObject
				.toString(), 1);
		HProgress.show(mcontext, "提交修改中...");
		mHttp.post("http://api.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				HProgress.dismiss();

				int code = ResultUtil.checkInfo(t, true,
						getApplicationContext());
				if (code == 100) {
					HToast.showLongText(mcontext, "修改成功");
					MemberInfoResult _result = mGson.fromJson(t,
							MemberInfoResult.class);

					// The member returned by the server replaces the stored one; on the stay-open
					// path setMemberInfo then reloads the fields from it.
					SPUserInfo.set(mcontext, _result.getResult());
					if (isfinish) {
						finish();
					} else {
						// When staying, the screen goes back to browse mode and the text cursors
						// are hidden.
						misEdit = false;
						updateView();
						setMemberInfo();
						foucusInfo();
					}

				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				HProgress.dismiss();
				HToast.showLongText(mcontext, "修改失败");
			}
		});
	}

	/** 显示不需要编辑时的视图 */
	private void noShowEditView() {
		mbtSave.setVisibility(View.INVISIBLE);
		mbtAlertPassWord.setVisibility(View.INVISIBLE);
	}

	/** 活动返回 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 matches the photo picker started in onClick; only the first path in the
		// images list is used, and any exception, such as null data or an empty list, means
		// nothing is uploaded.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			try {
				String _filepath = data
						.getStringArrayListExtra("images")
						.get(0);
				alterHeadImage(_filepath);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Choosing save finishes the activity only after the save succeeds; choosing not to save
	 * finishes it at once.
	 */
	private void showExitDialog() {
		DialogUtils
				.showMessageDialog(this, "提示",
						"退出之前，是否需要保存所编辑的信息？", "保存", "不保存",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								alterUserInfo(true);
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								finish();

							}
						});
	}

	@Override
	public void onClick(View view) {
		// Handles clicks from the screen's buttons and from the lazily built dialogs, because all
		// of them register this activity as their listener.
		int _id = view.getId();
		switch (_id) {
		case R.id.tv_save:
			alterUserInfo(true);
			break;
		case R.id.btn_exit:
			showExitLoginDialog();
			break;

		case R.id.ib_act_xiaomei_user_info_headimage_back:
			if (!misEdit) {
				finish();
			} else {
				showExitDialog();
			}
			break;
		case R.id.imgv_photo:
			Intent _selectPhotoIntent = new Intent(this,
					SelectPhotoActivity.class);
			// Limits the picker to a single image; the result comes back in onActivityResult with
			// request code 2.
			_selectPhotoIntent.putExtra("imgMaxNum",
					1);
			_selectPhotoIntent.putExtra("type", 2);
			_selectPhotoIntent.putExtra("useUserColor", true);
			startActivityForResult(_selectPhotoIntent, 2);
			break;
		case R.id.btn_update_pwd:
			showInputOldPassWordDialog();
			break;
		case R.id.bt_dialog_new_password_ok: {
			String _password = metInputNewPassword.getText().toString();
			String _passwordagain = metInputNewPasswordAgain.getText()
					.toString();
			// Two empty fields count as matching; a mismatch clears both fields and shows the
			// error without sending anything.
			if (_password.equals(_passwordagain)) {
				sureAlterPassword(_password);
			} else {
				mtvNewPasswordError.setText("两次输入密码不对,请重新输入");
				mtvNewPasswordError.setVisibility(View.VISIBLE);
				metInputNewPassword.setText("");
				metInputNewPasswordAgain.setText("");
			}
		}
			break;
		case R.id.bt_dialog_old_password_ok: {
			yzOldPassword(metInputOldPassword.getText().toString());
		}
			break;
		case R.id.bt_dialog_exit_login:
			try {
				// Any failure of the chat logout is ignored, so the local logout below still
				// happens.
				EMChatManager.getInstance().logout();
			} catch (Exception e) {
				e.toString();
			}
			// Clears the stored user, menu and saved search condition before returning EXIT_LOGIN.
			SPUserInfo.set(this, null);
			SPApp.removeMenu(this);
			SPApp.setConditionSearchEntity(this, "");
			setResult(EXIT_LOGIN);
			mExitLoginDialog.dismiss();
			finish();
			break;
		case R.id.bt_dialog_no_exit_login:
			mExitLoginDialog.dismiss();
			break;
		default:

			break;
		}

	}

	@Override
	public void onFocusChange(View view, boolean isFouse) {
		// Only the first focus gained while browsing switches mode; later focus changes post
		// nothing.
		if (isFouse && !misEdit) {
			misEdit = true;
			handler.sendEmptyMessage(1);
			HLog.i("appdev", "发出通知");
		}
	}

	private void foucusInfo() {
		et_nickname.setCursorVisible(false);
		metEmail.setCursorVisible(false);
		metAddress.setCursorVisible(false);
	}

	@Override
	public void onBackPressed() {
		// Back while editing offers to save, the same as the header back button.
		if (misEdit) {
			showExitDialog();
		} else {
			super.onBackPressed();
		}
	}
}

/*
 * Launch screen that decides where the app goes first. Until location names have been saved, it
 * shows a text view, downloads the names over HTTP and stores them in the local FinalDb. It sets
 * the preference flag and then opens guidance. Once the flag is set, it plays the start animation
 * and opens MainActivity when the look state is true. Otherwise it opens guidance at once. Image
 * drawables are released in onStop.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.personal.result.LocationNamesResult;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.data.sp.PreferencesManager;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.google.gson.Gson;
import com.elrario.lib.ui.view.HToast;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class StartAct extends BaseActivity implements Animation.AnimationListener {
	@ViewInject(id = R.id.iv_startbg)
	ImageView miv;
	@ViewInject(id = R.id.tv_text)
	TextView tv_text;

	Animation mat;

	private String TAG = "StartAct";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_start);
		// The flag is set only after a successful save, so every launch downloads again until one
		// succeeds.
		if (!PreferencesManager.isSaveLocationName(this)) {
			tv_text.setVisibility(View.VISIBLE);
			loadLocations();
		} else {
			// A false look state skips the animation and goes straight to guidance.
			if (PreferencesManager.getLookState(this)) {
				startAnim();
			} else {
				startAct(this,GuidanceAct.class);
				finish();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onStop() {
		// 在Activity生命周期的onStop方法中，释放图片资源
		releaseImageView(miv);

		super.onStop();
	}

	/**
	 * 释放imageView的资源
	 * 
	 * @param iv
	 */
	private void releaseImageView(ImageView iv) {

		// 从imageView上取下图片的处理
		Drawable _d = iv.getDrawable();
		// Clearing the callback stops the drawable from holding a reference back to the view.
		if (_d != null)
			_d.setCallback(null);
		iv.setImageDrawable(null);

		// 背景图资源的释放
		iv.setBackgroundDrawable(null);
	}

	private void gotoMainAct() {
		Intent _intent = new Intent(this, MainActivity.class);
		startActivity(_intent);
		finish();
	}

	private void startAnim() {
		mat = AnimationUtils.loadAnimation(this, R.anim.act_start_animation);
		// Navigation happens only in onAnimationEnd, so the listener must be attached before the
		// animation starts.
		mat.setAnimationListener(this);
		miv.setAnimation(mat);
		mat.start();
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		gotoMainAct();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	private void loadLocations() {
		AjaxParams _params = mParamsUtil.locationNames("");
		new FinalHttp().post("http://app.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

				// On failure a toast is shown and guidance opens; the flag stays unset so the
				// download is retried on the next launch.
				HToast.showLongText(getApplicationContext(), "加载数据失败");
				startAct(StartAct.this,GuidanceAct.class);
				finish();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Only a check result of 100 is parsed and saved; any other value skips saving and
				// still opens guidance.
				if (ResultUtil.checkInfo(t, true, getApplicationContext()) == 100) {
					Gson _gson = new Gson();
					LocationNamesResult _LocationNamesResult = _gson.fromJson(t, LocationNamesResult.class);
					FinalDb mdb = FinalDb.create(StartAct.this);
					mdb.findAllByWhere(LocationNames.class, " 1 = 1");

					int count = _LocationNamesResult.getResult().size();
					// The result list is copied into an array because saveAll is given an array
					// here.
					LocationNames[] datas = new LocationNames[count];
					for (int i = 0; i < count; i++) {
						datas[i] = _LocationNamesResult.getResult().get(i);
					}

					mdb.saveAll(datas);

					// Set after saveAll, so the flag is only recorded once the rows have been
					// written.
					PreferencesManager.setSaveLocationName(StartAct.this);
				}
				// Reached whether or not the data was saved, so a successful response always leads
				// to guidance.
				startAct(StartAct.this,GuidanceAct.class);
				finish();
			}
		});
	}
}

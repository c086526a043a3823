/*
 * Third page of the app's intro guide. onCreateView inflates the layout, fills the annotated view
 * fields and wires the start button. The button records the look state in preferences, opens
 * MainActivity and finishes the host activity. startAnim plays the page's image animations, so it
 * can only run after onCreateView has filled the fields.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.data.sp.PreferencesManager;
import com.selrerio.fmm.personal.ui.act.MainActivity;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 引导图界面
 */
public class Guidance3 extends Fragment{
	
	/**
	 * All view fields are null until FinalActivity.initInjectedView fills them from the layout's
	 * ids in onCreateView.
	 */
	@ViewInject(id = R.id.btn_start)
	Button btn_start;
	
	@ViewInject(id = R.id.imageView1)
	ImageView imageView1;
	@ViewInject(id = R.id.imageView2)
	ImageView imageView2;
	@ViewInject(id = R.id.imageView3)
	ImageView imageView3;
	@ViewInject(id = R.id.imageView4)
	ImageView imageView4;
	@ViewInject(id = R.id.imageView5)
	ImageView imageView5;
	@ViewInject(id = R.id.imageView6)
	ImageView imageView6;
	@ViewInject(id = R.id.imageView7)
	ImageView imageView7;
	@ViewInject(id = R.id.imageView8)
	ImageView imageView8;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with no parent, so its root layout attributes are not resolved
		// against the container.
		View view = inflater.inflate((R.layout.f_guidance3), null);
		// Injection must run before the listener is set, because btn_start is null until this
		// call.
		FinalActivity.initInjectedView(this, view);
		
		
		btn_start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores the look state as true, then opens MainActivity and finishes the host
				// activity so Back does not return to this page.
				PreferencesManager.setLookState(getActivity(), true);
				BaseActivity.startAct(getActivity(), MainActivity.class);
				getActivity().finish();
			}
		});
		
		
		return view;
	}
	
	/**
	 * Each call resets images 5 and 6 and restarts every animation, so calling it again replays
	 * the page from the start.
	 */
	public void startAnim(){
		
		// Images 5 and 6 are hidden first, so each appears only when its predecessor's animation
		// (3 and 4) ends.
		imageView5.setVisibility(View.GONE);
		imageView6.setVisibility(View.GONE);

		Animation anim03 = AnimationUtils.loadAnimation(getActivity(), R.anim.guidance3_03);
		imageView3.startAnimation(anim03);
		// The listener is attached right after startAnimation, which only schedules the animation,
		// so onAnimationEnd is still delivered.
		anim03.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imageView5.setVisibility(View.VISIBLE);
				Animation anim05 = AnimationUtils.loadAnimation(getActivity(), R.anim.guidance3_05);
				imageView5.startAnimation(anim05);
			}
		});
		
		
		Animation anim04 = AnimationUtils.loadAnimation(getActivity(), R.anim.guidance3_04);
		imageView4.startAnimation(anim04);
		anim04.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imageView6.setVisibility(View.VISIBLE);
				Animation anim06 = AnimationUtils.loadAnimation(getActivity(), R.anim.guidance3_06);
				imageView6.startAnimation(anim06);
			}
		});
		
		
		// Images 7 and 8 animate on their own, in parallel with 3 and 4, with nothing chained
		// after them.
		Animation anim07 = AnimationUtils.loadAnimation(getActivity(), R.anim.guidance1_04);
		imageView7.startAnimation(anim07);
		
		
		Animation anim08 = AnimationUtils.loadAnimation(getActivity(), R.anim.guidance3_08);
		imageView8.startAnimation(anim08);
	}
	
}

/*
 * Second guide page: startAnim animates four of the five images right away and chains the fourth
 * after the third. imageView4 is hidden first and is only shown and animated when imageView3's
 * animation ends, which gives a staged reveal. Views come from onCreateView, so startAnim must run
 * after it.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.selrerio.fmm.personal.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class Guidance2 extends Fragment {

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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_guidance2,null);
		FinalActivity.initInjectedView( this, view);
		return view;
	}

	public void startAnim() {
		
		imageView4.setVisibility(View.GONE);
		
		//1 
		Animation anim01 = AnimationUtils.loadAnimation(getActivity(),R.anim.guidance1_01);
		imageView1.startAnimation(anim01);
		
		//3
		Animation anim03 = AnimationUtils.loadAnimation(getActivity(),R.anim.guidance2_03);
		imageView3.startAnimation(anim03);	
		// The listener is attached right after starting, which is still before the animation can
		// end, so onAnimationEnd is reached.
		anim03.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {	
				// Made visible just before its own animation starts, so it stays hidden for the
				// whole of imageView3's animation.
				imageView4.setVisibility(View.VISIBLE);
				Animation anim04 = AnimationUtils.loadAnimation(getActivity(),R.anim.guidance2_04);
				imageView4.startAnimation(anim04);
			}
		});
		
		
		//5
		Animation anim05 = AnimationUtils.loadAnimation(getActivity(),R.anim.guidance1_04);
		imageView5.startAnimation(anim05);
	}
}

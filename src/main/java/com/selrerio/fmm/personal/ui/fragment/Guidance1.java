/*
 * First guide page: it inflates four images and, when the host calls startAnim, plays an animation
 * on each of them. startAnim uses views injected in onCreateView, so it must come after the view
 * exists.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.selrerio.fmm.personal.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class Guidance1 extends Fragment {

	@ViewInject(id = R.id.imageView1)
	ImageView imageView1;
	@ViewInject(id = R.id.imageView2)
	ImageView imageView2;
	@ViewInject(id = R.id.imageView3)
	ImageView imageView3;
	@ViewInject(id = R.id.imageView4)
	ImageView imageView4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the inflater does not apply layout parameters from the
		// root of the layout file.
		View view = inflater.inflate(R.layout.f_guidance1,null);
		FinalActivity.initInjectedView( this, view);
		return view;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startAnim() {
		//1 
		Animation anim01 = AnimationUtils.loadAnimation(getActivity(),R.anim.guidance1_01);
		imageView1.startAnimation(anim01);
		
		//2 
		Animation anim02 = AnimationUtils.loadAnimation(getActivity(),R.anim.guidance1_02);
		Animation anim03 = AnimationUtils.loadAnimation(getActivity(),R.anim.guidance1_03);
		// The set is built with true, so its children share the set's interpolator; anim03 plays
		// here combined with anim02.
		AnimationSet animationSet2 = new AnimationSet(true);
		animationSet2.addAnimation(anim03);
		animationSet2.addAnimation(anim02);
		imageView2.startAnimation(animationSet2);
		
		//3
		imageView3.startAnimation(anim03);
		
		//4
		Animation anim04 = AnimationUtils.loadAnimation(getActivity(),R.anim.guidance1_04);
		imageView4.startAnimation(anim04);
	}
}

/*
 * Shows a three-page introductory ViewPager of Guidance1–3 fragments with a row of three indicator
 * dots. Each time a page is selected, that page's fragment starts its animation, its dot switches
 * to the highlighted drawable and the other two get the plain one. onPageSelected is not called
 * for the page shown at start, so the first page's animation is triggered separately after a short
 * delay.
 */
package com.selrerio.fmm.personal.ui.act;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.adapter.MyFragmentPagerAdapter;
import com.selrerio.fmm.personal.ui.fragment.Guidance1;
import com.selrerio.fmm.personal.ui.fragment.Guidance2;
import com.selrerio.fmm.personal.ui.fragment.Guidance3;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class GuidanceAct extends FragmentActivity implements ViewPager.OnPageChangeListener{
	
	@ViewInject(id=R.id.viewPager)
	ViewPager viewPager;
	
	Guidance1 guidance1;
	Guidance2 guidance2;
	Guidance3 guidance3;
	
	@ViewInject(id=R.id.imgv_point01)
	ImageView imgv_point01;
	@ViewInject(id=R.id.imgv_point02)
	ImageView imgv_point02;
	@ViewInject(id=R.id.imgv_point03)
	ImageView imgv_point03;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_guidance);
		FinalActivity.initInjectedView(this);
		viewPager.setOnPageChangeListener(this);
		
		guidance1 = new Guidance1();
		guidance2 = new Guidance2();
		guidance3 = new Guidance3();
		
		// List order fixes page order: indexes 0, 1 and 2 in onPageSelected map to guidance1,
		// guidance2 and guidance3.
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(guidance1);
		list.add(guidance2);
		list.add(guidance3);
		
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
		viewPager.setAdapter(adapter);
		// Starts page one's animation, posted 100 ms later rather than called here, since
		// onPageSelected is not invoked for the initial page.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				guidance1.startAnim();
			}
		}, 100);
		
	}

	@Override
	public void onPageScrollStateChanged(int status) {
		
	}

	@Override
	public void onPageScrolled(int index, float persent, int p) {
		
	}

	@Override
	public void onPageSelected(int index) {
		switch (index) {
		case 0:
			guidance1.startAnim();
			imgv_point01.setImageResource(R.drawable.ic_viewpager_now);
			imgv_point02.setImageResource(R.drawable.ic_viewpager_point);
			imgv_point03.setImageResource(R.drawable.ic_viewpager_point);
			break;
		case 1:
			guidance2.startAnim();
			imgv_point01.setImageResource(R.drawable.ic_viewpager_point);
			imgv_point02.setImageResource(R.drawable.ic_viewpager_now);
			imgv_point03.setImageResource(R.drawable.ic_viewpager_point);
			break;
		case 2:
			guidance3.startAnim();
			imgv_point01.setImageResource(R.drawable.ic_viewpager_point);
			imgv_point02.setImageResource(R.drawable.ic_viewpager_point);
			imgv_point03.setImageResource(R.drawable.ic_viewpager_now);
			break;
		// Any index past 2 changes nothing; the adapter holds exactly three pages.
		default:
			break;
		}
	}
}

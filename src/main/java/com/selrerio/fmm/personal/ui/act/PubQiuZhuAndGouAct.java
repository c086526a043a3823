/*
 * Hosts a two-page pager for publishing a rent request on page 0 and a buy request on page 1, kept
 * in step with two radio buttons. Only the rent-request button has a listener: its checked state
 * picks the page, and swiping to a page checks the matching button. Separate text and voice flags
 * remember the last choice, and switchPubModel applies whichever one isShowTextPub selects.
 */
package com.selrerio.fmm.personal.ui.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.adapter.MyFragmentPagerAdapter;
import com.selrerio.fmm.personal.ui.fragment.WantBuyFragment;
import com.selrerio.fmm.personal.ui.fragment.WantHireFragment;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class PubQiuZhuAndGouAct extends FragmentActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener,
		ViewPager.OnPageChangeListener {

	@ViewInject(id = R.id.ib_back)
	ImageButton mibBack;
	@ViewInject(id = R.id.rb_qiuzhu)
	RadioButton mrbQiuZhu;
	@ViewInject(id = R.id.rb_qiugou)
	RadioButton mrbQiuGou;
	@ViewInject(id = R.id.viewpager)
	ViewPager mviewPager;

	/**
	 * isShowTextPub chooses which of the next two flags onPageSelected updates and switchPubModel
	 * reads.
	 */
	boolean isShowTextPub = true;
	boolean isTextPubQiuZhu = true;
	boolean isVoicePubQiuZhu = true;

	MyFragmentPagerAdapter mAdapterText;
	MyFragmentPagerAdapter mAdapterVoice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_pub_qiuzhu_and_qiugou);
		// Injection must run before any method that touches the annotated views.
		FinalActivity.initInjectedView(this);
		initVirable();
		initListener();
		// The intent choice is applied after initListener, so a changed check state reaches
		// onCheckedChanged and moves the pager. isRent defaults to true.
		boolean _isRent = this.getIntent().getBooleanExtra("isRent", true);
		if (_isRent) {
			mrbQiuZhu.setChecked(true);
		} else {
			mrbQiuGou.setChecked(true);
		}
	}

	private void initVirable() {
		initFragment();
		switchPubModel();
	}

	private void initFragment() {
		List<Fragment> _fragments = new ArrayList<Fragment>();
		// The order of this list fixes the page indexes that onCheckedChanged and onPageSelected
		// rely on.
		_fragments.add(new WantHireFragment());
		_fragments.add(new WantBuyFragment());
		mAdapterText = new MyFragmentPagerAdapter(getSupportFragmentManager(), _fragments);
		mviewPager.setAdapter(mAdapterText);
		mviewPager.setOnPageChangeListener(this);
	}

	private void initListener() {
		mibBack.setOnClickListener(this);
		// Only mrbQiuZhu is watched; its unchecked state is read as the buy page.
		mrbQiuZhu.setOnCheckedChangeListener(this);
	}

	/**
	 * 按文字或语音发布模式同步选中状态
	 */
	private void switchPubModel() {
		if (isShowTextPub) {
			mrbQiuZhu.setChecked(isTextPubQiuZhu);
			mrbQiuGou.setChecked(!isTextPubQiuZhu);
		} else {
			mrbQiuGou.setChecked(!isVoicePubQiuZhu);
			mrbQiuZhu.setChecked(isVoicePubQiuZhu);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_back) {
			finish();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		// 求租 第 0 页，求购 第 1 页
		mviewPager.setCurrentItem(isChecked ? 0 : 1);
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			if (isShowTextPub) {
				isTextPubQiuZhu = true;
			} else {
				isVoicePubQiuZhu = true;
			}
			// Checking the button after the pager has already moved re-enters onCheckedChanged,
			// which asks for the current page again and so changes nothing.
			mrbQiuZhu.setChecked(true);
		} else {
			if (isShowTextPub) {
				isTextPubQiuZhu = false;
			} else {
				isVoicePubQiuZhu = false;
			}
			mrbQiuGou.setChecked(true);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}

/*
 * Settings screen that inflates its layout and adds a title bar labeled 设置 through the base
 * activity.
 */
package com.selrerio.fmm.personal.ui.act;

import android.os.Bundle;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;

public class SettingAct extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		addTitleBar(this, "设置");
	}
}

/*
 * Wires verification-code input for subclasses. On the first onStart, while metPhone is still
 * null, it asks the subclass to bind its views through initBaseActView and hands them to a
 * GetYzmUtil.
 */
package com.selrerio.fmm.personal.ui.base.act;

import android.widget.EditText;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.GetYzmUtil;
import com.selrerio.fmm.lib.utils.ParamsUtil;
import com.selrerio.fmm.personal.application.MainApplication;

public abstract class BaseGetYZMAct extends BaseActivity
{
	protected GetYzmUtil mGetYzmUtil;
	protected EditText metPhone, metInputYZM;
	protected TextView mtvClickYZM;

	@Override
	protected void onStart()
	{
		super.onStart();
		// metPhone is the once-only guard, so initBaseActView must assign it.
		if (metPhone == null)
		{
			initBaseActView();
			mGetYzmUtil = new GetYzmUtil(
					metPhone,
					metInputYZM,
					mtvClickYZM,
					this,
					new ParamsUtil(this, MainApplication.getUserId_2()));
		}
	}

	protected abstract void initBaseActView();
}

/*
 * Shows one valuation result. onCreate reads the record id from the intent, and loadData posts it
 * to the server behind a loading overlay. On a success code, setData writes the compound, the
 * layout, the total price, the area and the price per square metre into the text views. A network
 * failure only dismisses the overlay and shows an error.
 */
package com.selrerio.fmm.personal.ui.act;

import android.os.Bundle;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.utils.ShowMessageUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.AssessemenDetailEntity;
import com.selrerio.fmm.personal.result.AssessmentDetailResult;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 估价结果界面：显示服务器对该估价记录（extra "id"）给出的估价
 */
public class AssessmentResultAct extends BaseActivity {

	@ViewInject(id = R.id.tv_title)
	TextView mtvTitle;
	@ViewInject(id = R.id.tv_room)
	TextView mtvRoom;
	@ViewInject(id = R.id.tv_totalprice)
	TextView mtvTotalPrice;
	@ViewInject(id = R.id.tv_price)
	TextView mtvPrice;
	@ViewInject(id = R.id.tv_housearea)
	TextView mtvHouseArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_assessment_result);
		addTitleBar(this, "估价结果");
		// A missing extra gives id 0, and that id is still sent.
		loadData(getIntent().getIntExtra("id", 0));
	}

	private void loadData(int id) {
		LoadView.show(this);
		mHttp.post("http://app.example/inte/AppInter.ashx", mParamsUtil.assessmentDetail(id), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LoadView.dismiss();
				// The body is parsed only when checkInfo returns 100; any other value leaves the
				// views unfilled.
				if (ResultUtil.checkInfo(t, true, getApplicationContext()) == 100) {
					setData(mGson.fromJson(t, AssessmentDetailResult.class).getResult());
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LoadView.dismiss();
				ShowMessageUtil.showFailNetError(getApplicationContext());
			}
		});
	}

	private void setData(AssessemenDetailEntity detail) {
		mtvTitle.setText(detail.getPlate() + "-" + detail.getBuildname());
		mtvRoom.setText(detail.getRoomcount() + "室" + detail.getHallcount() + "厅" + detail.getToiletcount() + "卫");
		mtvTotalPrice.setText(detail.getTotalprice() + " 万");
		// The cast drops the fraction, so an area of 89.6 shows as 89平米.
		mtvHouseArea.setText((int) detail.getHousearea() + "平米");
		// Guards the division: with an area of 0 or less, the price view keeps whatever text the
		// layout gave it.
		if (detail.getHousearea() > 0) {
			// The total is in 万, so 150 万 over 90 平米 gives 1500000 / 90 ≈ 16666.7, which rounds to
			// 16667 元/平米.
			mtvPrice.setText(Math.round(detail.getTotalprice() * 10000 / detail.getHousearea()) + " 元/平米");
		}
	}
}

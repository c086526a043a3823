/*
 * Binds one row of a managed listing on top of BaseManageListAdapter, which supplies mlist, the
 * current row holder mHolder and the mstatus mode read here. Each row gets the plate, a summary
 * line and a coloured tip message. Then, for mode 1 or 2, it shows either a publish switch or a
 * proxy switch, wired to the base class's listeners with the entry's id.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.graphics.Color;
import android.view.View;

import com.selrerio.fmm.personal.entity.GuanLiChuZhuErShouFangListEntity;
import com.selrerio.fmm.personal.ui.base.act.BaseManageListAct;
import com.selrerio.fmm.personal.ui.base.adapter.BaseManageListAdapter;

import java.util.List;

public class GuanlErShouFangListAdapter extends BaseManageListAdapter{

	public GuanlErShouFangListAdapter(List mlist, BaseManageListAct mact) {
		super(mlist, mact);
	}

	@Override
	protected void initItemVirable(int position) {
		// This cast requires every list element to be a GuanLiChuZhuErShouFangListEntity; any
		// other type throws ClassCastException.
		GuanLiChuZhuErShouFangListEntity _entity = (GuanLiChuZhuErShouFangListEntity) mlist.get(position);

		mHolder.mtvaddress.setText(_entity.getPlate());

		String _isfive = "";
		if ("1".equals(_entity.getIsfiveyear())) {
			_isfive = ",满五年";
		}
		// Example: 3 rooms, 2 halls, 1 toilet, area 89.5, fit X and five-year flag "1" give
		// 3室2厅1卫, 89.5平米，X,满五年.
		String _info = _entity.getRoomcount() + "室" + _entity.getHallcount() + "厅" + _entity.getToiletcount() + "卫, " + _entity.getHousearea() + "平米，" + _entity.getFit() + _isfive;
		mHolder.mtvinfo.setText(_info);

		String _tipmsg = _entity.getTipmsg();
		// Tip codes 1 to 4 each set a text and a colour: blue for code 1, red for code 2, grey for
		// codes 3 and 4.
		if ("1".equals(_tipmsg)) {
			mHolder.mtvtipmsg.setText("委托已经接受");
			mHolder.mtvtipmsg.setTextColor(Color.BLUE);
		} else if ("2".equals(_tipmsg)) {
			mHolder.mtvtipmsg.setText("正在等待委托人");
			mHolder.mtvtipmsg.setTextColor(Color.RED);
		} else if ("3".equals(_tipmsg)) {
			mHolder.mtvtipmsg.setText("个人发布不委托");
			mHolder.mtvtipmsg.setTextColor(Color.GRAY);
		} else if ("4".equals(_tipmsg)) {
			mHolder.mtvtipmsg.setText("暂时不想出售");
			mHolder.mtvtipmsg.setTextColor(Color.GRAY);
		}

		String _ispub = _entity.getIspublish();
		// Mode 1 shows only the publish switch, checked when ispublish is "1". The listener
		// carries the entry id, so a toggle acts on this row's entry.
		if (mstatus == 1) {
			mHolder.mcbSwitchPub.setBG(1);
			mHolder.mcbSwitchProxy.setVisibility(View.GONE);
			mHolder.mcbSwitchPub.setVisibility(View.VISIBLE);
			if ("1".equals(_ispub)) {
				mHolder.mcbSwitchPub.setChecked(true);
			} else {
				mHolder.mcbSwitchPub.setChecked(false);
			}
			mHolder.mcbSwitchPub.setOnCheckedChangeListener(new BaseManageListAdapter.PubChangedListener(_entity.getId()));

		} else if (mstatus == 2) {
			mHolder.mcbSwitchProxy.setBG(2);
			mHolder.mcbSwitchProxy.setVisibility(View.VISIBLE);
			mHolder.mcbSwitchPub.setVisibility(View.GONE);
			String _isproxy = _entity.getIsproxy();
			if ("1".equals(_isproxy)) {
				mHolder.mcbSwitchProxy.setChecked(true);
			} else {
				mHolder.mcbSwitchProxy.setChecked(false);
			}

			// In mode 2 the proxy switch can be changed only for published entries; for
			// unpublished ones it is disabled but still shows isproxy.
			if ("1".equals(_ispub)) {
				mHolder.mcbSwitchProxy.setEnabled(true);
			} else {
				mHolder.mcbSwitchProxy.setEnabled(false);
			}
			mHolder.mcbSwitchProxy.setOnCheckedChangeListener(new BaseManageListAdapter.ProxyChangedListener(_entity.getId()));
		}
	}
}

/*
 * Fills one row of the rent-request list from a HouseQiuZhuQiuGouListEntity, using the holder and
 * state inherited from BaseManageListAdapter. It writes the plate and a summary of rooms, area
 * range, fit and five-year flag, then a colored tip for codes 1 to 3. It then shows the publish
 * switch when mstatus is 1 or the proxy switch when it is 2, setting the checked state before
 * attaching a listener tied to the entity id.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.graphics.Color;
import android.view.View;

import com.selrerio.fmm.personal.entity.HouseQiuZhuQiuGouListEntity;
import com.selrerio.fmm.personal.ui.base.act.BaseManageListAct;
import com.selrerio.fmm.personal.ui.base.adapter.BaseManageListAdapter;

import java.util.List;

/**
 * 求租管理列表适配器
 */
public class IWangQiuZhuListAdapter extends BaseManageListAdapter{

	public IWangQiuZhuListAdapter(List mlist, BaseManageListAct mact) {
		super(mlist, mact);
	}

	@Override
	protected void initItemVirable(int position) {
		
		// Every entry in mlist must be a HouseQiuZhuQiuGouListEntity, or this cast throws.
		HouseQiuZhuQiuGouListEntity _entity = (HouseQiuZhuQiuGouListEntity) mlist.get(position);
		
		/*
		 * 顶部显示内容
		 */
		mHolder.mtvaddress.setText(_entity.getPlate());
		String _pubstatus = _entity.getPubstatus();
		
		String _isfive = "";
		if("1".equals(_entity.getIsfiveyear())){
			_isfive = ",满五年";
		}
		// Rooms 2, halls 1, toilets 1 and area 50 to 70 give "2室1厅1卫, 50 ——70平米，" followed by the
		// fit, plus ",满五年" only when isfiveyear is "1".
		String _info = _entity.getRoomcount() + "室"
		+  _entity.getHallcount() + "厅"
		+  _entity.getToiletcount() + "卫, "
		+  _entity.getMinarea() + " ——"+ _entity.getMaxarea() + "平米，"
		+  _entity.getFit() + _isfive;
		mHolder.mtvinfo.setText(_info);
		
		/*
		 * 中间显示提示消息
		 */
		String _tipmsg = _entity.getTipmsg();
		// Codes other than 1, 2 or 3 leave the tip text and color as they are.
		if("1".equals(_tipmsg)){
			mHolder.mtvtipmsg.setText("物业已经接受");
			mHolder.mtvtipmsg.setTextColor(Color.BLUE);
		}else if("2".equals(_tipmsg)){
			mHolder.mtvtipmsg.setText("等待物业接收");
			mHolder.mtvtipmsg.setTextColor(Color.RED);
		}else if("3".equals(_tipmsg)){
			mHolder.mtvtipmsg.setText("暂时不想购买");
			mHolder.mtvtipmsg.setTextColor(Color.GRAY);
		}
		
		/*
		 * 底部显示内容
		 */
		
		String _ispub = _entity.getIspublish();//1上架，2不上架
		// Binding detaches the switch listeners, so no callback from it is left for
		// isHumenControl to skip.
		isHumenControl = true;
		// Values of mstatus other than 1 or 2 change neither switch.
		if(mstatus == 1){
			
			mHolder.mcbSwitchPub.setBG(1);
			mHolder.mcbSwitchProxy.setVisibility(View.GONE);
			mHolder.mcbSwitchPub.setVisibility(View.VISIBLE);
			
			mHolder.mcbSwitchPub.setOnCheckedChangeListener(null);
			// Only ispublish "1" is checked; every other value, null included, is unchecked.
			if("1".equals(_ispub)){
				mHolder.mcbSwitchPub.setChecked(true);
			}else{
				mHolder.mcbSwitchPub.setChecked(false);
			}
			// The id is fixed in the listener at bind time, so a toggle acts on the entry the row
			// shows now.
			mHolder.mcbSwitchPub.setOnCheckedChangeListener(new PubChangedListener(_entity.getId()));
		}else if(mstatus == 2){
			mHolder.mcbSwitchProxy.setBG(2);
			mHolder.mcbSwitchProxy.setVisibility(View.VISIBLE);
			mHolder.mcbSwitchPub.setVisibility(View.GONE);
			
			String _isproxy = _entity.getIsproxy();//1选择了代理，2没选择代理
			mHolder.mcbSwitchProxy.setOnCheckedChangeListener(null);
			if("1".equals(_isproxy)){
				mHolder.mcbSwitchProxy.setChecked(true);
			}else{
				mHolder.mcbSwitchProxy.setChecked(false);
			}
			
			// The proxy switch accepts input only for pubstatus "1", but it shows the proxy state
			// either way.
			if("1".equals(_pubstatus)){
				mHolder.mcbSwitchProxy.setEnabled(true);
			}else{
				mHolder.mcbSwitchProxy.setEnabled(false);
			}
			mHolder.mcbSwitchProxy.setOnCheckedChangeListener(new ProxyChangedListener(_entity.getId()));
		}
	}
	
}

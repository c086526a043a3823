/*
 * Binds a list of house entries to rows that show a price, a room layout, a description line and a
 * publish-status switch. The constructor's type picks the text: types 1 and 3 show a price range,
 * types 2 and 4 a single total price, with the 万 unit for 1 and 2 and 元/月 for 3 and 4. getView
 * reuses rows through a holder kept in the view tag and sets the switch from the entry's
 * pubstatus. The switch listener, added once per inflated row, finds its entry through the
 * position in the switch's tag and calls back into the hosting HouseManageActNew.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.StringUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.HouseInfoEntity;
import com.selrerio.fmm.personal.ui.act.HouseManageActNew;
import com.selrerio.fmm.personal.ui.view.CheckSwitchButton;

import java.util.ArrayList;

public class HouseManageAdapter extends BaseAdapter {

	Context context;
	ArrayList<HouseInfoEntity> datas;
	
	int type;
	/**
	 * Scratch buffer shared by every getView call. It is cleared and filled for the description
	 * text, then cleared and refilled for the room text, so it carries nothing from one row to the
	 * next.
	 */
	StringBuilder des ;
	public HouseManageAdapter(Context context,ArrayList<HouseInfoEntity> datas,int type){
		this.context = context;
		this.datas = datas;
		this.type = type;
		des = new StringBuilder();
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if(convertView == null){
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_house_mange_new, null);
			holder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
			holder.tv_room = (TextView)convertView.findViewById(R.id.tv_room);
			holder.tv_des = (TextView)convertView.findViewById(R.id.tv_des);
			holder.tv_unit = (TextView)convertView.findViewById(R.id.tv_unit);
			holder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
			holder.cb_switch = (CheckSwitchButton)convertView.findViewById(R.id.cb_switch);
			holder.cb_switch.setBGById(R.drawable.checkswitch_normal_or_sold);
			// The listener is attached only when a row is first inflated, so it cannot capture a
			// position. It reads the position from the switch's tag, which every bind refreshes.
			holder.cb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					 // The check below also filters out the setChecked calls made during binding.
					 // Pubstatus "1" is bound as unchecked and "0" as checked, so those calls
					 // never match and only a user flip reaches updateStatus. The context must be
					 // a HouseManageActNew, or the cast throws ClassCastException.
					 final int intPosition = (Integer) buttonView.getTag();

					//只有切换到与当前上架状态相反时才更新
					if (("1").equals(datas.get(intPosition).getPubstatus())&&isChecked
							|| ("0").equals(datas.get(intPosition).getPubstatus())&&!isChecked) {
						((HouseManageActNew)context).updateStatus(intPosition,isChecked);
					}
					
				}
			});
			convertView.setTag(holder);
			
		}else{
			holder = (HolderView) convertView.getTag();
		}
		// The tag must be set before the setChecked calls further down, because setChecked can
		// fire the listener and the listener reads this tag.
		holder.cb_switch.setTag(position);
		HouseInfoEntity data = datas.get(position);
		// Falls back from building name to plate, and then to a fixed label when both are empty.
		String _buildname =data.getBuildname();
		//显示小区
		if(TextUtils.isEmpty(_buildname)){
			String _plate = data.getPlate();
			if(TextUtils.isEmpty(_plate)){
				_buildname = "区域不限";
			}else{
				_buildname = _plate;
			}
		}
		des.delete(0, des.length());
		des.append(_buildname+" ");
		//显示面积
		int _area =(int) data.getHousearea();
		// Area is truncated to an int, so 89.7 shows as 89 and anything below 1 counts as zero and
		// gets the no-limit label.
		String _areastr = "";
		if(_area!=0){
			_areastr = _area + context.getResources().getString(R.string.centiare);
		}else{
			_areastr = "面积不限";
		}
		String priceStr = "";
		switch (type) {
		case 1:
			// Zero marks an open end of the range. With min 0 and max 300 the formatted 300 shows
			// with 万 以下, and with max 0 the min shows with 万 以上. When both are 0 the "0-0" marker
			// is set, and it is turned into 不限 before display.
			if(data.getMinprice() == 0 && data.getMaxprice() == 0){
				priceStr = "0-0";
				holder.tv_unit.setText("");
			}else if(data.getMinprice() == 0){
				priceStr = StringUtil.formatDoublePrice(data.getMaxprice());
				holder.tv_unit.setText("万 以下");
			}else if(data.getMaxprice() == 0){
				priceStr = StringUtil.formatDoublePrice(data.getMinprice());
				holder.tv_unit.setText("万 以上");
			}else{
				priceStr = StringUtil.formatDoublePrice(data.getMinprice()) + "-" + StringUtil.formatDoublePrice(data.getMaxprice());
				holder.tv_unit.setText("万");
			}
			String _fit = data.getFit();
			if(TextUtils.isEmpty(_fit)){
				_fit = "装修不限";
			}
			//拼接装修和面积
			des.append(_areastr+" "+_fit);
			//判断是不满五年
			if(("1").equals(data.getIsfiveyear())){
				// Any isfiveyear other than "1", null included, gets 不 before the label.
				des.append(MainApplication.FULL_YEAR);
			}else{
				des.append("不").append(MainApplication.FULL_YEAR);
			}
			break;
		case 2:
			holder.tv_unit.setText("万");
			priceStr = StringUtil.formatDoublePrice(data.getTotalprice());
			des.append(" "+data.getFit());
			//判断是不满五年
			if(("1").equals(data.getIsfiveyear())){
				des.append(MainApplication.FULL_YEAR);
			}else{
				des.append("不").append(MainApplication.FULL_YEAR);
			}
			break;
		case 3:
		
			// Same open-ended range rules as type 1, but with 元/月 units.
			if(data.getMinprice() == 0 && data.getMaxprice() == 0){
				priceStr = "0-0";
				holder.tv_unit.setText("");
			}else if(data.getMinprice() == 0){
				priceStr = StringUtil.formatDoublePrice(data.getMaxprice());
				holder.tv_unit.setText("元/月 以下");
			}else if(data.getMaxprice() == 0){
				priceStr = StringUtil.formatDoublePrice(data.getMinprice());
				holder.tv_unit.setText("元/月 以上");
			}else{
				priceStr = StringUtil.formatDoublePrice(data.getMinprice()) + "-" + StringUtil.formatDoublePrice(data.getMaxprice());
				holder.tv_unit.setText("元/月");
			}
			
			des.append(" "+ data.getFit() + " " +data.getHiremethod());
			break;
		case 4:
			priceStr = StringUtil.formatDoublePrice(data.getTotalprice());
			holder.tv_unit.setText("元/月");
			des.append(" "+data.getFit() + " " +data.getHiremethod());
			break;

		}
		holder.tv_des.setText(des.toString());
		// Buffer is reset and reused for the layout, so 3 rooms, 2 halls and 1 toilet give 3室2厅1卫.
		des.delete(0, des.length());
		des.append(data.getRoomcount()).append("室")
		   .append(data.getHallcount()).append("厅")
		   .append(data.getToiletcount()).append("卫");
		
		holder.tv_room.setText(des.toString());
		// Only this exact marker, set in types 1 and 3 when both prices are zero, becomes 不限.
		if(priceStr.equals("0-0")){
			priceStr = "不限";
		}
		holder.tv_price.setText(priceStr);
		//建立switchbutton  控制上架状态
		if(("1").equals(data.getPubstatus())){//如果在上架状态，则显示可以下架
			// The switch is unchecked only for pubstatus "1". Any other value, null included, is
			// shown as checked with the publish hint.
			holder.cb_switch.setChecked(false);
			holder.tv_status.setText("滑动可以下架");
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.main_color));
		}else{//如果在不上架状态，则显示可以上架
			holder.cb_switch.setChecked(true);
			holder.tv_status.setText("滑动可以发布");
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.house_manage_tab_normal));
		}
		
		return convertView;
	}
	
	/**
	 * Holds a row's views in its tag so reused rows skip the findViewById lookups.
	 */
	private class HolderView{
		TextView tv_price,tv_room,tv_des,tv_unit;
		TextView tv_status;//上架状态
		CheckSwitchButton cb_switch;
	}
	
}

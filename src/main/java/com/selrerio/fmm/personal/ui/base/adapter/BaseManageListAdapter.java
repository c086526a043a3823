/*
 * Backs a list of managed items in which each row has a publish switch and a proxy switch, and the
 * adapter is in either publish or proxy mode. getView inflates or reuses a row, loads its views
 * into the shared mHolder, then calls the subclass's initItemVirable, which reads that holder for
 * the current position. PubChangedListener and ProxyChangedListener pass switch flips on to the
 * activity. They skip one callback after setPubOrProxyStatus clears isHumenControl, which happens
 * on every switch into a mode after its first, so redrawn rows whose switches change in code do
 * not start or stop anything.
 */
package com.selrerio.fmm.personal.ui.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.base.act.BaseManageListAct;
import com.selrerio.fmm.personal.ui.view.CheckSwitchButton;

import java.util.List;

public abstract class BaseManageListAdapter extends BaseAdapter {
	
	protected List mlist;
	protected BaseManageListAct mact;
	public static final int PUB_STATUS = 1;
	public static final int PROXY_STATUS = 2;
	protected int mstatus = PROXY_STATUS;
	/**
	 * True means the next switch callback is treated as a user action; a false value is used up by
	 * exactly one listener callback, which sets it back to true.
	 */
	protected boolean isHumenControl = true;
	public MyBaseManageListHolder mHolder = null;
	/**
	 * Count of switches into each mode, kept at 0 or 1: the first switch into a mode leaves
	 * isHumenControl alone, and later ones clear it.
	 */
	int mpubcount = 0;
	int mproxycount = 0;
	/*
	 * 
	 * 构造方法
	 * 
	 * 参数 1.list 2.act
	 */
	public BaseManageListAdapter(List list, BaseManageListAct act) {
		this.mlist = list;
		this.mact = act;
	}
	/**
	 * 切换发布/代理状态 非首次切换时 下一次开关回调不作为人为动作处理
	 * @param status
	 */
	public void setPubOrProxyStatus(int status){
		if (status == PUB_STATUS) {
			mstatus = PUB_STATUS;
			// E.g. the first call with PUB_STATUS moves mpubcount from 0 to 1 and keeps the flag;
			// a second call with PUB_STATUS clears the flag, so the next switch callback is
			// ignored.
			if (mpubcount == 0) mpubcount++;
			else isHumenControl = false;
			notifyDataSetChanged();
		}else if (status == PROXY_STATUS) {
			mstatus = PROXY_STATUS;
			if (mproxycount == 0) mproxycount++;
			else isHumenControl = false;
			// Any status other than the two constants changes nothing and does not refresh the
			// list.
			notifyDataSetChanged();
		}
	}
	/**
	 * 判断是否人为动作 如果不是人为动作 那么相关的监听不再做出反应
	 * @param isHumen
	 */
	public void setisHumenControl(boolean isHumen) {
		this.isHumenControl = isHumen;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mact).inflate(
					R.layout.listview_item_guanlifang, null);
			// mHolder is overwritten on every call, so the subclass must read it inside
			// initItemVirable, before the next getView.
			mHolder = new MyBaseManageListHolder();
			mHolder.mtvaddress = (TextView) convertView
					.findViewById(R.id.Lv_item_tv_house_address);
			mHolder.mtvpubstatus = (TextView) convertView
					.findViewById(R.id.tv_pubstatus);
			mHolder.mtvinfo = (TextView) convertView.findViewById(R.id.tv_info);
			mHolder.mcbSwitchProxy = (CheckSwitchButton) convertView
					.findViewById(R.id.view_proxy);
			mHolder.mcbSwitchPub = (CheckSwitchButton) convertView
					.findViewById(R.id.view_pub);
			mHolder.mtvtipmsg = (TextView) convertView.findViewById(R.id.tv_msg);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyBaseManageListHolder) convertView.getTag();
		}
		initItemVirable(position);
		return convertView;
	}
	/*
	 * 
	 * 初始化Item View
	 * 
	 * 参数 pos 列表位置
	 */
	protected abstract void initItemVirable(int pos);
	public class MyBaseManageListHolder{
		public CheckSwitchButton mcbSwitchProxy, mcbSwitchPub;
		public TextView mtvpubstatus;
		public TextView mtvaddress, mtvinfo, mtvtipmsg;
	}
	//用于监听Pub的变化
	public class PubChangedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
		String id;
		public PubChangedListener(String id) {
			this.id = id;
		}
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
			// Fires on every checked change, including ones set in code; when the flag is false
			// this call only sets it back to true.
			if (isHumenControl) {
				if (!isCheck) mact.showStopPubDialog(id);
				else mact.startPub(id);
			}else isHumenControl = true;
		}
	}
	public class ProxyChangedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
		String id;
		public ProxyChangedListener(String id) {
			this.id = id;
		}
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
			if (isHumenControl) {
				if (!isCheck) mact.showStopProxyDialog(id);
				else mact.startProxy(id);
			}else isHumenControl = true;
		}
	}
}

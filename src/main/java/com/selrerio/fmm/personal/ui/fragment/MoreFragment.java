/*
 * Shows a fixed seven-row menu and turns each row tap into an action chosen by the row's position.
 * onCreateView inflates the layout and injects the list. onActivityCreated then builds the adapter
 * from parallel label and icon arrays and registers the fragment as the item-click listener. A tap
 * opens a call dialog, starts one of several activities, clears the internal cache, or asks the
 * hosting MainActivity to update the app.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.selrerio.fmm.lib.utils.DialogUtils;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.act.AboutAct;
import com.selrerio.fmm.personal.ui.act.AppQRCodeAct;
import com.selrerio.fmm.personal.ui.act.CalculatorWebViewAct;
import com.selrerio.fmm.personal.ui.act.InputTextAct;
import com.selrerio.fmm.personal.ui.act.MainActivity;
import com.selrerio.fmm.personal.ui.adapter.MoreMenuAdapter;
import com.selrerio.fmm.personal.util.DataCleanManager;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class MoreFragment extends Fragment implements AdapterView.OnItemClickListener{

	@ViewInject(id = R.id.lv_content)
	ListView mlv;
	
	MoreMenuAdapter madapter;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initVirable();
		initListener();
	}
	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                             Bundle savedInstanceState) {
	        View view = inflater.inflate(R.layout.f_more, container, false);
	        // Sets mlv. onActivityCreated runs later, so initVirable and initListener can use it.
	        FinalActivity.initInjectedView(this,view);
	        return view;
	    }
	

	
	private void initListener(){
		mlv.setOnItemClickListener(this);
	}
	
	private void initVirable(){
		// texts and iconIds are parallel arrays: index i gives row i's label and icon.
		// onItemClick's case numbers follow the same order; for example, index 3 is the
		// cache-clear row and case 3 clears the cache.
		String[] texts = { "客服电话(400-555-0100)", "房米二维码", "房贷计算器", "清除缓存", "版本更新", "意见反馈", "关于我们"};
		int[] iconIds = { R.drawable.ic_item_call, R.drawable.ic_item_qrcode,
				R.drawable.ic_calculator, R.drawable.ic_item_clean, R.drawable.ic_item_app_update, R.drawable.ic_item_feedback, R.drawable.ic_item_about };
		madapter = new MoreMenuAdapter(texts, iconIds, getActivity());
		mlv.setAdapter(madapter);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		
		Intent intent =new Intent();
		switch (position) {
		case 0:
			// Dials the number without the dashes shown in the row label.
			DialogUtils.showCallPhoneDialog(getActivity(), "客服电话", "4005550100");
			break;
		case 1:
			intent.setClass(getActivity(), AppQRCodeAct.class);
			startActivity(intent);
			break;
		case 2:
			intent.setClass(getActivity(), CalculatorWebViewAct.class);
			startActivity(intent);
			break;
		case 3:
			 // The toast appears right after the call returns; it does not depend on any result
			 // from the clean.
			 DataCleanManager.cleanInternalCache(getActivity());
			 Toast.makeText(getActivity(), "清除完毕", Toast.LENGTH_LONG).show();
			break;
		case 4:
			((MainActivity) getActivity()).updateApp(true);
			break;
		case 5:
			intent.setClass(getActivity(), InputTextAct.class);
			// Passes type 1 to InputTextAct for the feedback row.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case 6:
			intent.setClass(getActivity(), AboutAct.class);
			startActivity(intent);
			break;
		// Positions beyond the seven rows do nothing.
		default:
			break;
		}
	}
	 
}

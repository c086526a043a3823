/*
 * Lists the user's messages in pages of 20. loadData posts the current page number and the member
 * type, replaces the list on page 1 and appends on later pages. Pull-to-refresh is off. Reaching
 * the end calls onLoadMore, which advances page before loading. A failed load steps page back so
 * the same page is asked for again. A page shorter than 20 turns load-more off. Each row shows
 * title, content and the publish date as yyyy-MM-dd.
 */
package com.selrerio.fmm.personal.ui.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.data.sp.SPMember;
import com.selrerio.fmm.personal.entity.MessageEntity;
import com.selrerio.fmm.personal.result.MessageResult;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.google.gson.Gson;
import com.elrario.lib.ui.widget.HListView;
import com.elrario.lib.utils.HDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * @Description 我的消息
 *
 */
public class MessageAct extends BaseActivity implements AdapterView.OnItemClickListener, HListView.IHListViewListener {
	
	/**
	 * 内容
	 */
	@ViewInject(id = R.id.lv_content) HListView lv_content;
	/**
	 * datas and adapter stay null until page 1 returns at least one message.
	 */
	AssessmentAdapter adapter;
	ArrayList<MessageEntity> datas;
	FinalBitmap fb;
	
	/**
	 * 分页数据
	 */
	int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_message);
		addTitleBar( this,"我的消息");
		
		// Only load-more paging is used; onRefresh is never triggered.
		lv_content.setPullRefreshEnable(false);
		lv_content.setHListViewListener(this);
		lv_content.setOnItemClickListener(this);
		
		fb = FinalBitmap.create(this);
		
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The page size 20 must match the 20 in the end-of-data check in onSuccess.
		AjaxParams params = mParamsUtil.message("", page, 20, SPMember.getType(this));
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post("https://api.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				// The full-screen spinner is shown only for the first page. Later pages rely on
				// the list's load-more footer, which stopLoadMore ends.
				if(page == 1)LoadView.show(MessageAct.this);
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

				lv_content.stopLoadMore();
				if(page == 1)LoadView.dismiss();
				// This undoes the increment from onLoadMore. For example, if page 3 fails, page
				// goes back to 2 and the next load-more asks for 3 again.
				if(page > 1)page--;
			}
			
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);

				lv_content.stopLoadMore();
				if(page == 1)LoadView.dismiss();

				if (ResultUtil.checkInfo(response, true, getApplicationContext()) == 100) {

					Gson gson = new Gson();
					MessageResult result = gson.fromJson(response, MessageResult.class);

					// An empty result leaves the existing list as it is, and on page 1 no adapter
					// is set.
					if (result.getResult().size() > 0) {

						if(page == 1){
							datas = result.getResult();
							adapter = new AssessmentAdapter();
							lv_content.setAdapter(adapter);
						} else {
							datas.addAll(result.getResult());
							adapter.notifyDataSetChanged();
							// After appending, the list keeps its position instead of jumping back
							// to the top.
							lv_content.setSelection(lv_content.getSelectedItemPosition());
						}
					}
					
					// For example, 12 items, or 0, means this was the last page, so further
					// load-more is turned off.
					if(result.getResult().size() < 20){
						
						lv_content.setPullLoadEnable(false);
					}

				}
			}
		});
	}
	
	
	
	/**
	 * ListView监听
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
		// page is advanced before the request and stepped back in onFailure if the load fails.
		page ++;
		loadData();
	}
	
	private class HoldView { 
		TextView tv_title, tv_des, tv_time;
	}
	
	private class AssessmentAdapter extends BaseAdapter {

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
		public View getView(int position, View convertView, ViewGroup parent) {

			HoldView holdView;

			if (convertView == null) {
				holdView = new HoldView();
				// New rows are inflated only when there is no recycled view. The HoldView saved in
				// the tag avoids findViewById on every rebind.
				convertView = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.item_message, null);
				holdView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holdView.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
				holdView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holdView);
			} else {
				holdView = (HoldView) convertView.getTag();
			}

			MessageEntity data = datas.get(position);

			holdView.tv_title.setText(data.getTitle());
			holdView.tv_des.setText(data.getContent());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			// pubtime is parsed by HDate.strToDate and reformatted to show only the date.
			holdView.tv_time.setText(sdf.format(HDate.strToDate(data.getPubtime())));

			if (TextUtils.isEmpty(data.getImgurl())) {
				
			}

			return convertView;
		}
	}
}

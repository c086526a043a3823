/*
 * Shows a paged list of news items for one of three categories, which the user picks with a radio
 * group, and opens a detail screen when an item is tapped. onCreate wires both listeners and binds
 * the adapter to the shared datas list before the first loadNews. A category change clears that
 * list, resets mPage to 1 and loads again. The request callback parses the response and appends
 * the items, and the loading overlay appears only while the list is empty.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.News;
import com.selrerio.fmm.personal.result.NewsResult;
import com.selrerio.fmm.personal.ui.adapter.NewsAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 资讯
 * 
 */
public class NewsAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.rg_news)
	RadioGroup rg_news;

	@ViewInject(id = R.id.listview)
	ListView listview;

	/**
	 * 分类id
	 */
	int classId = 1;

	NewsAdapter adapter;
	/**
	 * Backs the adapter directly, so it is changed in place; assigning a new list would leave the
	 * adapter showing the old one.
	 */
	ArrayList<News> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_news);
		addTitleBar(this, "资讯");
		rg_news.setOnCheckedChangeListener(this);
		listview.setOnItemClickListener(this);
		datas = new ArrayList<News>();
		adapter = new NewsAdapter(this, datas);
		listview.setAdapter(adapter);
		loadNews();
	}

	/**
	 * 加载资讯
	 */
	private void loadNews() {
		// The overlay only blocks the first load of an empty list, so later pages load without
		// covering the screen.
		if (datas.size() == 0) {
			LoadView.show(this);
		}
		// Requests page mPage of the chosen category in the current city, 20 items per page.
		AjaxParams params = mParamsUtil.news(classId, MainApplication.CITY_ID, mPage, 20, "");
		mHttp.post("http://shop.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Same check as before the request, since datas has not changed yet, so the
				// overlay is dismissed only when it was shown.
				if (datas.size() == 0) {
					LoadView.dismiss();
				}
				// Only a status of 100 is parsed and appended; any other result leaves the list
				// unchanged.
				if (ResultUtil.checkInfo(t, true, getApplicationContext()) == 100) {
					Gson gson = new Gson();
					NewsResult newsResult = gson.fromJson(t, NewsResult.class);
					datas.addAll(newsResult.getResult());
					adapter.notifyDataSetChanged();
					listview.setSelection(listview.getSelectedItemPosition());
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (datas.size() == 0) {
					LoadView.dismiss();
				}
			}
		});

	}

	/**
	 * 切换
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.rb_news1:
			classId = 1;
			break;
		case R.id.rb_news2:
			classId = 2;
			break;
		case R.id.rb_news3:
			classId = 3;
			break;
		}
		// Clearing first removes the old category's items at once and makes the list empty, so the
		// next load shows the overlay.
		datas.clear();
		adapter.notifyDataSetChanged();
		mPage = 1;
		loadNews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, NewsDetailAct.class);
		// The position is used as an index into datas, so list rows must match datas one to one.
		intent.putExtra("id", datas.get(position).getId());
		startActivity(intent);
	}

}

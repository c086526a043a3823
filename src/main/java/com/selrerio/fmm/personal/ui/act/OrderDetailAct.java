/*
 * Shows one order's details and lets the user rate it. onCreate takes the order id from the "id"
 * extra and getData posts it; setData fills the header texts and the flow nodes shown in the
 * horizontal list. refreshView runs for the first node and again for each tapped node, switching
 * between node details (pictures, contacts, preparation text) and a rating panel. When the last
 * server node is "交房" with status 1, a local "评价" node is appended and getEvalueteInfo loads
 * rating items into parallel arrays of codes, names and RatingBarViews. pubEvaluateInfo serializes
 * those arrays to submit the rating.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrerio.fmm.lib.act.GalleryUrlActivity;
import com.selrerio.fmm.lib.utils.DialogUtils;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.utils.ShowMessageUtil;
import com.selrerio.fmm.lib.utils.ViewUtil;
import com.selrerio.fmm.lib.view.HorizontalListView;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.lib.view.NoScrollGridView;
import com.selrerio.fmm.lib.view.RatingBarView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.FlowEntity;
import com.selrerio.fmm.personal.entity.KeyInfoEntity;
import com.selrerio.fmm.personal.entity.OrderEvaluateInfoEntity;
import com.selrerio.fmm.personal.entity.OrderInfoEntity;
import com.selrerio.fmm.personal.entity.OrderRatingInfoEntity;
import com.selrerio.fmm.personal.result.OrdeerInfoResult;
import com.selrerio.fmm.personal.result.OrderEvalueResult;
import com.selrerio.fmm.personal.ui.adapter.OrderGridViewAdapter;
import com.selrerio.fmm.personal.ui.adapter.OrderInfoLinkmanlAdapter;
import com.selrerio.fmm.personal.ui.adapter.OrderProgressAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.elrario.lib.utils.HDate;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情界面
 *
 */
public class OrderDetailAct extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, OrderGridViewAdapter.OnItemImageViewClickListener{

	/**
	 * Receives the organisation name and username joined by a colon, set from addOrgUserName when
	 * the evaluation loads.
	 */
	@ViewInject(id = R.id.tv_org_username)
	TextView mtvOrgUserName;
	
	
	@ViewInject(id = R.id.hlv_order)
	HorizontalListView mhlv;

	/**
	 * Server flow nodes, plus the appended "评价" node when rating applies; positions match the
	 * horizontal list, so onItemClick and gotoSeeBigPicture index straight into it.
	 */
	List<FlowEntity> mdata;
	OrderProgressAdapter madapter;
	@ViewInject(id = R.id.tv_order_num)
	TextView mtvOrder;
	@ViewInject(id = R.id.tv_time)
	TextView mtvTime;
	@ViewInject(id = R.id.tv_location)
	TextView mtvLocation;
	@ViewInject(id = R.id.tv_info)
	TextView mtvInfo;
	@ViewInject(id = R.id.tv_progress_name)
	TextView mtvProgressName;
	@ViewInject(id = R.id.tv_status)
	TextView mtvStatus;
	@ViewInject(id = R.id.tv_prepare_info)
	TextView mtvPrepare;
	@ViewInject(id = R.id.tv_remark)
	TextView mtvRemark;
	
	@ViewInject(id = R.id.gv_picture)
	NoScrollGridView mgvPicture;
	@ViewInject(id = R.id.lay_order_rating)
	LinearLayout mlvOrderRating;
	OrderGridViewAdapter mgvAdapter;
	@ViewInject(id = R.id.lv_linkman)
	ListView mlvLinkMan;
	List<KeyInfoEntity> mLinkmanDatas;
	OrderInfoLinkmanlAdapter mLinkmanAdapter;
	
	/**
	 * Scratch builder shared by setData and refreshView; each use clears it with delete(0, length)
	 * before appending, so stale text never carries over.
	 */
	StringBuilder msb;
	/**
	 * Copied from the order in setData; refreshView shows buydata when 1, selldata when 0, and
	 * leaves the preparation text empty for any other value.
	 */
	int misBuy = 0;
	/**
	 * Node whose images the gallery opens on an image tap; stays 0 until a node is tapped, which
	 * matches the first node that setData shows.
	 */
	int mselectPosition = 0;
	
	@ViewInject(id = R.id.tv_save)
	TextView mtvSaveEvalue;
	
	@ViewInject(id = R.id.et_evalue_content)
	EditText metEvalueContent;
	
	@ViewInject(id = R.id.lay_prepare)
	View mLayPrepare;
	
	@ViewInject(id = R.id.lay_evalue)
	View mLayEvalue;
	
	
	/**
	 * Set true once the evaluation is known to be finished, either from the server or after a
	 * successful submit.
	 */
	boolean misFinishEvalue = false;
	
	String mid = "";
	/**
	 * Assigned in setData; both the evaluation fetch and the submit send it, so they only make
	 * sense after order details have loaded.
	 */
	String mOrdernum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_detail);
		addTitleBar(this, "订单详情");
		// OrderListAct puts the selected order's id under this key.
		mid = getIntent().getStringExtra("id");
		// Must run before initListener, which registers on mgvAdapter created here.
		initVirable();
		initListener();
		getData();
	}

	/**
	 * 初始化变量
	 */
	private void initVirable() {
		msb = new StringBuilder();
		mdata = new ArrayList<>();
		madapter = new OrderProgressAdapter(mdata, this);
		mhlv.setAdapter(madapter);
		
		mgvAdapter = new OrderGridViewAdapter(new String[0], this);
		mgvPicture.setAdapter(mgvAdapter);
		
		mLinkmanDatas = new ArrayList<>();
		mLinkmanAdapter = new OrderInfoLinkmanlAdapter(this, mLinkmanDatas);
		mlvLinkMan.setAdapter(mLinkmanAdapter);
		
	}
	
	/**
	 * 获取订单详情信息
	 */
	private void getData(){
		// With no logged-in user no request is sent and the screen keeps its empty views.
		if( MainApplication.user != null ){
			AjaxParams _params = mParamsUtil.getUserOrderInfo(mid);
			LoadView.show(this);
			mHttp.post("http://b2b.shop.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					LoadView.dismiss();
					// Only a checkInfo result of 100 leads to parsing; any other result leaves the
					// views unchanged.
					if( ResultUtil.checkInfo(t, true, getApplicationContext()) == 100 ){
						OrdeerInfoResult result = mGson.fromJson(t, OrdeerInfoResult.class);
						setData(result.getResult());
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
	}
	
	
	/**
	 * 设置界面数据
	 * @param entity
	 */
	private void setData(OrderInfoEntity entity){
		if( entity != null ){
			mtvLocation.setText(entity.getBuildname());
			
			msb.delete(0, msb.length() );
			// The int casts truncate and server text is htmlEncoded because the result is parsed
			// by Html.fromHtml, while the price font tag stays markup. Example: area 88.6, isred
			// X, price 120.9, org A, user B gives "[88㎡]   [X]   [<font color='red'>120万</font>]
			// [A : B]".
			msb.append("[").append((int)entity.getTrxarea()).append("㎡]").
				append("   [").append(TextUtils.htmlEncode(String.valueOf(entity.getIsred()))).append("]").
				append("   [");
			
			String price = "<font color='red'>"+(int)entity.getTrxprice()+"万"+"</font>";
			msb.append(price).
				append("]    [").append(TextUtils.htmlEncode(String.valueOf(entity.getCjorgname()))).append(" : ").append(TextUtils.htmlEncode(String.valueOf(entity.getCjuser()))).append("]");
			
			mtvInfo.setText(Html.fromHtml(msb.toString()));
			
			// Stored for the evaluation requests and misBuy stored for refreshView before any node
			// is shown.
			mOrdernum = entity.getOrdernum();
			misBuy = entity.getIsbuy();
			msb.delete(0, msb.length() );
			msb.append("订单号：").append(entity.getOrdernum());
			mtvOrder.setText(msb.toString());
			
			msb.delete(0, msb.length() );
			msb.append(HDate.getYearMonethData(entity.getOrdertime()));
			mtvTime.setText(msb.toString());
			
			mdata.clear();
			// The list is cleared first so reloading never duplicates nodes.
			mdata.addAll(entity.getFlow());
			
			// Reads the last index here and index 0 below, so the flow must hold at least one
			// node. The appended "评价" node has no server data; it is the entry later marked done
			// at mdata.size()-1.
			FlowEntity lastFlow = entity.getFlow().get(entity.getFlow().size()-1);
			if( lastFlow.getNodename().equals("交房") 
					&& lastFlow.getStatus() == 1){//显示评价
				FlowEntity jcEntity = new FlowEntity();
				jcEntity.setNodename("评价");
				jcEntity.setNodetime("");
				mdata.add(jcEntity);
				
				// Runs after mOrdernum was assigned above, which the evaluation request needs.
				getEvalueteInfo();
			}
			madapter.notifyDataSetChanged();
			
			// Shows the first node initially, consistent with mselectPosition starting at 0.
			refreshView(entity.getFlow().get(0));
			
		}
		
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		mtvSaveEvalue.setOnClickListener(this);
		mhlv.setOnItemClickListener(this);
		mlvLinkMan.setOnItemClickListener(this);
		// Routes grid image taps to onItemImageViewClick.
		mgvAdapter.setOnItemViewClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int _id = v.getId();
		switch (_id) {
		case R.id.tv_save:
			pubEvaluateInfo();
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,int position, long rowId) {
		// Both lists share this listener and are told apart by view id.
		int id = adapterView.getId();
		switch (id) {
		case R.id.hlv_order:
			mselectPosition = position;
			// Tapping the "评价" node makes refreshView show the rating panel instead of node
			// details.
			refreshView(mdata.get(position));
			break;
		case R.id.lv_linkman:
			// Opens a call dialog using the tapped contact's username and mobile.
			DialogUtils.showCallPhoneDialog(this, mLinkmanDatas.get(position).getUsername(), mLinkmanDatas.get(position).getMobile());
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 查看大图片
	 * @param selectposition
	 * @param pictureposition
	 */
	private void gotoSeeBigPicture(int selectposition,int pictureposition){
		Intent intent = new Intent(this, GalleryUrlActivity.class);
		intent.putExtra("images", mdata.get(selectposition).getImg());
		intent.putExtra("position", pictureposition);
		intent.putExtra("useUserColor", true);
		startActivity(intent);
	}
	
	/**
	 * 刷新视图
	 * @param data
	 */
	private void refreshView(FlowEntity data){
		if( data != null ){
			mtvProgressName.setText(data.getNodename());
			if( data.getStatus() == 1 ){
				mtvStatus.setText("状态： 已完成");
			}else{
				mtvStatus.setText("状态： 未完成");
			}
			if( !TextUtils.isEmpty(data.getFlowdetail()) ){
				mtvRemark.setText("备注："+data.getFlowdetail());
			}else{
				mtvRemark.setText("");
			}
			// The node name alone decides the panel: "评价" shows the ratings, any other name shows
			// node details.
			if ( data.getNodename().equals("评价")) {
				isShowRatingView(true);
			}else{
				isShowRatingView(false);

				mgvAdapter.setData(data.getImg());
				mgvAdapter.notifyDataSetChanged();
				
				// Cleared before refilling so a node without contacts doesn't keep the previous
				// node's list.
				mLinkmanDatas.clear();
				if( data.getKeyinfo() != null && data.getKeyinfo().size() > 0 ){
					mLinkmanDatas.addAll(data.getKeyinfo());
				}
				mLinkmanAdapter.notifyDataSetChanged();
				// Called after notifyDataSetChanged so the list reflects the new rows.
				ViewUtil.setListViewHeightBasedOnChildren(mlvLinkMan);
				// Cleared first so the text stays empty when the chosen array is null or empty.
				mtvPrepare.setText("");
				switch (misBuy) {
				case 0:
					if( data.getSelldata() != null && data.getSelldata().length > 0 ){
						msb.delete(0, msb.length() );
						// Puts each entry on its own line, e.g. {"a","b"} becomes "a\nb\n".
						for( int i = 0 ; i < data.getSelldata().length ; i++ ){
							msb.append( data.getSelldata()[i] ).append("\n");
						}
						mtvPrepare.setText(msb.toString());
					}
					break;
				case 1:
					if( data.getBuydata() != null && data.getBuydata().length > 0 ){
						msb.delete(0, msb.length() );
						for( int i = 0 ; i < data.getBuydata().length ; i++ ){
							msb.append( data.getBuydata()[i] ).append("\n");
						}
						mtvPrepare.setText(msb.toString());
					}
					break;
				default:
					break;
				}
			}
			
		}
	}
	
	/**
	 * 图片点击事件
	 */
	@Override
	public void onItemImageViewClick(View v, int position) {
		gotoSeeBigPicture(mselectPosition, position);
	}
	
	/**
	 * 收起当前节点的详情（图片、准备资料、备注、联系人）
	 */
	public void packup(){
		// Hides only the detail views; the rating views are untouched, and isShowRatingView(false)
		// makes these visible again.
		mgvPicture.setVisibility(View.GONE);
		mLayPrepare.setVisibility(View.GONE);
		mtvRemark.setVisibility(View.GONE);
		mlvLinkMan.setVisibility(View.GONE);
	}
	
	/**
	 * 是否显示评价
	 * @param isShow
	 */
	private void isShowRatingView( boolean isShow){
		// The branches mirror each other so the rating panel and the node details are never
		// visible together.
		if( isShow ){
			mlvOrderRating.setVisibility(View.VISIBLE);
			mLayEvalue.setVisibility(View.VISIBLE);
			metEvalueContent.setVisibility(View.VISIBLE);

			mgvPicture.setVisibility(View.GONE);
			mtvPrepare.setVisibility(View.GONE);
			mLayPrepare.setVisibility(View.GONE);
			mtvRemark.setVisibility(View.GONE);
			
			mlvLinkMan.setVisibility(View.GONE);
		}else{
			mlvOrderRating.setVisibility(View.GONE);
			metEvalueContent.setVisibility(View.GONE);
			mLayEvalue.setVisibility(View.GONE);
			
			mgvPicture.setVisibility(View.VISIBLE);
			mtvPrepare.setVisibility(View.VISIBLE);
			mLayPrepare.setVisibility(View.VISIBLE);
			mtvRemark.setVisibility(View.VISIBLE);
			mlvLinkMan.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	String mUsername;
	String mFmmuser;
	String[] mOrginfoCodes;
	String[] mOrginfoNames;
	String[] mTraceinfoCodes;
	String[] mTraceinfoNames;
	
	RatingBarView [] mOrgData;
	RatingBarView [] mTraceData;
	
	
	/**
	 * 组织机构评分信息
	 * @return
	 */
	private String getPubOrginfo(){
		
		// Each array element is an object's JSON string, not a nested object, e.g.
		// ["{\"code\":\"c1\",\"name\":\"n\",\"star\":4}"]. If ratings never loaded, mOrgData is
		// null and the caught exception leaves "[]".
		JSONArray json = new JSONArray();
		JSONObject obj = null;
		try {
			// Relies on the code and name arrays having mOrgData's length; all three are sized
			// together in getEvalueteInfo.
			for( int i = 0 ; i < mOrgData.length ;i++ ){
				obj = new JSONObject();
				
				obj.put("code", mOrginfoCodes[i]);
				obj.put("name", mOrginfoNames[i]);
				obj.put("star", mOrgData[i].getCurrentRatingNum());
				json.put(obj.toString());
			}
		} catch (Exception e) {
		}
		return json.toString();
	}
	/**
	 * 获取服务类型
	 * @return
	 */
	private String getPubTraceinfo(){
		
		// Same format as getPubOrginfo, built from the trace arrays; returns "[]" when they were
		// never filled.
		JSONArray json = new JSONArray();
		JSONObject obj = null;
		try {
			for( int i = 0 ; i < mTraceData.length ;i++ ){
				obj = new JSONObject();
				obj.put("code", mTraceinfoCodes[i]);
				obj.put("name", mTraceinfoNames[i]);
				obj.put("star", mTraceData[i].getCurrentRatingNum());
				json.put(obj.toString());
			}
		} catch (Exception e) {
		}
		return json.toString();
	}
	
	/**
	 * 获取评价信息
	 */
	private void getEvalueteInfo(){
		AjaxParams params = mParamsUtil.getOrderEvaluate(mOrdernum);
		// Unlike the other requests here, this one shows no loading view.
		mHttp.post("http://b2b.shop.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if( ResultUtil.checkInfo(t, true, getApplicationContext()) == 100 ){
					OrderEvalueResult result = mGson.fromJson(t, OrderEvalueResult.class);
					
					mEvalueateEntity = result.getResult();
					
					mUsername = mEvalueateEntity.getUsername();
					mFmmuser = mEvalueateEntity.getFmmuser();
					// Arrays are sized to the item counts so addOrgRatingBar and addTraceRatingBar
					// can fill them by index.
					int  orgsize = mEvalueateEntity.getOrginfo().size();
					mOrginfoCodes = new String[orgsize];
					mOrginfoNames = new String[orgsize];
					mOrgData = new RatingBarView[orgsize];
					
					int traceSize = mEvalueateEntity.getTraceinfo().size();
					mTraceinfoCodes= new String[traceSize];
					mTraceinfoNames= new String[traceSize];
					mTraceData= new RatingBarView[traceSize];
					
					// Builds rating rows only after every array exists.
					refreshOrderRatingView();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowMessageUtil.showFailNetError(getApplicationContext());
			}
			
		});
		
	}
	OrderEvaluateInfoEntity mEvalueateEntity;
	
	/**
	 * 提交评价信息
	 */
	private void pubEvaluateInfo(){
		// Sends the stars currently set on each rating bar plus the free text.
		AjaxParams params = mParamsUtil.pubOrderEvaluate(mOrdernum, mUsername, getPubOrginfo(), mFmmuser, getPubTraceinfo(), metEvalueContent.getText().toString());
		LoadView.show(this);
		mHttp.post("http://b2b.shop.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LoadView.dismiss();
				if( ResultUtil.checkInfo(t, true, getApplicationContext()) == 100 ){
					metEvalueContent.setEnabled(false);
					// The last entry is the appended "评价" node; marking it done and notifying
					// updates the progress list.
					mdata.get(mdata.size()-1).setStatus(1);
					madapter.notifyDataSetChanged();
					metEvalueContent.setEnabled(false);
					setRatingBarSave();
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
	
	
	/**
	 * 设置保存后
	 */
	private void setRatingBarSave(){
		// Marks every bar finished, then shows the completed status and hides the save button.
		for( int i = 0 ; i < mTraceData.length ;i++ ){
			mTraceData[i].setIsFinish(true);
		}
		for( int i = 0 ; i < mOrgData.length ;i++ ){
			mOrgData[i].setIsFinish(true);
		}
		mtvStatus.setText("状态： 已完成");
		misFinishEvalue = true;
		mtvSaveEvalue.setVisibility(View.GONE);
	}
	
	
	/**
	 * 刷新评价信息视图
	 */
	private void refreshOrderRatingView(){
		if( mEvalueateEntity != null ){
			if( mEvalueateEntity.getOrginfo() != null ){
				// The organisation header is set before its bars are added, and the organisation
				// bars come before the trace label and bars.
				addOrgUserName(mEvalueateEntity.getOrgname()+":"+mEvalueateEntity.getUsername());
				for( int i=0 ; i < mEvalueateEntity.getOrginfo().size() ;i++ ){
					OrderRatingInfoEntity data =  mEvalueateEntity.getOrginfo().get(i);
					addOrgRatingBar(i, data);
				}
			}
			
			if( mEvalueateEntity.getTraceinfo() != null ){
				addFmmUser("房米跟单:"+mEvalueateEntity.getFmmuser());
				for( int i=0 ; i < mEvalueateEntity.getTraceinfo().size() ;i++ ){
					OrderRatingInfoEntity data =  mEvalueateEntity.getTraceinfo().get(i);
					addTraceRatingBar(i, data);
				}
			}
			
			// An isfinish of 1 means a stored evaluation: the screen becomes read-only and shows
			// the stored text, or "无评价内容" when it is empty.
			if( mEvalueateEntity.getIsfinish() == 1 ){
				misFinishEvalue = true;
				mtvSaveEvalue.setVisibility(View.GONE);
				metEvalueContent.setEnabled(false);
				String content = mEvalueateEntity.getOthereval();
				if( TextUtils.isEmpty(content) ){
					metEvalueContent.setText("无评价内容");
				}else{
					metEvalueContent.setText(content);
				}
				mdata.get(mdata.size()-1).setStatus(1);
				madapter.notifyDataSetChanged();
				
				setRatingBarSave();
			}else{
				// An unfinished evaluation keeps the save button visible for submitting.
				mtvSaveEvalue.setVisibility(View.VISIBLE);
				misFinishEvalue = false;
			}
			
		}
	}
	
	/**
	 * 添加组织机构评分
	 */
	private void addOrgRatingBar(int positiion ,OrderRatingInfoEntity data){
		
		// Code, name and bar share one index so getPubOrginfo pairs them correctly.
		mOrginfoCodes[positiion] = data.getCode();
		mOrginfoNames[positiion] = data.getName();
		
		RatingBarView rb = new RatingBarView(OrderDetailAct.this);
		rb.setName(data.getName());
		rb.setRatingNum(data.getStar());
		// Each bar is appended as a new row of the rating layout.
		mlvOrderRating.addView(rb);
		
		mOrgData[positiion] = rb;
		
	}
	
	TextView mEvalueTvFmmUser;
	private void addOrgUserName(String name){
		mtvOrgUserName.setText(name);
	}
	
	private void addFmmUser(String name){
		
		// Created once and appended with 20 px top padding; later calls only change its text, so
		// no duplicate label is added.
		if( mEvalueTvFmmUser == null ){
			mEvalueTvFmmUser = new TextView(OrderDetailAct.this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mEvalueTvFmmUser.setLayoutParams(params);
			mEvalueTvFmmUser.setPadding(0, 20, 0, 0);
			mlvOrderRating.addView(mEvalueTvFmmUser);
		}
		mEvalueTvFmmUser.setText(name);
	}
	
	
	
	/**
	 * 添加服务类型评分
	 */
	private void addTraceRatingBar(int positiion ,OrderRatingInfoEntity data){
		
		// Same index pairing as addOrgRatingBar, used by getPubTraceinfo.
		mTraceinfoCodes[positiion] = data.getCode();
		mTraceinfoNames[positiion] = data.getName();
		
		RatingBarView rb = new RatingBarView(OrderDetailAct.this);
		rb.setName(data.getName());
		rb.setRatingNum(data.getStar());
		mlvOrderRating.addView(rb);
		
		mTraceData[positiion] = rb;
	}
	
}

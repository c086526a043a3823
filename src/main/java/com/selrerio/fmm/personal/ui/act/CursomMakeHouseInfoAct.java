/*
 * Collects the four conditions of a custom housing request (room type, location, price and
 * characteristics) and submits them. Tapping a row opens CursomMakeHouseCommonAct with the
 * matching select_type and the row position as the request code. onActivityResult stores the
 * returned value in mConditionEntity and replaces that row's text in mtipData. On OK, a logged-in
 * user's conditions are posted as JSON and, on check code 100, the app moves on to HouseAct.
 * Without a user it goes straight to HouseAct. Either way this screen then finishes with
 * RESULT_OK.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.utils.ShowMessageUtil;
import com.selrerio.fmm.lib.utils.StringUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.ConditionSearchEntity;
import com.selrerio.fmm.personal.ui.adapter.CursomMakeHouseInfoAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;

import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定制房源页面
 * 
 */
public class CursomMakeHouseInfoAct extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.ib_cancle)
	ImageButton mibCancle;
	@ViewInject(id = R.id.bt_ok)
	Button mbtOk;
	@ViewInject(id = R.id.lv)
	ListView mlv;
	@ViewInject(id = R.id.tv_title)
	TextView mtvTitle;
	String[] mdata;
	String[] mcharactisterdata;
	/**
	 * Holds the display text of each row, index-aligned with mdata; results overwrite entries 0 to
	 * 3.
	 */
	List<String> mtipData;
	/**
	 * 户型、地段、价格、特色 Adapter
	 */
	CursomMakeHouseInfoAdapter madapter;
	FinalDb mdb;
	ConditionSearchEntity mConditionEntity;
	int mstate = STATE_RENTING;
	int mflag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_custom_make_house_info);
		// getIntentInfo must run after setContentView because it sets mtvTitle, and before
		// initVirable because mflag is copied into the condition entity there.
		getIntentInfo();
		initVirable();
		initListener();
	}

	/**
	 * 得到页面上传递的 Intent 数据
	 */
	private void getIntentInfo() {
		// STATE_RENTING gives flag 1 (rent) and STATE_SECOND_HOUSE flag 2 (second-hand). Any other
		// state leaves flag 0, the title unchanged and mcharactisterdata null.
		mstate = getIntent().getIntExtra("state", STATE_RENTING);
		switch (mstate) {
		case STATE_RENTING:
			mflag = 1;
			mtvTitle.setText("找租房");
			mcharactisterdata = getResources().getStringArray(
					R.array.fxm_renting_characteristic);
			break;

		case STATE_SECOND_HOUSE:

			mtvTitle.setText("买二手房");
			mflag = 2;
			mcharactisterdata = getResources().getStringArray(
					R.array.fxm_second_house_characteristic);
			break;
		}
	}

	private void initVirable() {
		mdb = FinalDb.create(this);
		mConditionEntity = new ConditionSearchEntity();
		// The flag is copied once; later state changes would not reach the entity.
		mConditionEntity.setFlag(mflag);
		mdata = new String[] { "户型", "地段", "价格", "特色" };
		mtipData = new LinkedList<String>();
		for (int i = 0; i < mdata.length; i++) {
			mtipData.add("请选择" + mdata[i]);
		}
		madapter = new CursomMakeHouseInfoAdapter(this, mdata, mtipData);
		mlv.setAdapter(madapter);
	}

	/**
	 * 初始化各控件监听
	 */
	private void initListener() {
		mibCancle.setOnClickListener(this);
		mbtOk.setOnClickListener(this);
		mlv.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_cancle:
			this.finish();
			break;
		case R.id.bt_ok:
			// A logged-in user's conditions are saved to the server before moving on; otherwise
			// the search proceeds without saving.
			if (MainApplication.user != null) {
				updateMakeHouseInfo();
			} else {
				gotoHouseManageAct();
			}
			break;
		}
	}

	/**
	 * 跳转至房源管理
	 */
	private void gotoHouseManageAct() {
		Intent intent = new Intent(this, HouseAct.class);
		intent.putExtra("state", mstate);
		intent.putExtra("iscust", 1);
		// The conditions reach HouseAct through MainApplication rather than the intent; only state
		// and iscust travel as extras.
		MainApplication.setSearchConditionEntity(mConditionEntity);
		this.startActivity(intent);
		// Returning RESULT_OK makes CursomMadeHouseAct finish as well.
		setResult(RESULT_OK);
		this.finish();
	}

	/**
	 * 更新定制房源信息
	 */
	private void updateMakeHouseInfo() {
		AjaxParams params = mParamsUtil.managerMyMakeHouse(getMakeHouseInfo(),
				MainApplication.CITY_ID);
		mHttp.post("http://api.example/inte/AppInter.ashx", params,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String o) {
						super.onSuccess(o);
						// Only check code 100 moves on. On a network failure an error message is
						// shown and this screen stays open.
						if (ResultUtil.checkInfo(o, true,
								getApplicationContext()) == 100)
							gotoHouseManageAct();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						ShowMessageUtil
								.showFailNetError(getApplicationContext());

					}
				});
	}

	/**
	 * 得到定制房源信息
	 * 
	 * @return 定制条件 JSON 字符串
	 */
	private String getMakeHouseInfo() {
		// Builds roomcount, plateid (the location id), minprice, maxprice and flag, plus character
		// only when it is set. character holds the text of a JSON array rather than a nested
		// array; for example, {"0","2"} becomes ["0","2"] as a string. An exception stops the
		// puts, and the object built so far is returned.
		JSONObject obj = new JSONObject();
		try {
			obj.put("roomcount", mConditionEntity.getRoomcount());
			obj.put("plateid", mConditionEntity.getLocationId());
			obj.put("minprice", mConditionEntity.getMinprice());
			obj.put("maxprice", mConditionEntity.getMaxprice());
			obj.put("maxprice", mConditionEntity.getMaxprice());
			if (mConditionEntity.getCharacter() != null) {
				JSONArray jsonarary = new JSONArray();
				for (int i = 0; i < mConditionEntity.getCharacter().length; i++) {
					jsonarary.put(i, mConditionEntity.getCharacter()[i]);
				}
				obj.put("character", jsonarary.toString());
			}
			obj.put("flag", mConditionEntity.getFlag());
		} catch (Exception e) {
		}
		return obj.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, CursomMakeHouseCommonAct.class);
		intent.putExtra("state", mstate);
		// Any position beyond 3 keeps the room-count default.
		int select_type = CursomMakeHouseCommonAct.SELECT_ROOMCOUNT;
		switch (position) {
		case 0:
			select_type = CursomMakeHouseCommonAct.SELECT_ROOMCOUNT;
			break;
		case 1:
			select_type = CursomMakeHouseCommonAct.SELECT_LOCATION;
			break;
		case 2:
			select_type = CursomMakeHouseCommonAct.SELECT_PRICE;
			break;
		case 3:
			select_type = CursomMakeHouseCommonAct.SELECT_CHARACTERISTIC;
			break;
		}
		intent.putExtra("select_type", select_type);
		// The row position doubles as the request code, so onActivityResult can match each result
		// to its row.
		startActivityForResult(intent, position);
	}

	/**
	 * onActivityResult 回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String strcharacter = "";
		// Results other than RESULT_OK, such as a cancel, change nothing.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 0:// 户型
				int roomcount = data.getIntExtra("room_count_data", 0);
				mConditionEntity.setRoomcount(roomcount);
				// Example: a room count of 3 shows as "3室".
				mtipData.set(0, roomcount + "室");
				madapter.notifyDataSetChanged();
				break;
			case 1:// 地段
				int location = data.getIntExtra("location_id_data",
						MainApplication.CITY_ID);
				mConditionEntity.setLocationId(location);
				// Looks up the returned id in the local database to get a title for row 1; an
				// empty title leaves the row unchanged.
				LocationNames entity = mdb.findAllByWhere(LocationNames.class, "id = " + location).get(0);
				String name = "";
				if(entity!=null)
					name = entity.getTitle();
				if (!TextUtils.isEmpty(name)) {
					mtipData.set(1, name);
					madapter.notifyDataSetChanged();
				}
				break;
			case 2:// 价格
				int pricedata[] = data
						.getIntArrayExtra("price_data");
				if (pricedata == null) {
					// A missing price array is treated as a minimum and maximum of 0.
					pricedata = new int[] { 0, 0 };
				}
				mConditionEntity.setMinprice(pricedata[0]);
				mConditionEntity.setMaxprice(pricedata[1]);
				int state = 1;
				// Maps the state to 1 for renting and 2 for second-hand, so the price text gets
				// the matching unit.
				switch (mstate) {
				case STATE_RENTING:
					state = 1;
					break;
				case STATE_SECOND_HOUSE:
					state = 2;
					break;
				}
				String str = StringUtil.getPriceStrWithUnit(pricedata[0],
						pricedata[1], state);
				if (!TextUtils.isEmpty(str)) {
					mtipData.set(2, str);
					madapter.notifyDataSetChanged();
				}
				break;
			case 3:// 特色
				String strArray[] = data
						.getStringArrayExtra("character_data");
				if (strArray != null) {
					mConditionEntity.setCharacter(strArray);
					strcharacter = "";
					// Each string is parsed back into an index into mcharactisterdata, and the
					// names are joined with "、". For example, {"0","2"} gives the name at 0, then
					// "、", then the name at 2.
					for (int i = 0; i < strArray.length; i++) {
						if (i != 0)
							strcharacter = strcharacter
									+ "、"
									+ mcharactisterdata[Integer
											.valueOf(strArray[i])];
						else
							strcharacter = mcharactisterdata[Integer
									.valueOf(strArray[i])];
					}
					mtipData.set(3, strcharacter);
					madapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

}

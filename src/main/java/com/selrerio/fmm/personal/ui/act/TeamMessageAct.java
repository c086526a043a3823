/*
 * Shows a team chat screen that mixes the user's text and voice messages, server replies and team
 * news items in one list, each stored per user in the local database and reloaded on start. A row
 * of team order tabs is built from the server's order list; a tab either opens a popup of its
 * children or opens a web page, and child items can request an action message. Voice input runs
 * press-and-hold speech recognition, uploads the recorded file, then posts a voice message through
 * the handler. Every new row goes through the same path: append to mMessageData, stamp the user
 * id, save, refresh the adapter and scroll to the end.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.DensityUtil;
import com.selrerio.fmm.lib.utils.PathUtil;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.TeamActionMessageEntity;
import com.selrerio.fmm.personal.entity.TeamMessageEntity;
import com.selrerio.fmm.personal.entity.TeamNewMessageEntity;
import com.selrerio.fmm.personal.entity.TeamOrderEntity;
import com.selrerio.fmm.personal.interfaces.ITeamMessageType;
import com.selrerio.fmm.personal.result.TeamActionMessageResult;
import com.selrerio.fmm.personal.result.TeamNewMessageResult;
import com.selrerio.fmm.personal.result.TeamOrderResult;
import com.selrerio.fmm.personal.ui.adapter.TeamMessageAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.selrerio.fmm.personal.util.VoiceUtil;
import com.elrario.lib.ui.view.HToast;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamMessageAct extends BaseActivity implements View.OnClickListener, ITeamMessageType,
		AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.iv_show_team_order)
	ImageView mivShowTeamOrder;

	@ViewInject(id = R.id.iv_hide_team_order)
	ImageView mivHideTeamOrder;

	@ViewInject(id = R.id.lv_content)
	ListView mlvcontent;

	@ViewInject(id = R.id.iv_change_text_and_voice)
	ImageView mivChangeInputType;

	@ViewInject(id = R.id.btn_send)
	ImageButton mbtSend;

	@ViewInject(id = R.id.et_input_text)
	EditText metInputText;

	@ViewInject(id = R.id.tv_input_voice)
	TextView mtvInputVoice;

	@ViewInject(id = R.id.lay_contain_team_order)
	LinearLayout mlayTeamOrder;

	@ViewInject(id = R.id.lay_contain_edit)
	View mviewLayCOntainEdit;

	TeamMessageAdapter mMessageAdapter;

	/**
	 * Backing list shared with mMessageAdapter; it is mutated in place and the adapter is told to
	 * refresh, so it must never be replaced by a new list.
	 */
	List<TeamMessageEntity> mMessageData;

	@ViewInject(id = R.id.recording_container)
	View recordingContainer;
	@ViewInject(id = R.id.mic_image)
	ImageView micImage;

	/**
	 * Top-level order entries (parentid 0), sorted by porder; index i here matches index i in
	 * mChildOrderlist and the tab view id.
	 */
	List<TeamOrderEntity> mFatherOrderlist;

	/**
	 * Children of each top-level entry, kept parallel to mFatherOrderlist so a tab position
	 * selects its child list directly.
	 */
	List<List<TeamOrderEntity>> mChildOrderlist;

	/**
	 * Vertical padding of popup items: 7dp converted to pixels in initVirable.
	 */
	int mpadingsize = 0;
	/**
	 * Created in onCreate on the main thread, so handleMessage runs there and can touch views
	 * after an upload callback.
	 */
	private Handler mHandler;

	FinalDb mfdb;

	SpeechRecognizer mIat = null;
	/**
	 * File path where the recognizer writes raw audio; the same path is later passed to
	 * VoiceUtil.changeVoice before upload.
	 */
	String speechCache = null;
	/**
	 * Accumulates recognized words across partial results; cleared on every press.
	 */
	StringBuilder voiceText = null;

	/**
	 * Reset to false on each press; checked before a final result is uploaded.
	 */
	boolean cancelSend = false;
	/**
	 * False while the voice button is held, true once released; a final result is only sent when
	 * this is true.
	 */
	boolean stopSpeak = true;
	/**
	 * Set on release when the press lasted under 500 ms, which suppresses sending that recording.
	 */
	boolean timeTooShort = false;

	/**
	 * Press start time used to measure how long the voice button was held.
	 */
	long beginTime;

	private static final int HANDLER_POST_VOICE_SUCCESS = 123;

	/**
	 * Upload result URL, set by the upload callback and read by sendVoiceMessage.
	 */
	private static String VOICE_URL = "";

	/**
	 * Static fields carry the local file path and recognized text from the upload step to the
	 * handler that records the voice message.
	 */
	private static String VOICE_FILE_PATH = "";
	private static String VOICE_CONTENT = "";

	/**
	 * Falls back to this value when no user is logged in, so anonymous rows are stored and queried
	 * under it.
	 */
	String muserid = "abc";

	/**
	 * Volume images indexed by volume / 3 in onVolumeChanged; the last four entries repeat the
	 * same image.
	 */
	private Drawable[] micImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initVirable creates the database, list, adapter and recognizer that the
		// listeners and the loaders below rely on.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_team_message);
		addTitleBar(TeamMessageAct.this, "示例团队");
		initVirable();
		initListener();
		getTeamOrder();
		getNewTeamMessage();
		// Loads stored rows synchronously; the two network requests above add their rows later
		// through their callbacks.
		getNewTeamDataFromDB();
	}

	/**
	 * 从本地数据库获取团队最新消息
	 */
	private void getNewTeamDataFromDB() {
		// Reads only the current user's rows, ordered by showtime, and scrolls to the newest; any
		// exception leaves the list unchanged.
		try {
			List<TeamMessageEntity> data = mfdb.findAllByWhere(TeamMessageEntity.class,
					" userid = '" + escapeSql(muserid) + "'", "showtime");
			mMessageData.addAll(data);
			mMessageAdapter.notifyDataSetChanged();
			mlvcontent.setSelection(mMessageData.size() - 1);
		} catch (Exception e) {

		}

	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil; null stays null and then concatenates as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	protected void onDestroy() {
		// Cancels any running recognition and releases the recognizer before the activity is torn
		// down.
		if (mIat != null) {
			mIat.cancel();
			mIat.destroy();
		}
		super.onDestroy();
	}

	private void gotoLogin() {
		// Opened for result so onActivityResult can pick up the new login id and refresh head
		// images.
		Intent intent = new Intent(this, LoginAct.class);
		intent.putExtra("isgotomain", false);
		startActivityForResult(intent, ACTIVITY_RESULT_FOR_LOGIN);
	}

	/**
	 * 初始化语音识别
	 */
	private void initSpeech() {
		speechCache = PathUtil.getPath(PathUtil.PathEnum.UPLOAD) + "cache.pcm";
		// Each setParameter configures the same recognizer instance, which every press of the
		// voice button reuses.
		mIat = SpeechRecognizer.createRecognizer(this, null);
		// 清空参数
		mIat.setParameter("params", null);
		// 设置听写领域
		mIat.setParameter("domain", "iat");
		// 设置语言
		mIat.setParameter("language", "zh_cn");
		// 设置语言区域
		mIat.setParameter("accent", "mandarin ");
		mIat.setParameter("asr_audio_path", speechCache);
	}

	/**
	 * 初始化事件
	 */
	private void initListener() {
		mlvcontent.setOnItemClickListener(this);
		mivShowTeamOrder.setOnClickListener(this);
		mivHideTeamOrder.setOnClickListener(this);
		mivChangeInputType.setOnClickListener(this);
		mbtSend.setOnClickListener(this);
		// The voice label uses a touch listener rather than a click so it can react to both press
		// and release.
		mtvInputVoice.setOnTouchListener(new PressToSpeakListener());
	}

	/**
	 * 初始化变量
	 */
	private void initVirable() {
		// Replaces the default user id only when someone is logged in.
		if (MainApplication.user != null) {
			muserid = MainApplication.user.getLoginid();
		}
		mfdb = FinalDb.create(this);
		mfdb.save(new TeamMessageEntity());
		voiceText = new StringBuilder();
		mMessageData = new ArrayList<TeamMessageEntity>();
		mMessageAdapter = new TeamMessageAdapter(mMessageData, this);
		mlvcontent.setAdapter(mMessageAdapter);
		mFatherOrderlist = new ArrayList<TeamOrderEntity>();
		mChildOrderlist = new ArrayList<List<TeamOrderEntity>>();
		mpadingsize = DensityUtil.dip2px(this, 7);
		micImages = new Drawable[] {
				getResources().getDrawable(R.drawable.ic_mic_volume00),
				getResources().getDrawable(R.drawable.ic_mic_volume01),
				getResources().getDrawable(R.drawable.ic_mic_volume02),
				getResources().getDrawable(R.drawable.ic_mic_volume03),
				getResources().getDrawable(R.drawable.ic_mic_volume04),
				getResources().getDrawable(R.drawable.ic_mic_volume05),
				getResources().getDrawable(R.drawable.ic_mic_volume06),
				getResources().getDrawable(R.drawable.ic_mic_volume07),
				getResources().getDrawable(R.drawable.ic_mic_volume08),
				getResources().getDrawable(R.drawable.ic_mic_volume09),
				getResources().getDrawable(R.drawable.ic_mic_volume10),
				getResources().getDrawable(R.drawable.ic_mic_volume10),
				getResources().getDrawable(R.drawable.ic_mic_volume10),
				getResources().getDrawable(R.drawable.ic_mic_volume10) };
		// The handler must exist before any upload can finish, and the recognizer must exist
		// before the voice button can be pressed.
		initHandler();
		initSpeech();
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
				switch (what) {
				case HANDLER_POST_VOICE_SUCCESS:
					// Posted by the upload success callback so the message is recorded on the main
					// thread.
					sendVoiceMessage();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 获取团队的下单信息
	 */
	private void getTeamOrder() {
		AjaxParams params = mParamsUtil.getTeamMessageOrder();
		mHttp.post("http://b2b.service.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String o) {
				super.onSuccess(o);
				// Builds the order tabs only when ResultUtil.checkInfo returns 100; failures only
				// call the superclass.
				if (ResultUtil.checkInfo(o, true, getApplicationContext()) == 100) {
					TeamOrderResult result = mGson.fromJson(o, TeamOrderResult.class);
					addTeamOrderView(result.getResult());
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

		});
	}

	/**
	 * 根据获取的团队下单信息设置界面
	 * 
	 * @param data
	 */
	private void addTeamOrderView(List<TeamOrderEntity> data) {
		if (data != null) {
			// Fills the parallel father and child lists first, since the loop below reads both by
			// the same index.
			separateTeamOrderEntity(data);
			for (int i = 0; i < mFatherOrderlist.size(); i++) {
				// A 1-pixel divider goes before every tab except the first, so n tabs get n - 1
				// dividers.
				if (i != 0) {
					View view = new View(this);
					view.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
					view.setBackgroundResource(R.color.line_team_gray);
					mlayTeamOrder.addView(view);
				}
				TextView tv = new TextView(this);
				// Zero width with weight 1 makes all tabs share the row equally.
				tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				tv.setText(mFatherOrderlist.get(i).getName());
				// The view id is the tab index, which the click handler captures again as
				// position.
				tv.setId(i);
				// Tabs with children get a leading indicator icon and extra left padding.
				if (mChildOrderlist.get(i).size() > 0) {
					Drawable drawable = getResources().getDrawable(R.drawable.ic_has_child);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv.setCompoundDrawables(drawable, null, null, null);
					tv.setPadding(DensityUtil.dip2px(this, 10), 0, 0, 0);
				}
				tv.setGravity(Gravity.CENTER);
				final int position = i;
				final int stype = mFatherOrderlist.get(i).getType();
				final String linkurl = mFatherOrderlist.get(i).getLinkurl();
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Type 1 opens the child popup and type 2 opens the link; other types do
						// nothing.
						switch (stype) {
						case 1:
							showPopView(view, position);
							break;
						case 2:
							gotoUrl(linkurl);
							break;
						default:
							break;
						}
					}
				});
				mlayTeamOrder.addView(tv);
			}
		}
	}

	private void separateTeamOrderEntity(List<TeamOrderEntity> data) {
		if (data != null) {
			// Sorts in place by porder ascending, so fathers and children keep that order.
			// Example: B(id 7, parent 0, porder 1), A(id 5, parent 0, porder 2), C(id 9, parent 5,
			// porder 3) give fathers [B, A] and children [[], [C]].
			Collections.sort(data, new ListSort());
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getParentid() == 0) {
					mFatherOrderlist.add(data.get(i));
				}
			}
			// Creates one empty child list per father, so every father index has a list even with
			// no children.
			for (int i = 0; i < mFatherOrderlist.size(); i++) {
				List<TeamOrderEntity> child = new ArrayList<TeamOrderEntity>();
				mChildOrderlist.add(child);
			}
			// Each entry goes to the first father whose id equals its parentid; entries with no
			// matching father are dropped.
			outer: for (int i = 0; i < data.size(); i++) {
				for (int j = 0; j < mFatherOrderlist.size(); j++) {
					if (data.get(i).getParentid() == mFatherOrderlist.get(j).getId()) {
						mChildOrderlist.get(j).add(data.get(i));
						continue outer;
					}
				}
			}
		}
	}

	/**
	 * 解析url链接
	 * 
	 * @param url
	 */
	private void gotoUrl(String url) {
		// Only links starting with http (which includes https) open the in-app web page; anything
		// else is ignored.
		if (!url.isEmpty() && url.startsWith("http")) {
			Intent intent = new Intent(this, CalculatorWebViewAct.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	private void changeOrderView() {
		// The edit bar and the order tab row are shown alternately; both the show and hide buttons
		// call this toggle.
		if (mviewLayCOntainEdit.getVisibility() == View.GONE) {
			mviewLayCOntainEdit.setVisibility(View.VISIBLE);
			mlayTeamOrder.setVisibility(View.GONE);
		} else {
			mviewLayCOntainEdit.setVisibility(View.GONE);
			mlayTeamOrder.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 切换文字和语音输入
	 */
	private void changeInputType() {
		// Switches between the text field and the hold-to-talk label; the icon shows the mode the
		// next tap will switch to.
		if (metInputText.getVisibility() == View.GONE) {
			metInputText.setVisibility(View.VISIBLE);
			mtvInputVoice.setVisibility(View.GONE);
			mivChangeInputType.setImageResource(R.drawable.ic_team_message_voice);
		} else {
			metInputText.setVisibility(View.GONE);
			mtvInputVoice.setVisibility(View.VISIBLE);
			mivChangeInputType.setImageResource(R.drawable.ic_team_message_keybord);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// 显示增档报名
		case R.id.iv_show_team_order:
			changeOrderView();
			break;
		case R.id.iv_change_text_and_voice:
			// 先登录
			if (MainApplication.user == null) {
				gotoLogin();
				return;
			}
			changeInputType();
			break;
		// 隐藏增档报名
		case R.id.iv_hide_team_order:
			changeOrderView();
			break;
		case R.id.btn_send:
			// 先登录
			if (MainApplication.user == null) {
				gotoLogin();
				return;
			}
			String content = metInputText.getText().toString();
			// Empty input only shows a toast; the field is cleared before sending so the text is
			// not sent twice.
			if (content.isEmpty()) {
				HToast.showShortText(this, "请输入信息");
				break;
			}
			metInputText.setText("");
			sendTextMessage(content);
			break;
		default:
			break;
		}

	}

	/**
	 * Current child popup, kept so an item click can dismiss it.
	 */
	PopupWindow pop;

	/**
	 * 点击显示列表
	 * 
	 * @param view
	 * @param position
	 */
	public void showPopView(View view, int position) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundResource(R.drawable.bg_arrows_down);
		// Child list for the tapped tab, taken by the same index that built the tabs.
		final List<TeamOrderEntity> data = mChildOrderlist.get(position);
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				// Black 1-pixel separators go between items, not above the first.
				if (i != 0) {
					View line = new View(this);
					line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
					line.setBackgroundColor(Color.BLACK);
					layout.addView(line);
				}
				final TeamOrderEntity entity = data.get(i);
				TextView tv = new TextView(this);
				tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				tv.setGravity(Gravity.CENTER);
				tv.setText(entity.getName());
				tv.setPadding(0, mpadingsize, 0, mpadingsize);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Type 1 requests an action message for the item's link and type 2 opens
						// the link; the popup is dismissed in every case.
						switch (entity.getType()) {
						case 1:
							sendActionMessage(entity.getLinkurl());
							break;
						case 2:
							gotoUrl(entity.getLinkurl());
							break;
						default:
							break;
						}
						pop.dismiss();
					}
				});
				layout.addView(tv);
			}
		}
		// Popup matches the tab's width and is a fixed 100dp tall.
		float x = view.getWidth();
		int height = DensityUtil.dip2px(this, 100);
		pop = new PopupWindow(layout, (int) x, height);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		// A non-null background lets the focusable popup close on outside touches.
		pop.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Places the popup above the tab with a 20dp gap: for a tab at y = 1500 px on a 2x screen,
		// height 200 px and gap 40 px give y = 1260.
		int padingheight = DensityUtil.dip2px(TeamMessageAct.this, 20);
		pop.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - pop.getHeight()
				- padingheight);
	}

	/**
	 * 发送动作消息
	 * 
	 * @param action
	 */
	private void sendActionMessage(String action) {
		AjaxParams params = mParamsUtil.getTeamMessageByAction(MainApplication.CITY_ID, action);
		mHttp.post("http://b2b.service.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String o) {
				super.onSuccess(o);
				// The returned action entity is parsed and added as a news-type row; parse errors
				// are ignored.
				if (ResultUtil.checkInfo(o, true, getApplication()) == 100) {
					try {
						TeamActionMessageResult result = mGson.fromJson(o,
								TeamActionMessageResult.class);
						addTeamActionMessage(result.getResult());
					} catch (Exception e) {

					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

		});
	}

	/**
	 * 添加点击获取的消息
	 * 
	 * @param data
	 */
	private void addTeamActionMessage(TeamActionMessageEntity data) {
		if (data != null) {
			TeamMessageEntity entity = new TeamMessageEntity();
			entity.setMsg(data.getContent());
			entity.setTitle(data.getTitle());
			entity.setCreatetime(data.getCreatetime());
			entity.setMsgtype(data.getMsgtype());
			entity.setNewsId(data.getId());
			// Type 3 marks the row as a news item, which onItemClick opens by its news id.
			entity.setType(3);
			entity.setImgurl(data.getImgurl());
			long time = System.currentTimeMillis();
			// Showtime is the local time now, used to order rows when they are reloaded from the
			// database.
			entity.setShowtime(time);
			mMessageData.add(entity);
			entity.setUserid(muserid);
			mfdb.save(entity);
			mMessageAdapter.notifyDataSetChanged();
			mlvcontent.setSelection(mMessageData.size() - 1);
		}
	}

	/**
	 * 点击发送文字消息
	 * 
	 * @param content
	 *            消息内容
	 */
	private void sendTextMessage(String content) {
		// Sends with dbtype 2 and adds the user's own row (type 1) at once, without waiting for
		// the server; any reply text comes back as a separate type 0 row.
		sendMessage(2, content, "", "");
		addMessageData(1, content);
	}

	/**
	 * 将要发送消息转换成json格式
	 * 
	 * @param dbtype
	 * @param content
	 * @param msg
	 * @param position
	 * @return
	 */
	private String getSendMessage(int dbtype, String content, String msg, String position) {
		// For example (2, "hi", "", "") yields an object with dbtype 2, content hi and empty msg
		// and position; a failing put leaves the keys added so far.
		JSONObject obj = new JSONObject();
		try {
			obj.put("dbtype", dbtype);
			obj.put("content", content);
			obj.put("msg", msg);
			obj.put("position", position);
		} catch (Exception e) {

		}
		return obj.toString();
	}

	/**
	 * 发送消息
	 * 
	 * @param content
	 *            消息内容
	 */
	private void sendMessage(int dbtype, String content, String msg, String position) {
		AjaxParams params = mParamsUtil.getTeamMessage(MainApplication.CITY_ID,
				getSendMessage(dbtype, content, msg, position));
		mHttp.post("http://b2b.service.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String o) {
				super.onSuccess(o);
				// Only a response for which ResultUtil.checkInfo returns 100 and that has
				// result.msg adds a reply row (type 0); anything else is silently dropped.
				if (ResultUtil.checkInfo(o, true, getApplicationContext()) == 100) {
					try {
						JSONObject object = new JSONObject(o);
						String msg = object.getJSONObject("result").getString("msg");
						addMessageData(0, msg);
					} catch (Exception e) {

					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

		});
	}

	/**
	 * Builds a row with the given type and the current time as showtime, then stores it through
	 * the shared path below.
	 */
	private void addMessageData(int type, String msg) {
		TeamMessageEntity entity = new TeamMessageEntity();
		entity.setMsg(msg);
		entity.setType(type);
		long time = System.currentTimeMillis();
		entity.setShowtime(time);
		addMessageData(entity);
	}

	private void addMessageData(TeamMessageEntity entity) {
		// Common path for new rows: append to the adapter's list, stamp the user id, save, refresh
		// and scroll to the newest.
		mMessageData.add(entity);
		entity.setUserid(muserid);
		mfdb.save(entity);
		mMessageAdapter.notifyDataSetChanged();
		mlvcontent.setSelection(mMessageData.size() - 1);
	}

	/**
	 * 跳转到相关新闻
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The position indexes mMessageData directly; only type 3 rows react, opening the news
		// detail by their news id.
		TeamMessageEntity entity = mMessageData.get(i);
		if (entity.getType() == 3) {
			gotoNew(entity.getNewsId());
		}
	}

	/**
	 * 打开新闻详情
	 * 
	 * @param id
	 *            新闻Id
	 */
	public void gotoNew(String id) {
		Intent intent = new Intent(this, NewsDetailAct.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/**
	 * 判断是否记录新闻
	 * 
	 * @param newsid
	 * @return
	 */
	private boolean isRecordTheNew(String newsid) {
		// Checks for a stored row with this news id for the current user, which lets
		// addNewTeamMessage skip news it already saved.
		List<TeamMessageEntity> result = mfdb.findAllByWhere(TeamMessageEntity.class, " newsid = '"
				+ escapeSql(newsid) + "' and userid = '" + escapeSql(muserid) + "'");
		if (result != null && result.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 将上传的录音见路径记录到本地数据库，更新界面，并发送数据到自己的服务器，记录
	 */
	private void sendVoiceMessage() {
		// Reports the upload URL and recognized text to the server as dbtype 3, then shows a local
		// type 2 row holding the recorded file path.
		sendMessage(3, VOICE_URL, VOICE_CONTENT, "");
		addMessageData(2, VOICE_FILE_PATH);
	}

	/**
	 * 获取团队后台的最新信息
	 */
	private void getNewTeamMessage() {
		// Requests page mPage with 20 items per page.
		AjaxParams params = mParamsUtil.getTeamNewsMessage(MainApplication.CITY_ID, mPage, 20);
		mHttp.post("http://b2b.service.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String o) {
				super.onSuccess(o);
				if (ResultUtil.checkInfo(o, true, getApplicationContext()) == 100) {
					try {
						TeamNewMessageResult result = mGson.fromJson(o, TeamNewMessageResult.class);
						addNewTeamMessage(result.getResult());
					} catch (Exception e) {

					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

		});
	}

	private void addNewTeamMessage(List<TeamNewMessageEntity> data) {
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				TeamMessageEntity entity = transNewTeamToTeamMessage(data.get(i));
				// News already stored for this user is skipped, so repeated fetches do not
				// duplicate rows; unlike other adds this does not scroll.
				if (entity != null && !isRecordTheNew(entity.getNewsId())) {
					mMessageData.add(entity);
					entity.setUserid(muserid);
					mfdb.save(entity);
				}
			}
		}
		// Refreshes even when nothing was added.
		mMessageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ACTIVITY_RESULT_FOR_LOGIN:
			// After a successful login the user id is updated so later rows and queries use the
			// new account; rows already loaded stay as they are.
			if (resultCode == RESULT_OK) {
				if (MainApplication.user != null) {
					muserid = MainApplication.user.getLoginid();
				}
				mMessageAdapter.refreshHeadImg();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 将获取到的团队消息实体转化为本地消息类
	 * 
	 * @param entity
	 * @return
	 */
	private TeamMessageEntity transNewTeamToTeamMessage(TeamNewMessageEntity entity) {
		TeamMessageEntity teamdata = null;
		// Null input gives null, which addNewTeamMessage skips.
		if (entity != null) {
			teamdata = new TeamMessageEntity();
			teamdata.setType(3);
			teamdata.setNewsId(entity.getId());
			teamdata.setDbtype(entity.getDbtype());
			teamdata.setMsgtype(entity.getMsgtype());
			teamdata.setTitle(entity.getTitle());
			// The server's zhaiyao field becomes the row's message text, while createtime keeps
			// the server string and showtime is set to now.
			teamdata.setMsg(entity.getZhaiyao());
			teamdata.setImgurl(entity.getImgurl());
			String timestr = entity.getCreatetime();
			teamdata.setCreatetime(timestr);
			teamdata.setShowtime(System.currentTimeMillis());
		}
		return teamdata;
	}

	/**
	 * 发送语音文件到自己的服务器
	 * 
	 * @param filepath
	 */
	private void sendVoice(String filepath) {
		try {
			File file = new File(filepath);
			// Does nothing if the converted file is missing; the path is stored before upload so
			// the handler can show it afterwards.
			if (file.exists()) {
				AjaxParams params = mParamsUtil.uploadImg(2);
				VOICE_FILE_PATH = filepath;
				params.put("file", file);
				mHttp.post("http://b2b.service.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String o) {
						super.onSuccess(o);
						if (ResultUtil.checkInfo(o, true, getApplicationContext()) == 100) {
							try {
								// On success the result's img field is kept as VOICE_URL and the
								// handler is asked to record the voice message; failures end the
								// flow silently.
								JSONObject result = new JSONObject(o).getJSONObject("result");
								mHandler.sendEmptyMessage(HANDLER_POST_VOICE_SUCCESS);
								VOICE_URL = result.getString("img");
							} catch (Exception e) {

							}
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}
				});
			}
		} catch (Exception e) {

		}
	}

	private RecognizerListener recognizerListener = new RecognizerListener() {
		@Override
		public void onVolumeChanged(int voice) {
			// Picks a volume image by integer division, e.g. volume 9 gives index 3 and shows
			// ic_mic_volume03.
			int position = 0;
			try {
				position = voice / 3;
			} catch (Exception e) {

			}
			micImage.setImageDrawable(micImages[position]);
		}

		@Override
		public void onResult(RecognizerResult result, boolean isLast) {
			// Results arrive as ws entries holding cw candidates; every w word is appended, so
			// words ab and c add up to abc.
			String resultMsg = result.getResultString();
			if (!TextUtils.isEmpty(resultMsg)) {
				try {
					JSONArray jsonArray = new JSONObject(resultMsg).getJSONArray("ws");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONArray itemArray = jsonArray.getJSONObject(i).getJSONArray("cw");
						for (int j = 0; j < itemArray.length(); j++) {
							voiceText.append(itemArray.getJSONObject(j).getString("w"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Uploads only on the final result of a press that lasted long enough, was not
			// cancelled and has been released; empty text shows a toast instead.
			if (!timeTooShort && !cancelSend && stopSpeak && isLast) {
				if (voiceText.length() > 0) {
					// The recorded cache file is converted first and the converted path is what
					// gets uploaded.
					String voicePath = VoiceUtil.changeVoice(speechCache);
					VOICE_CONTENT = voiceText.toString();
					sendVoice(voicePath);
				} else {
					HToast.showShortText(getApplicationContext(), "您没有说话哦！");
				}
			}
		}

		@Override
		public void onError(SpeechError error) {
			// Shows the recognizer's error text; no state is reset here.
			HToast.showShortText(getApplicationContext(), error.getPlainDescription(true));
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}

		@Override
		public void onBeginOfSpeech() {

		}

		@Override
		public void onEndOfSpeech() {

		}
	};

	/**
	 * 语音识别按钮监听
	 * 
	 */
	private class PressToSpeakListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// Only press and release are handled; other touch actions are consumed with no effect.
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each press resets the flags and clears earlier text before recognition starts,
				// so results from a previous press are not reused.
				beginTime = System.currentTimeMillis();
				cancelSend = false;
				stopSpeak = false;
				voiceText.delete(0, voiceText.length());
				mIat.startListening(recognizerListener);
				recordingContainer.setVisibility(View.VISIBLE);
				break;
			case MotionEvent.ACTION_UP:
				long time = System.currentTimeMillis() - beginTime;
				// A press under 500 ms, e.g. 300 ms, shows a toast and marks the recording too
				// short so onResult will not upload it.
				if (time < 500) {
					HToast.showShortText(getApplicationContext(), "说话时间太短！");
					timeTooShort = true;
				} else {
					timeTooShort = false;
				}
				stopSpeak = true;
				// Stopping lets the recognizer deliver its final result, which onResult handles
				// using the flags set just above.
				mIat.stopListening();
				recordingContainer.setVisibility(View.INVISIBLE);
				break;
			}
			// Returning true consumes the press so the view keeps receiving the matching release.
			return true;
		}
	}

	private static class ListSort implements Comparator<TeamOrderEntity> {
		@Override
		public int compare(TeamOrderEntity a, TeamOrderEntity b) {
			int result = 0;
			try {
				if (a.getPorder() > b.getPorder()) {
					result = 1;
				} else if (a.getPorder() < b.getPorder()) {
					result = -1;
				}
			} catch (Exception e) {
			}
			return result;
		}
	}
}

/*
 * Shows the recent chat conversations from the chat SDK, newest first, together with the time of
 * the latest team message for the current user. onCreateView injects the views, and
 * onActivityCreated loads the list, binds the adapter and opens the local database. Later
 * refreshes run when the fragment becomes visible again or when a screen opened with request code
 * 2 returns. Tapping a row opens a one-to-one chat, and tapping the team row opens the team
 * message screen.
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
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.selrerio.fmm.lib.interfaces.IChatInfo;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.TeamMessageEntity;
import com.selrerio.fmm.personal.ui.act.ChatActivity;
import com.selrerio.fmm.personal.ui.act.TeamMessageAct;
import com.selrerio.fmm.personal.ui.adapter.ChatAllHistoryAdapter;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

public class ChatRecord extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,IChatInfo {
	
	@ViewInject(id = R.id.listview)
	private ListView listview;
	FinalDb mfdb;
	private List<EMConversation> conversationList;
	ChatAllHistoryAdapter adapter ;

	@ViewInject(id = R.id.tv_time)
	TextView mtvTime;
	
	@ViewInject(id = R.id.rlay_team_message)
	View mviewTeam;
	
	/**
	 * Holds the login id used to filter team messages; it keeps its previous value when no user is
	 * logged in.
	 */
	String muserid="abc";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_chat, container,false);
		FinalActivity.initInjectedView(ChatRecord.this, view);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes only on becoming visible, so the list and the team time catch up with messages
		// that arrived while hidden.
		if(!hidden)
		{
			refresh();
			refresTeamMessage();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		listview.setOnItemClickListener(this);
		// The same list instance is handed to the adapter, which is why refresh refills it in
		// place instead of replacing it.
		conversationList = loadConversationsWithRecentChat();
		adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList);
		// 设置adapter
		listview.setAdapter(adapter);
		mviewTeam.setOnClickListener(this);
		// refresTeamMessage reads this database, so any call before this point ends in its catch
		// block and leaves the time label unchanged.
		mfdb = FinalDb.create(getActivity());
	}

	public void refresh() {
		// A null list means onActivityCreated has not run yet, so there is nothing bound to
		// refresh.
		if(conversationList!=null)
		{
			conversationList.clear();
			conversationList.addAll(loadConversationsWithRecentChat());
			adapter.notifyDataSetChanged();
		}
	}
	
	private void refresTeamMessage(){
		try {
			if (MainApplication.user != null) {
				muserid = MainApplication.user.getLoginid();
			}
			// quotes are doubled so the id cannot break out of the SQL literal
			String safeUserId = String.valueOf(muserid).replace("'", "''");
			// Rows are sorted by showtime descending and the first one is taken, giving the newest
			// time. With no rows, get(0) throws and the catch leaves the label unchanged.
			long time = mfdb.findAllByWhere(TeamMessageEntity.class, " userid = '" + safeUserId + "'"," showtime desc").get(0).getShowtime();
			String strtime = HDate.getAllDateStrByLong(time);
			String friendtime = HDate.getUShowTime(strtime);
			mtvTime.setText(friendtime);
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		EMConversation conversation = adapter.getItem(position);
		String username = conversation.getUserName();
		// A conversation whose name equals the logged-in user's name only shows a toast instead of
		// opening a chat.
		if (username.equals(MainApplication.getInstance().getUserName())){
			HToast.showShortText(getActivity(), "不能和自己聊天");
		}
		else{
			// start chat acitivity
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			EMMessage lastMessage = conversation.getLastMessage();
			String headImgUrl = "";
			String nickname = "";
			if (lastMessage != null) {
				// 若最后一条聊天记录接收发给别人
				if(lastMessage.direct == EMMessage.Direct.RECEIVE){
					headImgUrl = lastMessage.getStringAttribute("from_headimg", "");
					nickname = lastMessage.getStringAttribute("from_nickname", "");
				}else{
					headImgUrl = lastMessage.getStringAttribute("to_headimg", "");
					nickname = lastMessage.getStringAttribute("to_nickname", "");
				}
			}
			intent.putExtra("userId", username);
			intent.putExtra("username", nickname);
			intent.putExtra("headimg", headImgUrl);
			// Request code 2 is shared with the team message screen; onActivityResult refreshes on
			// either return, whatever the result code.
			startActivityForResult(intent, 2 );
		}
	}
	
	/**
	 * 获取所有会话
	 * 
	 * @return
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (EMConversation conversation : conversations.values()) {
			// Only conversations with at least one message are kept, so each one compared below
			// has messages to take a last time from.
			if (conversation.getAllMessages().size() != 0){
				list.add(conversation);
			}
		}
		sortConversationByLastChatTime(list);
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 * 
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(
			List<EMConversation> conversationList) {
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(final EMConversation con1, final EMConversation con2) {

				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();
				// Orders by last message time, newest first. With con1 at 100 and con2 at 200 it
				// returns 1, placing con2 first. Equal times return 0 and keep their relative
				// order, since Collections.sort is stable.
				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
					return 0;
				} else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getActivity(), TeamMessageAct.class);
		startActivityForResult(intent, 2 );
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		if(requestCode == 2){
			try {
				refresh();
				refresTeamMessage();
			} catch (Exception e) {

			}
		}
	}
}

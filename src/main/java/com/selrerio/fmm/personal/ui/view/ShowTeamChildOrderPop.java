/*
 * Shows a popup that lists team member order names, adding one centered TextView per entry to the
 * inflated pop_team_child_order LinearLayout. The list is read once in the constructor, so later
 * changes to it are not reflected.
 */
package com.selrerio.fmm.personal.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.TeamOrderEntity;

import java.util.List;

/**
 * 显示查看子成员订单的pop window
 *
 */
public class ShowTeamChildOrderPop extends PopupWindow {
	Context mcontext;
	List<TeamOrderEntity> data;
	
	public ShowTeamChildOrderPop(Context context,List<TeamOrderEntity> data) {
		super(context);
		this.mcontext=context;
		this.data=data;
		init();
	}

	private void init() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(mcontext).inflate(
				R.layout.pop_team_child_order, null);
		
		// Null data leaves the layout with no added rows.
		if(data!=null){
			for(int i=0;i<data.size();i++){
				TextView tv= new TextView(mcontext);
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				tv.setGravity(Gravity.CENTER);
				tv.setText(data.get(i).getName());
				tv.setPadding(5, 5, 5, 5);
				view.addView(tv);
			}
		}
		
		setContentView(view);
		
	}
}

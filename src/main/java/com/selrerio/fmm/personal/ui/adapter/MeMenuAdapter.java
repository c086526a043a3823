/*
 * Binds menu entries, each holding an icon resource id and a text, into item_me rows, reusing
 * views through a holder kept in the tag. The four separator views are shown or hidden by row
 * position alone, not by the entry data. Moving or inserting entries therefore shifts which rows
 * get which separators.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.MeMenuEntity;

import java.util.List;

public class MeMenuAdapter extends BaseAdapter {

	List<MeMenuEntity> mlist;
	Context mcontext;

	public MeMenuAdapter(List<MeMenuEntity> data, Context mcontext) {
		this.mcontext = mcontext;
		this.mlist = data;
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
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder = null;
		if (convertView == null) {
			holder = new MenuViewHolder();
			// Inflating with a null parent means the root layout's layout_ attributes are not
			// applied to the row.
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_me, null);
			holder.miv = (ImageView) convertView.findViewById(R.id.iv_ic);
			holder.mtv = (TextView) convertView.findViewById(R.id.tv_text);
			holder.viewBigLine = convertView.findViewById(R.id.view_big_line);
			holder.viewSmallLine = convertView.findViewById(R.id.view_small_line);
			holder.viewTopLine = convertView.findViewById(R.id.view_top_line);
			holder.viewBottomLine = convertView.findViewById(R.id.view_bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}
		// getId is used as a drawable resource id, not as a record id.
		holder.miv.setImageResource(mlist.get(position).getId());
		holder.mtv.setText(mlist.get(position).getStr());
		
		// Separator states by position: row 0 shows big, top and bottom. Rows 1 and 3 show big,
		// small and top. Rows 2 and 4 show only bottom. Rows 5 and above show top and bottom. Each
		// check sets both states so a recycled row drops its old separators.
		if(position == 0 || position == 1 || position == 3)
		    holder.viewBigLine.setVisibility(View.VISIBLE);
		else
		    holder.viewBigLine.setVisibility(View.GONE);
		
		if(position == 1 || position == 3)
            holder.viewSmallLine.setVisibility(View.VISIBLE);
        else
            holder.viewSmallLine.setVisibility(View.GONE);
		
		if(position == 2 || position == 4)
            holder.viewTopLine.setVisibility(View.GONE);
        else
            holder.viewTopLine.setVisibility(View.VISIBLE);
		if(position == 1 || position == 3)
            holder.viewBottomLine.setVisibility(View.GONE);
        else
            holder.viewBottomLine.setVisibility(View.VISIBLE);

		return convertView;
	}

	class MenuViewHolder {
		TextView mtv;
		ImageView miv;
		View viewBigLine,viewSmallLine,viewTopLine,viewBottomLine;
		
	}

}

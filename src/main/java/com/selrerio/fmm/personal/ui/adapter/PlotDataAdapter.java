/*
 * Shows PlotData entries as rows of building names and offers a Filter for views that look items
 * up by text. The filter hands back the adapter's current list unchanged, whatever the constraint,
 * then puts that list back in place and refreshes, so every entry stays listed. A chosen item is
 * turned into text through its building name.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.PlotData;

import java.util.List;

public class PlotDataAdapter extends BaseAdapter implements Filterable {
    /**
     * publishResults replaces this reference with the filter's result, which is this same list.
     */
    List<PlotData> mlist;
    Context mcontext;
    MyPlotDataHolder mholder;
    MyPlotDataFilter mFilter;

    public PlotDataAdapter(List<PlotData> list,Context context){
        mlist = list;
        mcontext = context;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int postion) {
        return mlist.get(postion);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            mholder = new MyPlotDataHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.plotdata_atv_lvitem,null);
            mholder.mtv = (TextView)convertView.findViewById(R.id.tv_plotdata_lvitem_tv);
            convertView.setTag(mholder);
        }else{
            mholder = (MyPlotDataHolder)convertView.getTag();
        }
        mholder.mtv.setText(mlist.get(position).getBuildname());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created lazily on the first request and reused for every later call.
        if (mFilter == null)
            mFilter =  new MyPlotDataFilter();

        return mFilter;
    }

    class MyPlotDataHolder{
        TextView mtv;
    }


    class MyPlotDataFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults _result = new FilterResults();
            _result.values = mlist;
            _result.count = mlist.size();
            return _result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            mlist = (List<PlotData>)results.values;

            notifyDataSetChanged();

        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            PlotData _values = (PlotData)resultValue;

            return _values.getBuildname();
        }
    }
}

/*
 * Shows a list of client follow-up records loaded from the server, a page at a time. onCreate
 * reads flag and id from the launching intent, and loadData posts them with the page number and a
 * page size of 20. A reply with check code 100 is parsed into ClientTailResult. On page 1 the
 * result replaces datas and a new AssessmentAdapter is attached; on later pages it is appended and
 * the adapter notified. The adapter reads datas directly, so datas must be set before the adapter
 * exists.
 */
package com.selrerio.fmm.personal.ui.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.ClientTailEntity;
import com.selrerio.fmm.personal.result.ClientTailResult;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.google.gson.Gson;
import com.elrario.lib.ui.widget.HListView;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 客户跟踪 Act
 *
 */
public class ClientTailAct extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 数据集合
     */
    ArrayList<ClientTailEntity> datas;
    /**
     * 适配器对象
     */
    AssessmentAdapter adapter;
    /**
     * 列表
     */
    @ViewInject(id = R.id.lv_content)
    HListView lv_content;

    /**
     * 标签
     */
    int flag = 1;

    /**
     * 所需 id
     也可为空
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_client_tail);
        addTitleBar(this, "客户跟综");
        // flag falls back to 1 when the extra is absent, while id becomes null when no "id" string
        // extra is present, replacing its "" initial value.
        flag = getIntent().getIntExtra("flag", 1);
        id = getIntent().getStringExtra("id");
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 联网获取数据
     */
    private void loadData() {
        // Asks for page mPage with up to 20 records, filtered by flag and id.
        AjaxParams params = mParamsUtil.clientTail(flag, id, mPage, 20);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("http://api.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Only the first page shows the loading view; onFailure and onSuccess dismiss it
                // under the same mPage == 1 test, so show and dismiss stay paired.
                if (mPage == 1)
                    LoadView.show(ClientTailAct.this);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (mPage == 1)
                    LoadView.dismiss();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (mPage == 1)
                    LoadView.dismiss();
                // Only a check code of 100 leads to parsing; any other code leaves the list as it
                // was.
                if (ResultUtil.checkInfo(t, true, getApplicationContext()) == 100) {
                    Gson gson = new Gson();
                    ClientTailResult result = gson.fromJson(t, ClientTailResult.class);
                    // An empty page changes nothing, so records already shown stay in place.
                    if (result.getResult().size() > 0) {
                        if (mPage == 1) {
                            // Page 1 replaces the list rather than appending to it, so reloading
                            // page 1 drops earlier pages.
                            datas = result.getResult();
                            adapter = new AssessmentAdapter();
                            lv_content.setAdapter(adapter);
                        } else {
                            datas.addAll(result.getResult());
                            adapter.notifyDataSetChanged();
                            lv_content.setSelection(lv_content.getSelectedItemPosition());
                        }
                    }
                }
            }
        });
    }

    /**
     * Caches a row's two text views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private class HoldView {
        TextView tv_title, tv_time;
    }

    /**
     * @Description 客户跟踪记录适配器
     */
    private class AssessmentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the activity's datas directly; the adapter is created only after datas has
            // been assigned from a non-empty result.
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is simply its position in datas.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HoldView holdView = null;
            // A null convertView means a new row is inflated and its holder stored as the tag.
            // Otherwise the holder is read back from the recycled row's tag.
            if (convertView == null) {
                holdView = new HoldView();
                convertView = LayoutInflater.from(ClientTailAct.this.getApplicationContext()).inflate(R.layout.item_client_tail, parent, false);
                holdView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holdView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holdView);
            } else {
                holdView = (HoldView) convertView.getTag();
            }

            ClientTailEntity data = datas.get(position);
            holdView.tv_title.setText(data.getContent());
            holdView.tv_time.setText(data.getCreatetime());
            return convertView;
        }
    }
}

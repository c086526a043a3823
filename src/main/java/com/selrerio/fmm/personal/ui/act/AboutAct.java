package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.elrario.lib.utils.HAndroid;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 关于
 *
 */
public class AboutAct extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.tv_content)
    TextView tv_content;
    @ViewInject(id = R.id.tv_version)
    TextView tv_version;
    @ViewInject(id = R.id.tv_copyright)
    TextView tv_copyright;
    @ViewInject(id = R.id.ib_sina_weibo)
    ImageButton ib_sina_weibo;
    @ViewInject(id = R.id.ib_tencent_weibo)
    ImageButton ib_tencent_weibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        addTitleBar(this, "关于");
        tv_content
                .setText("示例房产一款便捷租房、买房应用，简洁大方展示方式及视频看房大大增加了看房效率，买房订单全流程跟踪，让买房流程一目了然。");

        // The version name comes from HAndroid.getVerName at run time; a version name of 1.2, for
        // example, would produce 当前版本：1.2 for Android.
        String versionStr = "当前版本：" + HAndroid.getVerName(this)
                + " for Android";
        tv_version.setText(versionStr);

        tv_copyright
                .setText("copyright@2015 estate.example  Limited,ALL Rights Reserved");

        // Both buttons use this activity as their listener, so onClick must tell them apart by
        // view id.
        ib_sina_weibo.setOnClickListener(this);
        ib_tencent_weibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two weibo buttons register this listener, so the default branch, which would
        // leave url empty, is not reached from this screen.
        String url = "";
        switch (v.getId()) {
            case R.id.ib_sina_weibo:
                url = "http://weibo.com/exampleaccount";
                break;
            case R.id.ib_tencent_weibo:
                url = "http://t.qq.com/examplecompany";
                break;
            default:
                break;
        }
        Uri uri = Uri.parse(url);
        // ACTION_VIEW with an http URI lets the system choose an app to show the page, and this
        // activity stays on the back stack.
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }
}

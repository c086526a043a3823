/*
 * Shows the app's QR code screen with a share option in the title bar. The layout is inflated by
 * hand so that the same on-screen root view can be handed to SharePopWindowView together with the
 * Umeng social controller. The popup gets its share text and link once, when the activity is
 * created. Clicking the title bar option then opens it.
 */
package com.selrerio.fmm.personal.ui.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.selrerio.fmm.personal.ui.widget.SharePopWindowView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
* @ClassName: AppQRCodeAct 
* @Description: 应用二维码
 */
public class AppQRCodeAct extends BaseActivity implements View.OnClickListener {
    View mlayView;
    SharePopWindowView mpop;
    /**
     * Created when the field is initialised, before onCreate runs, from the Umeng service
     * registered under the com.umeng.share descriptor.
     */
    UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with a null parent and then set as the content, so mlayView is the
        // view actually shown rather than a detached copy.
        mlayView=LayoutInflater.from(this).inflate(R.layout.act_app_qr_code, null);
        setContentView(mlayView);
        addTitleBarOption(this, "示例房产二维码", R.drawable.btn_share_white, this);
        initVirable();
    }

    private void initVirable() {
        // Must run after setContentView, because the popup is built around mlayView and the title
        // bar option that opens it already points at this listener.
        mpop=new SharePopWindowView(mController, this, mlayView);
        mpop.setSahreContent("示例房产app下载地址");
        mpop.setSahreUrl("http://b2b.estate.example/inte/geren/appdown.aspx");
        
    }

    @Override
    public void onClick(View v) {
        int _id=v.getId();
        // Only a click from the view with id ib_option opens the share popup; clicks from any
        // other id are ignored.
        switch (_id) {
         case R.id.ib_option:
             //显示分享框
             mpop.show();
            break;
        default:
            break;
        }
        
    }

}

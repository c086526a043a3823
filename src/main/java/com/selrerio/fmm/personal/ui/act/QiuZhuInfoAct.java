/*
 * Shows the detail of one rental request. onCreate reads the record id, getData posts it and
 * parses the reply with Gson, and a code of 100 fills the labels through refreshView. Worker
 * fields copied from the loaded entity drive the profile and chat intents, while the play button's
 * tag carries the voice-note playback state that onDestroy checks. The edit button opens the
 * rental edit screen with the current record, and a RESULT_OK return is forwarded to this screen's
 * caller and triggers a fresh load.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrerio.fmm.lib.utils.StringUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.HouseQiuZhuQiuGouEntity;
import com.selrerio.fmm.personal.interfaces.IPlayAudio;
import com.selrerio.fmm.personal.result.HouseQiuZhuQiuGouResult;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.selrerio.fmm.personal.util.AudioUtil;
import com.elrario.lib.utils.HLog;
import com.elrario.lib.utils.HString;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 我要求租页
 */
public class QiuZhuInfoAct extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.ib_back)
    ImageButton mbtBack;

    @ViewInject(id = R.id.bt_edit)
    Button mbtEdit;

    @ViewInject(id = R.id.civ_act_woyaoqiuzhu_head_img)
    ImageView mcivWorkHeadImg;

    @ViewInject(id = R.id.bt_chat)
    ImageButton mbtChat;

    @ViewInject(id = R.id.tv_act_woyaoqiuzhu_name)
    TextView mtvWorkName;

    @ViewInject(id = R.id.tv_act_woyaoqiuzhu_address)
    TextView mtvAddress;

    @ViewInject(id = R.id.tv_title)
    TextView mtvTitle;

    @ViewInject(id = R.id.tv_act_woyaoqiuzhu_pub_time)
    TextView mtvPubTime;

    @ViewInject(id = R.id.tv_location)
    TextView mtvLocation;

    @ViewInject(id = R.id.tv_price)
    TextView mtvPrice;

    @ViewInject(id = R.id.tv_fit)
    TextView mtvFit;

    @ViewInject(id = R.id.tv_zffs)
    TextView mtvHiremethod;

    @ViewInject(id = R.id.tv_no_accept)
    TextView mtvNoAccept;

    @ViewInject(id = R.id.tv_linkman)
    TextView mtvisLinkMan;

    @ViewInject(id = R.id.tv_linktype)
    TextView mtvisLinType;

    @ViewInject(id = R.id.in_weichat)
    View minWeiChat;

    @ViewInject(id = R.id.ib_play_voice)
    ImageButton mibPlayVoice;

    @ViewInject(id = R.id.view_play_voice)
    View mvPlayVoice;

    @ViewInject(id = R.id.imgv_play_mic)
    ImageView imgv_play_mic;

    /**
     * One animation is shared by the play and stop paths: it starts with playback and stops on
     * natural finish, a manual stop, or destroy.
     */
    AnimationDrawable voiceDrawable;

    /**
     * The record id comes from the "id" extra and is sent on every load, including the reload
     * after a successful edit.
     */
    String mid;
    /**
     * The worker id, name and avatar are copied from the entity. They stay empty until a record
     * with a non-empty worker id loads, and they feed the profile and chat intents.
     */
    String mworkid = "";
    String mNickName = "";
    String mPhoto = "";
    /**
     * The voice-note path comes from the entity. When it is empty, the player row is hidden and
     * playVoice does nothing.
     */
    String mvoicePath = "";

    /**
     * Holds the last record loaded, which is handed to the edit screen. It stays null until a
     * reply with code 100 has been parsed.
     */
    HouseQiuZhuQiuGouEntity mentity;

    int mtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_woyaoqiuzhu);

        getIntentInfo();
        initVirable();
        initListener();
        getData();
    }

    private void getIntentInfo() {
        Intent _intent = getIntent();
        mid = _intent.getStringExtra("id");
        mtype = _intent.getIntExtra("type", 0);
    }

    private void initVirable() {
        voiceDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_voice_left_gray);
    }

    private void initListener() {
        minWeiChat.setOnClickListener(this);
        mbtChat.setOnClickListener(this);
        mbtEdit.setOnClickListener(this);
        mbtBack.setOnClickListener(this);
        mibPlayVoice.setOnClickListener(this);
    }

    private void playVoice() {
        // Playback state lives in the button's tag. A tag of "0" starts the note; any other value
        // is treated as playing and stops it.
        if (!TextUtils.isEmpty(mvoicePath)) {
            String _tag = mibPlayVoice.getTag().toString();
            if ("0".equals(_tag)) {
                AudioUtil.playAudio(mvoicePath, 0, new IPlayAudio() {

                    // This runs when playback ends on its own. It resets the tag, animation and
                    // icon so the next tap starts playback again.
                    @Override
                    public void done(int position, String path) {
                        voiceDrawable.stop();
                        mibPlayVoice.setTag("0");
                        imgv_play_mic.setImageResource(R.drawable.ic_voice_left_gray04);
                    }
                });

                // The button is marked as playing right after playback is requested, so a second
                // tap stops it.
                mibPlayVoice.setTag("1");

                imgv_play_mic.setImageDrawable(voiceDrawable);
                voiceDrawable.start();
            } else {
                AudioUtil.stopPlayAudio();
                mibPlayVoice.setTag("0");
                voiceDrawable.stop();
                imgv_play_mic.setImageResource(R.drawable.ic_voice_left_gray04);
            }
        }
    }

    private void getData() {
        AjaxParams _params = mParamsUtil.getHouseQiuZhuQiuGouInfo(mid);
        // The loading view is dismissed in both callbacks, so it never stays on screen after the
        // request ends.
        LoadView.show(this);
        mHttp.post("http://b2b.house.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LoadView.dismiss();
                // Parsing and the code check share one try block. A code other than 100 and a body
                // that fails to parse both end in the same toast, and the exception is only
                // logged.
                try {
                    HouseQiuZhuQiuGouResult _result = mGson.fromJson(t, HouseQiuZhuQiuGouResult.class);
                    if (100 == _result.getCode()) {
                        mentity = _result.getResult();
                        refreshView(mentity);
                    } else {
                        Toast.makeText(getApplicationContext(), "网络错误！", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    HLog.i("devlog", e.toString());
                    Toast.makeText(getApplicationContext(), "网络错误！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A transport failure only dismisses the loading view, with no message, unlike the
                // non-100 and parse-error paths.
                LoadView.dismiss();
            }
        });
    }

    private void refreshView(HouseQiuZhuQiuGouEntity entity) {
        if (entity != null) {
            // The worker block and the not-accepted label are switched as a pair. A non-empty
            // worker id shows the worker's name and avatar; otherwise only the not-accepted text
            // is shown.
            if (!TextUtils.isEmpty(entity.getWorkid())) {

                minWeiChat.setVisibility(View.VISIBLE);
                mtvNoAccept.setVisibility(View.GONE);
                mworkid = entity.getWorkid();
                minWeiChat.setVisibility(View.VISIBLE);
                mNickName = entity.getWorkname();
                mtvWorkName.setText(entity.getWyname() + "-" + mNickName);
                mPhoto = entity.getHeadimg();
                mFB.displayCircle(mcivWorkHeadImg, mPhoto);
            } else {
                minWeiChat.setVisibility(View.GONE);
                mtvNoAccept.setVisibility(View.VISIBLE);
            }
            mtvTitle.setText(entity.getDistrict());
            int _roomcount = entity.getRoomcount();
            String _roomcountstr;
            // A room count of zero means no requirement. For example, district "A", plate "B" and
            // 3 rooms give "求租 AB  3室", while 0 rooms gives "不限室".
            if (_roomcount == 0) {
                _roomcountstr = "不限";
            } else {
                _roomcountstr = String.valueOf(_roomcount);
            }
            mtvAddress.setText("求租 " + entity.getDistrict() + entity.getPlate() + "  " + _roomcountstr + "室");

            mtvPubTime.setText("提交日期：" + entity.getCreatetime());

            // The minimum and maximum rents are cast to int and formatted together by StringUtil.
            // The monthly unit is added only when that result is not the no-limit text.
            int[] _price = { 0, 0 };
            _price[0] = (int) entity.getMinprice();
            _price[1] = (int) entity.getMaxprice();
            String _pricestr = StringUtil.getStrFromInt(_price);
            if (!_pricestr.equals("不限")) {
                _pricestr = _pricestr + " 元/月";
            }
            mtvPrice.setText(_pricestr);

            String _fit = entity.getFit();
            if (TextUtils.isEmpty(_fit)) {
                _fit = "不限";
            }
            mtvFit.setText(_fit);

            // An empty rental method falls back to the no-limit text, the same as the decoration
            // field above.
            String _hiremethod = entity.getHiremethod();
            if (TextUtils.isEmpty(_hiremethod)) {
                _hiremethod = "不限";
            }
            mtvHiremethod.setText(_hiremethod);
            mvoicePath = entity.getAudfile();
            // The player row appears only for a non-empty audio path, which matches the check in
            // playVoice.
            if (TextUtils.isEmpty(mvoicePath)) {
                mvPlayVoice.setVisibility(View.GONE);
            } else {
                mvPlayVoice.setVisibility(View.VISIBLE);
            }

            mtvLocation.setText(entity.getDistrict() + "-" + entity.getPlate());

            mtvisLinkMan.setText(entity.getOwnername());
            mtvisLinType.setText(entity.getOwnerphone());
        }
    }

    @Override
    public void onClick(View v) {
        int _id = v.getId();
        switch (_id) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.bt_edit:
                Intent _editIntent = new Intent(QiuZhuInfoAct.this, QiuZhuInfoEditAct.class);
                // Opens the rental edit screen in mode 1 with the current record under "data".
                // Request code 2 is matched in onActivityResult, and a null mentity is sent if no
                // load has succeeded yet.
                _editIntent.putExtra("status", 1);
                Bundle _bundle = new Bundle();
                _bundle.putSerializable("data", mentity);
                _editIntent.putExtras(_bundle);
                startActivityForResult(_editIntent, 2);
                break;

            case R.id.in_weichat:
                // Opens the worker's profile by worker id. The id is empty until a record with an
                // assigned worker has loaded.
                Intent _aworkIntent = new Intent(this, ClientInfoAct.class);
                _aworkIntent.putExtra("workid", mworkid);
                startActivity(_aworkIntent);
                break;

            case R.id.ib_play_voice:
                playVoice();
                break;

            case R.id.bt_chat:
                Intent intent = new Intent(this, ChatActivity.class);
                // The chat user id is the md5 of the worker id, followed by the loaded name and
                // avatar.
                intent.putExtra("userId", HString.md5(mworkid));
                intent.putExtra("username", mNickName);
                intent.putExtra("headimg", mPhoto);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any audio still playing when the screen is destroyed, so playback does not
        // continue without it.
        if ("1".equals(mibPlayVoice.getTag())) {
            AudioUtil.stopPlayAudio();
            mibPlayVoice.setTag("0");
            voiceDrawable.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit reloads the record. RESULT_OK is also passed up so the opener
        // knows the record changed.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            getData();
        }
    }
}

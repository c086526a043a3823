/*
 * Base fragment for the house listing form that is extended by subclasses. It collects room and
 * floor counts, area, price, location, orientation, building type, fit-out and a description,
 * along with house photos, one floor-plan image and an optional video. The init methods bind
 * views, then build helpers and listeners. startUpload sends the video and the pictures as two
 * separate requests. Each finished branch posts POST_VIDEO_PICTURE to mUploadHandler, and on the
 * second message the abstract release receives videoPathStr, houseTypeArray and houseArray.
 */
package com.selrerio.fmm.personal.ui.base.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrerio.fmm.lib.act.SelectPhotoActivity;
import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.lib.entity.UploadEntity;
import com.selrerio.fmm.lib.result.UploadResult;
import com.selrerio.fmm.lib.utils.ParamsUtil;
import com.selrerio.fmm.lib.utils.PathUtil;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.utils.ShowMessageUtil;
import com.selrerio.fmm.lib.view.LocationSelectView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.result.CellEntity;
import com.selrerio.fmm.personal.result.CellResult;
import com.selrerio.fmm.personal.ui.act.InputTextAct;
import com.selrerio.fmm.personal.ui.act.SelectVideoActivity;
import com.selrerio.fmm.personal.ui.adapter.RoomConfigAdapter;
import com.selrerio.fmm.personal.ui.widget.SelectView;
import com.google.gson.Gson;
import com.elrario.lib.ui.view.HAutoView;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HAndroid;
import com.elrario.lib.utils.HImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 发布或更新房源的基类Fragment，需要在子类中重写{@link #release(String, org.json.JSONArray, org.json.JSONArray)}方法
 */
public abstract class BaseRelaseHouseFragment extends BaseInputNameAndPhoneInfoFragment
        implements ViewPager.OnPageChangeListener, LocationSelectView.OnChoseLocationListener {
    /**
     * What value mUploadHandler receives when the video step or the picture step of startUpload
     * completes; release runs after two of these messages.
     */
    private static final int POST_VIDEO_PICTURE = 1;

    protected ParamsUtil mParamsUtil;
    protected FinalHttp mhttp;
    protected Gson mgson;
    protected HImage hImage;
    /**
     * Incremented once per POST_VIDEO_PICTURE message; release is called when it equals exactly 2.
     */
    int mpostsuccess;// 判断上传视频和图片(成功)的接口请求回调
    Handler mUploadHandler;// 上传视频和图片的回调，与父类登录环信的 mhandler 分开

    protected FinalBitmap fb;

    protected ImageView imgv_video;
    protected ImageView imgv_hose_img;// 户型图
    protected ImageButton ib_delete_video;
    protected ImageButton ib_delete_house_type;
    /**
     * Floor-plan image as either a server address starting with "http" or a local file path; null
     * after the user deletes it.
     */
    protected String houseImage = null;
    /**
     * Local path of the copied video, or in edit mode possibly a server address starting with
     * "http"; null after deletion, which makes startUpload skip the video request.
     */
    protected String videoFilePath = null;
    /**
     * Selects the startUpload branch; in edit mode, entries starting with "http" are already on
     * the server and go straight into the result arrays.
     */
    protected boolean isEdit = false;

    protected EditText et_roomcount;
    protected EditText et_hallcount;
    protected EditText et_toiletcount;
    protected EditText et_totalfloor;
    protected EditText et_currfloor;
    protected EditText et_housearea;
    protected EditText et_totalprice;
    protected LocationSelectView tv_district;
    protected SelectView sv_orient;// 朝向
    protected SelectView sv_buildtype; // 楼栋结构
    protected SelectView sv_fit; // 装修状态
    protected TextView tv_describe;// 房源描述
    /**
     * Keys are indexes into the room_config_title array; only checked positions are present,
     * always with value true.
     */
    protected HashMap<Integer, Boolean> roomConfigSelect;//房源配置

    /**
     * House photos shown in the pager, in page order, as local paths or "http" addresses.
     */
    protected ArrayList<String> images = null;
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult.
     */
    final int CODE_SELECT_PHOTO = 1;
    final int CODE_EDIT_DESCRIBE = 2;
    final int CODE_SELECT_HOUSE_IMAGE = 3;
    final int CODE_CAMERA_VIDEO = 4;
    final int maxHouseImageNum = 10;
    /**
     * Recomputed on each tap of the add page as the number of photos still allowed.
     */
    int mcurrentHouseImageNum = 10;
    protected ViewPager viewpager_images;
    protected ImageButton mibDeleteHouseImage;

    /**
     * Passed as imgMaxNum to the photo picker for the floor plan; onActivityResult only uses the
     * first returned path anyway.
     */
    int HouseRoomNum = 1;//户型图可选数量

    /**
     * Zero means no area has been chosen, and checkDataIsOk rejects that; set by
     * receiveChoseLocation or by picking a building suggestion.
     */
    protected int plateid = 0;
    /**
     * Id of the building picked from the suggestion list, kept as a string.
     */
    protected String buildid = "";

    @Override
    protected void initBaseView() {
        super.initBaseView();
        viewpager_images = (ViewPager) getView().findViewById(R.id.viewpager_images);
        mibDeleteHouseImage = (ImageButton) getView().findViewById(R.id.ib_delete_house_image);
        view_image_point = (LinearLayout) getView().findViewById(R.id.view_image_point);
        et_buildname = (HAutoView) getView().findViewById(R.id.et_buildname);
        imgv_video = (ImageView) getView().findViewById(R.id.imgv_video);
        imgv_hose_img = (ImageView) getView().findViewById(R.id.imgv_hose_img);
        ib_delete_video = (ImageButton) getView().findViewById(R.id.ib_delete_video);
        ib_delete_house_type = (ImageButton) getView().findViewById(R.id.ib_delete_house_type);
        et_roomcount = (EditText) getView().findViewById(R.id.et_roomcount);
        et_hallcount = (EditText) getView().findViewById(R.id.et_hallcount);
        et_toiletcount = (EditText) getView().findViewById(R.id.et_toiletcount);
        et_totalfloor = (EditText) getView().findViewById(R.id.et_totalfloor);
        et_currfloor = (EditText) getView().findViewById(R.id.et_currfloor);
        et_housearea = (EditText) getView().findViewById(R.id.et_housearea);
        et_totalprice = (EditText) getView().findViewById(R.id.et_totalprice);
        tv_district = (LocationSelectView) getView().findViewById(R.id.tv_district);
        tv_describe = (TextView) getView().findViewById(R.id.tv_describe);
        sv_orient = (SelectView) getView().findViewById(R.id.sv_orient);
        sv_buildtype = (SelectView) getView().findViewById(R.id.sv_buildtype);
        sv_fit = (SelectView) getView().findViewById(R.id.sv_fit);
    }

    @Override
    protected void initBaseVirable() {
        super.initBaseVirable();
        // Must exist before reloadHouseImage below, since reloadImgPoint clears it.
        pointViews = new ArrayList<>();
        fb = FinalBitmap.create(getActivity());
        // Must exist before reloadHouseImage, which sizes the pager from it; with no photos the
        // pager gets only the add page and no dots.
        images = new ArrayList<>();
        pointViews = new ArrayList<>();
        // Request parameter builder bound to the current user id from MainApplication.
        mParamsUtil = new ParamsUtil(getActivity(), MainApplication.getUserId_2());
        roomConfigSelect = new HashMap<>();
        reloadHouseImage();
        mhttp = new FinalHttp();
        mgson = new Gson();
        hImage = new HImage();
        // One watcher shared by six fields that moves focus once a field reaches its expected
        // length: 1 character for rooms, halls and toilets, 2 for the floors, 3 for area. For
        // example, typing "3" in rooms jumps to halls, and "12" in current floor jumps to total
        // floor.
        mtw = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is the text after the edit, so shortening a field to that length, for
                // example "12" to "1" in rooms, also moves focus.
                int _leng = s.toString().length();
                if (_leng == 1) {
                    // Because the watcher is shared, it tells fields apart by which one holds
                    // focus, not by the Editable it receives.
                    if (et_roomcount.isFocused()) {
                        et_roomcount.clearFocus();
                        et_hallcount.requestFocus();
                    } else if (et_hallcount.isFocused()) {
                        et_hallcount.clearFocus();
                        et_toiletcount.requestFocus();
                    } else if (et_toiletcount.isFocused()) {
                        et_toiletcount.clearFocus();
                        et_currfloor.requestFocus();
                    }
                } else if (_leng == 2) {
                    if (et_currfloor.isFocused()) {
                        et_currfloor.clearFocus();
                        et_totalfloor.requestFocus();
                    } else if (et_totalfloor.isFocused()) {
                        // Total floor is the end of the two-digit chain, so it only gives up focus
                        // without passing it on.
                        et_totalfloor.clearFocus();
                    }
                } else if (_leng == 3) {
                    if (et_housearea.isFocused()) {
                        et_housearea.clearFocus();
                        et_totalprice.requestFocus();
                    }
                }

            }
        };
        /**
         * 房源位置
         */
        tv_district.setData(MainApplication.CITY_ID);
        // Each SelectView gets its choices from a string array resource.
        String[] _datas = getResources().getStringArray(R.array.spinner_orient);
        sv_orient.setData(_datas);
        _datas = getResources().getStringArray(R.array.spinner_buildtype);
        sv_buildtype.setData(_datas);
        _datas = getResources().getStringArray(R.array.spinner_fit_name);
        sv_fit.setData(_datas);

        // Filled with server addresses by startUpload and uploadPicture and handed to release;
        // created once here, so later uploads append to the same arrays.
        houseArray = new JSONArray();
        houseTypeArray = new JSONArray();

        // Collects completion signals from the video and picture branches of startUpload.
        mUploadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int _what = msg.what;
                switch (_what) {
                    case POST_VIDEO_PICTURE:
                        BaseRelaseHouseFragment.this.mpostsuccess++;
                        // Example: a new listing without video sends one message at once, and the
                        // picture response sends the second, so release runs then.
                        if (BaseRelaseHouseFragment.this.mpostsuccess == 2) {
                            try {
                                release(BaseRelaseHouseFragment.this.videoPathStr, BaseRelaseHouseFragment.this.houseTypeArray, BaseRelaseHouseFragment.this.houseArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void initBaseListener() {
        super.initBaseListener();
        tv_district.setOnChoseLocationListener(this);
        viewpager_images.setOnPageChangeListener(this);
        mibDeleteHouseImage.setOnClickListener(this);
        ib_delete_video.setOnClickListener(this);
        ib_delete_house_type.setOnClickListener(this);
        // The same auto-advance watcher is attached to all six numeric fields.
        et_housearea.addTextChangedListener(mtw);
        et_roomcount.addTextChangedListener(mtw);
        et_hallcount.addTextChangedListener(mtw);
        et_toiletcount.addTextChangedListener(mtw);
        et_currfloor.addTextChangedListener(mtw);
        et_totalfloor.addTextChangedListener(mtw);
        imgv_hose_img.setOnClickListener(this);
        imgv_video.setOnClickListener(this);
        tv_describe.setOnClickListener(this);
        et_buildname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change hides the suggestion list; a new query is made only for non-empty
                // text that was not filled in by picking a suggestion.
                et_buildname.dismiss();
                if (et_buildname.getText().length() > 0 && !et_buildname.isAutoInput()) {
                    loadBuildName();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.et_buildname.setOnItemClieckListener(new HAutoView.IAutoView() {

            @Override
            public void onItemClick(int position) {
                // The position indexes callDatas directly, which works because loadBuildName
                // builds the shown items in the same order.
                plateid = callDatas.get(position).getPlateid();
                buildid = callDatas.get(position).getId() + "";
                tv_district.setText(callDatas.get(position).getPlate());
            }
        });
    }

    protected HAutoView et_buildname;
    /**
     * Replaced on each successful suggestion response; its order matches the dropdown items.
     */
    ArrayList<CellEntity> callDatas;

    /**
     * Sends the trimmed building name as a keyword. On result code 100 with a non-empty list, it
     * shows the building names as suggestions. Any other code dismisses the list, and network
     * failures change nothing here.
     */
    protected void loadBuildName() {
        String keyWord = this.et_buildname.getText().toString().trim();
        AjaxParams params = this.mParamsUtil.plotData(keyWord, 0, 1, 5);
        this.mhttp.post("http://b2b.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (ResultUtil.checkInfo(t, false, null) == 100) {
                    CellResult result = BaseRelaseHouseFragment.this.mgson.fromJson(t, CellResult.class);
                    callDatas = result.getResult();
                    // A null or empty result leaves the list hidden, since onTextChanged already
                    // dismissed it.
                    if (callDatas != null && callDatas.size() > 0) {
                        String[] items = new String[callDatas.size()];
                        for (int i = 0; i < items.length; i++) {
                            items[i] = callDatas.get(i).getBuildname();
                        }
                        BaseRelaseHouseFragment.this.et_buildname.setData(items);
                        BaseRelaseHouseFragment.this.et_buildname.show();
                    }
                } else {
                    et_buildname.dismiss();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    protected PopupWindow popupWindowRoomConfig;
    protected RoomConfigAdapter roomConfigAdapter;

    /**
     * The popup and its adapter are built only on the first call and reused after that, so the
     * save button keeps updating the TextView passed on that first call.
     */
    protected void selectRoomConfig(View rootView, final TextView tv) {
        if (popupWindowRoomConfig == null) {
            View viewRoomConfig = LayoutInflater.from(getActivity()).inflate(R.layout.popview_room_config, null);
            GridView gridView = (GridView) viewRoomConfig.findViewById(R.id.gridview);
            Button btn_save = (Button) viewRoomConfig.findViewById(R.id.btn_save);
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving closes the popup and writes the selected titles into the text view.
                    popupWindowRoomConfig.dismiss();
                    setRoomConfigName(tv);
                }
            });
            // The adapter receives this fragment so that checkbox changes come back through
            // updateRoomConfigSelect.
            roomConfigAdapter = new RoomConfigAdapter(getActivity(), roomConfigSelect, this);
            gridView.setAdapter(roomConfigAdapter);
            popupWindowRoomConfig = new PopupWindow(viewRoomConfig, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Full-screen popup with a translucent background; it takes focus, and outside touches
            // do not close it.
            popupWindowRoomConfig.setBackgroundDrawable(new ColorDrawable(0x55000000));
            popupWindowRoomConfig.setOutsideTouchable(false);
            popupWindowRoomConfig.setFocusable(true);
        }
        popupWindowRoomConfig.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Keeps roomConfigSelect holding only checked positions, so its size equals the number
     * checked; the adapter must already exist, which selectRoomConfig ensures.
     */
    public void updateRoomConfigSelect(int position, boolean isChecked) {
        if (isChecked) {
            roomConfigSelect.put(position, true);
        } else {
            roomConfigSelect.remove(position);
        }
        roomConfigAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the titles of the selected positions with a full-width comma and drops the trailing
     * one; with none selected the text is cleared. Order follows HashMap iteration, for example
     * keys {0,2} give "title0，title2".
     */
    protected void setRoomConfigName(TextView tv_room_config) {

        if (roomConfigSelect.size() > 0) {
            Iterator<Map.Entry<Integer, Boolean>> iterator = roomConfigSelect.entrySet().iterator();
            Map.Entry<Integer, Boolean> entry = null;
            String[] titles = getResources().getStringArray(R.array.room_config_title);
            StringBuffer tag = new StringBuffer();
            while (iterator.hasNext()) {
                entry = iterator.next();
                // Each key must be a valid index into room_config_title.
                tag.append(titles[entry.getKey()] + "，");
            }
            // Removes only the final separator, which is a single character.
            tv_room_config.setText(tag.substring(0, tag.length() - 1));
        } else {
            tv_room_config.setText("");
        }
    }


    /**
     * 选择区域后回调这个方法
     */
    @Override
    public void receiveChoseLocation(LocationNames data) {
        // Keeps the chosen area id for validation and submission.
        plateid = data.getId();
    }

    /**
     * Created in initBaseVirable; house photo addresses for release.
     */
    JSONArray houseArray = null;
    /**
     * Created in initBaseVirable; floor-plan addresses for release.
     */
    JSONArray houseTypeArray = null;

    /**
     * 上传照片及视频
     */
    public void startUpload() {
        if (isEdit) {
            // Example: an edit with videoFilePath starting "http" copies it to videoPathStr and
            // signals at once, so the counter reaches 1 without a request.
            if (TextUtils.isEmpty(this.videoFilePath) || this.videoFilePath.startsWith("http")) {
                this.videoPathStr = this.videoFilePath;
                this.mUploadHandler.sendEmptyMessage(POST_VIDEO_PICTURE);
            } else {
                uploadVideo(this.videoFilePath);
            }
            ArrayList<String> housepict = new ArrayList<String>();
            String roompic = "";
            if (this.images != null && this.images.size() > 0) {
                for (String pathStr : this.images) {
                    // Photos already on the server go straight into houseArray; local ones are
                    // compressed into the upload folder and the returned copy path is uploaded.
                    if (pathStr.startsWith("http")) {
                        this.houseArray.put(pathStr);
                    } else {
                        String cacheImageStr = HImage.compressImage(pathStr, PathUtil.getPath(PathUtil.PathEnum.UPLOAD));
                        housepict.add(cacheImageStr);
                    }
                }
            }
            if (!TextUtils.isEmpty(this.houseImage)) {
                // An existing floor-plan address is kept as is; a local one is compressed and sent
                // as roompic.
                if (this.houseImage.startsWith("http")) {
                    houseTypeArray.put(this.houseImage);
                } else {
                    String cacheImageStr = HImage.compressImage(this.houseImage, PathUtil.getPath(PathUtil.PathEnum.UPLOAD));
                    roompic = cacheImageStr;
                }
            }
            uploadPicture(housepict, roompic);
        } else {
            // For a new listing without video the branch signals at once, and videoPathStr keeps
            // its previous value, initially "".
            if (!TextUtils.isEmpty(videoFilePath)) {
                uploadVideo(videoFilePath);
            } else {
                this.mUploadHandler.sendEmptyMessage(POST_VIDEO_PICTURE);
            }

            ArrayList<String> housepict = new ArrayList<String>();
            String roompic = "";
            if (images != null && images.size() > 0) {
                // All photos are compressed together into the upload folder, and the returned copy
                // paths are uploaded.
                ArrayList<String> cacheImage = HImage.compressImages(images, PathUtil.getPath(PathUtil.PathEnum.UPLOAD));
                housepict = cacheImage;
            }
            if (!TextUtils.isEmpty(houseImage)) {
                String cahceImageStr = HImage.compressImage(houseImage, PathUtil.getPath(PathUtil.PathEnum.UPLOAD));
                roompic = cahceImageStr;
            }
            uploadPicture(housepict, roompic);
        }
    }

    /**
     * 上传视频
     *
     * @param path
     */
    private void uploadVideo(String path) {
        if (!TextUtils.isEmpty(path)) {
            AjaxParams _params = mParamsUtil.uploadImg(3);
            try {
                _params.put("video", new File(path));
            } catch (Exception e) {
                HToast.showLongText(getActivity(), "无法上传视频！");
                return;
            }
            this.mhttp.post("http://b2b.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    if (ResultUtil.checkInfo(t, true, getActivity()) == 100) {
                        HToast.showShortText(getActivity(), "上传视频成功!");
                        try {
                            JSONObject _js = new JSONObject(t);
                            // Expects a response shaped like {"result":{"img":...}}.
                            String _img = _js.getJSONObject("result").getString("img");
                            videoPathStr = _img;
                            mUploadHandler.sendEmptyMessage(POST_VIDEO_PICTURE);
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    ShowMessageUtil.showFailNetError(getActivity());
                }
            });
        }
    }

    /**
     * Video address handed to release; "" until set by startUpload or uploadVideo.
     */
    String videoPathStr = "";

    /**
     * 房源图片上传
     *
     * @param housepicture
     * @param roompictuer
     */
    private void uploadPicture(ArrayList<String> housepicture, String roompictuer) {
        AjaxParams _params = this.mParamsUtil.uploadImg(4);
        int _needupload = 0;
        String _roomname = "";
        try {
            if (housepicture != null && housepicture.size() > 0) {
                for (int i = 0; i < housepicture.size(); i++) {
                    _params.put("house" + i, new File(housepicture.get(i)));
                }
            } else {
                _needupload++;
            }
            if (!TextUtils.isEmpty(roompictuer)) {
                File _roomfile = new File(roompictuer);
                // The floor plan's file name is kept so response entries can be sorted: an entry
                // whose oname matches goes to houseTypeArray, all others to houseArray.
                _roomname = _roomfile.getName();
                _params.put("room", _roomfile);
            } else {
                _needupload++;
            }
        } catch (Exception e) {

        }
        final String _roompic = _roomname;

        if (_needupload == 2) {
            this.mUploadHandler.sendEmptyMessage(POST_VIDEO_PICTURE);
        } else {
            this.mhttp.post("http://b2b.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    if (ResultUtil.checkInfo(t, true, getActivity()) == 100) {
                        HToast.showShortText(getActivity(), "上传图片成功!");
                        UploadResult _result = BaseRelaseHouseFragment.this.mgson.fromJson(t, UploadResult.class);
                        List<UploadEntity> _entity = _result.getResult();
                        for (UploadEntity x : _entity) {
                            // Only entries with status 1 are recorded.
                            if (x.getStatus() == 1) {
                                if (_roompic.equals(x.getOname())) {
                                    BaseRelaseHouseFragment.this.houseTypeArray.put(x.getImg());
                                } else {
                                    BaseRelaseHouseFragment.this.houseArray.put(x.getImg());
                                }
                            }
                        }
                        // Signals only after code 100; a network failure shows an error and leaves
                        // the counter unchanged.
                        BaseRelaseHouseFragment.this.mUploadHandler.sendEmptyMessage(POST_VIDEO_PICTURE);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    ShowMessageUtil.showFailNetError(getActivity());
                }
            });
        }
    }

    TextWatcher mtw;
    protected DatePickerDialog datePickerDialog;

    /**
     * 初始化入住时间
     *
     * @param tvTime
     */
    protected void initEnterTime(final TextView tvTime) {
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                tvTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    ImagePagerAdapter imagePagerAdapter;

    /**
     * Makes a new adapter so the pages match images, rebuilds the dots, and shows the delete
     * button only when at least one photo exists.
     */
    protected void reloadHouseImage() {
        imagePagerAdapter = new ImagePagerAdapter();
        viewpager_images.setAdapter(imagePagerAdapter);
        reloadImgPoint();
        if (images.size() > 0) {
            mibDeleteHouseImage.setVisibility(View.VISIBLE);
        } else {
            mibDeleteHouseImage.setVisibility(View.GONE);
        }
    }

    protected LinearLayout view_image_point;
    ArrayList<ImageView> pointViews;

    /**
     * Adds one dot per pager page, first one checked, but only when there is more than one page.
     * For example, two photos give three pages and three dots, while no photos give one page and
     * no dots.
     */
    protected void reloadImgPoint() {
        view_image_point.removeAllViews();
        pointViews.clear();
        int count = imagePagerAdapter.getCount();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                ImageView imgv = new ImageView(getActivity());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.image_point_width), (int) getResources().getDimension(R.dimen.image_point_height));
                imgv.setLayoutParams(params);
                int padding = (int) getResources().getDimension(R.dimen.image_point_padding);
                imgv.setPadding(padding, padding, padding, padding);
                view_image_point.addView(imgv);
                if (i == 0) {
                    imgv.setImageResource(R.drawable.ad_point_checked);
                } else {
                    imgv.setImageResource(R.drawable.ad_point_normal);
                }
                pointViews.add(imgv);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_describe:
                Intent _intent = new Intent(getActivity(), InputTextAct.class);
                String content = tv_describe.getText().toString();
                _intent.putExtra("content", content);
                startActivityForResult(_intent, CODE_EDIT_DESCRIBE);
                break;
            case R.id.ib_delete_house_image:
                // Removes the photo on the current page; the delete button is hidden on the add
                // page, so the position normally indexes a photo.
                int position = viewpager_images.getCurrentItem();
                images.remove(position);
                reloadHouseImage();
                break;
            case R.id.imgv_video:
                _intent = new Intent(getActivity(), SelectVideoActivity.class);
                startActivityForResult(_intent, CODE_CAMERA_VIDEO);
                break;
            case R.id.ib_delete_video:
                // Clearing the path means startUpload sends no video for a new listing and passes
                // an empty path in edit mode.
                videoFilePath = null;
                imgv_video.setScaleType(ImageView.ScaleType.MATRIX);
                imgv_video.setImageResource(R.drawable.ic_sell_house_add_movie);
                ib_delete_video.setVisibility(View.GONE);
                break;
            case R.id.imgv_hose_img:
                _intent = new Intent(getActivity(), SelectPhotoActivity.class);
                // Limits the floor-plan picker to HouseRoomNum images.
                _intent.putExtra("imgMaxNum", HouseRoomNum);
                startActivityForResult(_intent, CODE_SELECT_HOUSE_IMAGE);
                break;
            case R.id.ib_delete_house_type:
                // Clearing houseImage makes startUpload send no floor plan, and the slot goes back
                // to its placeholder.
                houseImage = null;
                imgv_hose_img.setScaleType(ImageView.ScaleType.MATRIX);
                imgv_hose_img.setImageResource(R.drawable.ic_sell_house_add_movie);
                ib_delete_house_type.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dots and the delete button in step with the visible page.
        refreshPointSelect(position);
    }

    /**
     * Checks the dot at the position and unchecks the rest, and hides the delete button on the
     * trailing add page. Example: with three photos, pages are 0 to 3, and page 3 hides it.
     * pointViews must hold one dot per page, which reloadImgPoint builds only when there are two
     * or more pages.
     */
    protected void refreshPointSelect(int position) {
        int lenght = imagePagerAdapter.getCount();
        for (int i = 0; i < lenght; i++) {
            if (position == i) {
                pointViews.get(i).setImageResource(R.drawable.ad_point_checked);
            } else {
                pointViews.get(i).setImageResource(R.drawable.ad_point_normal);
            }
        }

        if(images.size() > 0 && position < images.size()){
            mibDeleteHouseImage.setVisibility(View.VISIBLE);
        }else{
            mibDeleteHouseImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the floor plan from the network through FinalBitmap or from disk through HImage; with
     * no image the slot is left as it is.
     */
    protected void reloadHuxingTuImage() {
        if (!TextUtils.isEmpty(houseImage)) {
            imgv_hose_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (houseImage.startsWith("http")) {
                fb.display(imgv_hose_img, houseImage);
            } else {
                hImage.loadLocalImage(imgv_hose_img, houseImage);
            }
            ib_delete_house_type.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_EDIT_DESCRIBE:
                    tv_describe.setText(data.getStringExtra("content"));
                    break;
                case CODE_CAMERA_VIDEO:
                    AssetFileDescriptor videoAsset = null;
                    FileInputStream fis = null;
                    FileOutputStream fos = null;
                    try {
                        // Copies the picked video from its content Uri into a new .3gp file with a
                        // random UUID name in the upload folder, so it can later be sent as a
                        // File.
                        videoAsset = getActivity().getContentResolver().openAssetFileDescriptor(data.getData(), "r");
                        fis = videoAsset.createInputStream();

                        // 把视频文件写到sd卡中
                        String videoPath = PathUtil.getPath(PathUtil.PathEnum.UPLOAD) + UUID.randomUUID().toString() + ".3gp";
                        File tmpFile = new File(videoPath);
                        fos = new FileOutputStream(tmpFile);
                        byte[] buf = new byte[1024];
                        int len;
                        // read returns -1 at the end of the stream, which stops the loop; the copy
                        // is made 1 KB at a time.
                        while ((len = fis.read(buf)) > 0) {
                            fos.write(buf, 0, len);
                        }
                        fis.close();
                        fos.close();
                        // The new path is stored only after the whole copy succeeded.
                        videoFilePath = videoPath;
                    } catch (IOException e) {
                        // The video chosen before, if any, stays chosen.
                        break;
                    } finally {
                        // Each close is guarded on its own, so one failing close does not skip the
                        // others.
                        try { if (fos != null) fos.close(); } catch (IOException ignored) { }
                        try { if (fis != null) fis.close(); } catch (IOException ignored) { }
                        try { if (videoAsset != null) videoAsset.close(); } catch (IOException ignored) { }
                    }
                    // The thumbnail comes from MediaStore for the same Uri and may be null.
                    Bitmap bitmap = getVideoThumbnail(getActivity().getContentResolver(), data.getData());
                    imgv_video.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgv_video.setImageBitmap(bitmap);
                    ib_delete_video.setVisibility(View.VISIBLE);
                    break;
                case CODE_SELECT_HOUSE_IMAGE:
                    // The picker may return a list, but only its first path becomes the floor
                    // plan.
                    List<String> htys = data.getStringArrayListExtra("images");
                    houseImage = htys.get(0);
                    reloadHuxingTuImage();
                    break;
                case CODE_SELECT_PHOTO:
                    // New photos are appended after the existing ones, then the pager is rebuilt.
                    images.addAll(data.getStringArrayListExtra("images"));
                    reloadHouseImage();
                    break;
            }
        }
    }

    /**
     * Looks up the video's _ID for the Uri and asks MediaStore for a MICRO_KIND thumbnail in
     * ARGB_8888. Returns null when the query gives no cursor, no rows, or a null id.
     */
    public static Bitmap getVideoThumbnail(ContentResolver cr, Uri uri) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Cursor cursor = cr.query(uri, new String[]{MediaStore.Video.Media._ID}, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        cursor.moveToFirst();
        String video_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        cursor.close();
        if (video_id != null) {
            long video_id_long = Long.parseLong(video_id);
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, video_id_long,
                    MediaStore.Video.Thumbnails.MICRO_KIND, options);
        }
        return bitmap;
    }

    @Override
    protected boolean checkDataIsOk() {
        boolean _result = super.checkDataIsOk();
        String roomcount = et_roomcount.getText().toString().trim();
        String hallcount = et_hallcount.getText().toString().trim();
        String toiletcount = et_toiletcount.getText().toString().trim();
        String totalfloor = et_totalfloor.getText().toString().trim();
        String currfloor = et_currfloor.getText().toString().trim();
        String housearea = et_housearea.getText().toString().trim();
        String totalprice = et_totalprice.getText().toString().trim();
        if (TextUtils.isEmpty(roomcount)
                || TextUtils.isEmpty(hallcount)
                || TextUtils.isEmpty(toiletcount)
                || TextUtils.isEmpty(currfloor)
                || TextUtils.isEmpty(housearea)
                || TextUtils.isEmpty(totalprice)
                || TextUtils.isEmpty(totalfloor)) {
            HToast.showShortText(getActivity(), "请完善信息");
            _result = false;
        } else if (this.plateid == 0) {
            HToast.showShortText(getActivity(), "请选择小区区域");
            _result = false;
        } else {
            if (!HAndroid.networkStatusOK(getActivity())) {
                HToast.showShortText(getActivity(), "当前网络不可用，请检查您的网络！");
                _result = false;
            }
        }
        // Empty floor fields count as 0 here, so the comparison only fails when both are filled,
        // for example current "12" and total "10".
        int _currfloor = 0;
        if (currfloor.length() > 0) {
            _currfloor = Integer.valueOf(currfloor);
        }
        int _totalfloor = 0;
        if (totalfloor.length() > 0) {
            _totalfloor = Integer.valueOf(totalfloor);
        }
        if (_currfloor > _totalfloor) {
            HToast.showShortText(getActivity(), "当前楼层比总楼层还高？");
            _result = false;
        }
        return _result;

    }

    /**
     * Called once the upload counter reaches 2, with videoPathStr, houseTypeArray and houseArray
     * in that order.
     */
    protected abstract void release(String videoPath, JSONArray imgJson, JSONArray housetypeJson) throws JSONException;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One page per photo, plus a trailing add page while there are fewer than 10 pages. For
     * example, four photos give five pages, and ten photos give ten pages with no add page.
     */
    protected class ImagePagerAdapter extends PagerAdapter {

        ArrayList<View> views = null;

        public ImagePagerAdapter() {
            views = new ArrayList<View>();
            for (int i = 0; i < images.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_select_image, null);
                ImageView imgv_content = (ImageView) view.findViewById(R.id.imgv_content);
                imgv_content.setOnClickListener(new ImageSelectOnItemClickListener());
                views.add(view);
            }
            // 未满10张时追加一页用于添加图片
            if (views.size() < 10) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_select_image, null);
                ImageView imgv_content = (ImageView) view.findViewById(R.id.imgv_content);
                imgv_content.setOnClickListener(new ImageAddOnItemClickListener());
                views.add(view);
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's object is its own view.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Photo pages load their image each time they are attached; the add page at index
            // images.size() keeps the layout's default image.
            View view = views.get(position);
            if (position < images.size()) {
                String url = images.get(position);
                ImageView imgv_content = (ImageView) view.findViewById(R.id.imgv_content);
                if (url.startsWith("http")) {
                    fb.display(imgv_content, url);
                } else {
                    hImage.loadLocalImage(imgv_content, url);
                }
            }
            ((ViewPager) container).addView(view);
            return view;
        }
    }

    protected class ImageAddOnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With the add page present, pages equal photos plus one, so this gives 10 minus the
            // photo count. Four photos give five pages and six more allowed.
            mcurrentHouseImageNum = maxHouseImageNum - imagePagerAdapter.getCount() + 1;
            if (mcurrentHouseImageNum > 0) {
                Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
                intent.putExtra("imgMaxNum", mcurrentHouseImageNum);
                startActivityForResult(intent, CODE_SELECT_PHOTO);
            } else {
                // Shown when no more photos can be added.
                HToast.showLongText(getActivity(), "你的图片已经超过" + maxHouseImageNum + "张了，请删除一些图片再选择图片");
            }
        }
    }

    protected class ImageSelectOnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
        }
    }
}

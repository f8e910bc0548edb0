/*
 * Drives the account screen: it shows the nickname, residence, app version, an unread-message
 * badge and the avatar, and sends each tapped row to another screen, a dialog or a presenter call.
 * setViewAndData fills the view from SharedPreferences, a user-info request and MinePresenter,
 * whose results come back through the IMineView setters. An avatar change starts from a two-item
 * bottom list that stores the choice in pictureCode. showImagePickerDialog then requests camera
 * and storage permissions and starts ImageSelector, either at once or later from
 * onRequestPermissionsResult. EventBus is registered in setViewAndData and unregistered in
 * onDestroy, and its sticky messages re-run setup or update the badge.
 */
package com.velbeza.slac.func.mine.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.openaccount.ConfigManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.velbeza.pickcity.PickCityActivity;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.BaseFragment;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.huawei.ImagePermissionCheckExt;
import com.velbeza.slac.common.huawei.PermissionUtils;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.KeybordUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyBottomListPopup;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.common.utils.MyStringUtil;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.model.biz.NotificationMessageBean;
import com.velbeza.slac.func.home.view.DownLoadPdfFileActivity;
import com.velbeza.slac.func.home.view.NotifactionSettingActivity;
import com.velbeza.slac.func.home.view.PermissionSettingActivity;
import com.velbeza.slac.func.mine.presenter.MinePresenter;
import com.velbeza.slac.func.mine.utils.TakePhotoUtil;
import com.velbeza.slac.common.utils.VersionCheckUtil;
import com.velbeza.slac.func.mine.view.impl.IMineView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Widgets are bound by ButterKnife, and every row tap goes through the single onViewClicked
 * handler. mPresenter, hasPermission, getPermission and toOtherPage are inherited, and mPresenter
 * is only set once createPresenter has run.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements IMineView {
    @BindView(R.id.head_picture)
    ImageView headPicture;
    /**
     * The nickname field is both the display and the editor. Its focusable state is the edit-mode
     * flag that the iv_edit click reads to decide whether to enter editing or to submit.
     */
    @BindView(R.id.et_nick)
    EditText editNick;
    @BindView(R.id.iv_edit)
    ImageView editNickBtn;
    @BindView(R.id.tv_residence)
    TextView tvResidence;
    @BindView(R.id.tv_version)
    TextView appVersionName;
    /**
     * This underline is shown only while the nickname is being edited, and is made invisible again
     * after a successful submit.
     */
    @BindView(R.id.et_nick_underline)
    TextView nickUnderline;
    @BindView(R.id.img_isToUpgrade_deviceedit)
    ImageView imgIsToUpgradeDeviceedit;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    /**
     * Unread-notification badge. It is hidden when the count is zero and shows the number
     * otherwise.
     */
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Explanation panel shown while the camera and storage request for the avatar is pending. Each
     * grant or deny path hides it again.
     */
    @BindView(R.id.ll_permission)
    View llPermission;
    @BindView(R.id.tv_permission_name)
    TextView tvPermissionName;
    @BindView(R.id.tv_permission_explain)
    TextView tvPermissionExplain;

    /**
     * Request code passed to PermissionUtils for the avatar permissions and matched in
     * onRequestPermissionsResult. It differs from the 17, 4444 and 5555 codes used elsewhere in
     * this class.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1001;

    private VersionCheckUtil versionCheckUtil;
    /**
     * Holds the bottom-list position the user picked: 0 means take a photo, 1 means choose from
     * the album. It is read only after permissions are granted, and it defaults to 0.
     */
    private int pictureCode = 0;

    //要申请的权限
    private final String[] permissions_photo = {  //相机+读取媒体存储+写入媒体存储
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Checked before a version update runs. When it is missing, it is requested with code 17.
     */
    private final String[] permissions_storage = {  //读取媒体存储+写入媒体存储
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new MinePresenter();
    }

    /**
     * Photo helper used by startCamera and choosePicture. It is created together with the
     * fragment.
     */
    TakePhotoUtil takePhotoUtil = new TakePhotoUtil();

    /**
     * Nothing beyond the superclass runs on resume. Data is loaded in setViewAndData and refreshed
     * through EventBus.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * refreshUserInfo also re-runs this method on a reLogin message, so each step must tolerate
     * repeating. The isRegistered guard stops a second EventBus registration, and the other steps
     * simply reload and overwrite the view.
     */
    @Override
    protected void setViewAndData() {
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Recreated on every setup. initConfirmPopup later uses it to start the download.
        versionCheckUtil = new VersionCheckUtil(getContext());
        // A stored value equal to the text "null" means no nickname is cached, so the server is
        // asked. Any other stored value is shown directly without a request.
        if (SharedPreferencesUtil.getInstance().getData("key_user_nickname").equals("null")) {
            IotAPI.getUserInfo(new CommonListener() {
                @Override
                public void onSuccess(Object object) {
                    // The listener's result is cast to JSONObject, so the user-info call must
                    // deliver that type here.
                    JSONObject jsObj = (JSONObject) object;
                    try {
                        // With org.json, getString returns a JSON null as the text "null", so this
                        // is the missing-nickname test. In that case the phone number serves as
                        // both the shown name and the cached nickname; for example, a null
                        // nickName with phone "13800000000" caches that number.
                        if (jsObj.getString("nickName").equals("null")) {
                            editNick.setText(jsObj.getString("phone"));
                            SharedPreferencesUtil.getInstance().putData("key_user_nickname", jsObj.getString("phone"));
                        } else {
                            editNick.setText(jsObj.getString("nickName"));
                            SharedPreferencesUtil.getInstance().putData("key_user_nickname", jsObj.getString("nickName"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(Object object) {

                }
            });
        } else {
            String nick = SharedPreferencesUtil.getInstance().getData("key_user_nickname");
            editNick.setText(nick);
        }

        // Both calls are asynchronous. Version, address, nickname and avatar results arrive
        // through the IMineView methods of this class.
        mPresenter.checkUpdate();
        mPresenter.getUserInfo();

        // The cached notification list is stored as a JSON array string, and an empty string means
        // no messages. Only entries whose isReaded is false are counted; for example, three stored
        // messages with one read give a badge of 2.
        String result = SharedPreferencesUtil.getInstance().getData("KEY_NOTIFICATION_MESSAGE");
        List<NotificationMessageBean> notifications;
        if (result.isEmpty()) {
            notifications = new ArrayList<>();
        } else {
            JSONArray jsonArray = JSONArray.parseArray(result);
            notifications = new ArrayList<>(JsonHandleUtil.arrayToList(jsonArray, NotificationMessageBean.class));
        }

        int count = 0;
        for (NotificationMessageBean messageBean : notifications) {
            if (!messageBean.isReaded) {
                count++;
            }
        }
        // A zero count hides the badge entirely instead of showing "0".
        if (count == 0) {
            tvNum.setVisibility(View.GONE);
        } else {
            tvNum.setText(String.valueOf(count));
            tvNum.setVisibility(View.VISIBLE);
        }

    }

    /**
     * One handler serves every row. Most rows ignore rapid repeat taps through
     * FastClickUtil.isFastClick(false). The avatar, nickname, account-cancellation and logout rows
     * are not guarded; the latter two open confirmation popups instead.
     */
    @OnClick({R.id.head_picture,
              R.id.iv_edit,
              R.id.ll_residence,
              R.id.ll_reset_password,
              R.id.ll_reset_mobile,
              R.id.ll_user_manual,
              R.id.ll_problem,
              R.id.ll_wifi_list,
              R.id.ll_user_yinsizhengce,
              R.id.rl_version,
              R.id.ll_zhuxiao,
              R.id.ll_quanxian,
              R.id.ll_notifaction_setting,
              R.id.ll_speaker_service,
              R.id.csl_notification,
              R.id.ll_website,
              R.id.ll_share_device,
              R.id.ll_repair,
              R.id.ll_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_picture:
                // The two entries map to list positions 0 and 1, which become pictureCode.
                // setCheckedPosition(-1) leaves neither entry preselected.
                List<CommonDevParamsInfo> listDevicePrams = new ArrayList<>();
                CommonDevParamsInfo infoPhoto = new CommonDevParamsInfo("拍照", "0", 0, 0);
                CommonDevParamsInfo infoStorage = new CommonDevParamsInfo("从相册选择", "1", 0, 0);
                listDevicePrams.add(infoPhoto);
                listDevicePrams.add(infoStorage);
                new XPopup.Builder(getContext()).asCustom(new MyBottomListPopup(getContext())
                        .setList(listDevicePrams).setCheckedPosition(-1).setOnSelectListener(new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String result) {
                                pictureCode = position;
                                showImagePickerDialog();
                            }
                        })).show();
                break;

            // Toggles edit mode based on whether the field is focusable. The first tap enables
            // editing, shows the keyboard and puts the cursor at the end; the second tap validates
            // the text and submits it.
            case R.id.iv_edit:
                //设置可编辑
                if (!editNick.hasFocusable()) {
                    editNickBtn.setImageResource(R.drawable.icon_btn_yes);
                    editNick.setCursorVisible(true);// 显示光标
                    editNick.setFocusable(true);// 获取焦点
                    editNick.setFocusableInTouchMode(true);
                    //光标移到末尾
                    editNick.setSelection(editNick.getText().length());
                    nickUnderline.setVisibility(View.VISIBLE);
                    KeybordUtil.showKeybord(editNick);
                } else { //点击修改成功，不编辑
                    // An empty or whitespace-only name, or one containing emoji, returns early
                    // while still in edit mode, so the user can correct the text without reopening
                    // the editor.
                    if ("".equals(editNick.getText().toString().trim())) {  //用户名不能为空
                        ToastUtil.showShortToast(R.string.mine_toast_nickname_not_empty);
                        return;
                    } else if (MyStringUtil.isContainEmoji(editNick.getText().toString())) { //有表情不能提交
                        ToastUtil.showShortToast(R.string.edit_no_emoji);
                        return;
                    }
                    editNickBtn.setImageResource(R.drawable.icon_edit_white);
                    editNick.setCursorVisible(false);
                    editNick.setFocusable(false);
                    editNick.setFocusableInTouchMode(false);
                    nickUnderline.setVisibility(View.INVISIBLE);
                    KeybordUtil.hideKeybord(editNick);
                    // The trimmed text is sent, so "  Tom " is saved as "Tom". The field itself
                    // keeps the untrimmed text until the presenter calls setNick.
                    mPresenter.setNick(editNick.getText().toString().trim());
                }
                break;

            case R.id.ll_residence:  //修改常居地
                if (!FastClickUtil.isFastClick(false)) {
                    Intent intent = new Intent(getActivity(), PickCityActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.title_activity_pickcity));
                    intent.putExtra("isToLocate", true);
                    // REQUEST_CODE_PICK_CITY is the one matched in onActivityResult to save the picked
                    // city.
                    startActivityForResult(intent, CommonData.REQUEST_CODE_PICK_CITY);
                }
                break;

            case R.id.ll_reset_password:  //修改密码
                if (!FastClickUtil.isFastClick(false)) {
                    IotAPI.editUserPassword(getActivity());
                }
                break;


            case R.id.ll_reset_mobile:  //修改手机号
                if (!FastClickUtil.isFastClick(false)) {
                    // The account SDK's gateway host is set just before the phone-number change
                    // flow starts. The password flow above does not set it.
                    ConfigManager.getInstance().setApiGatewayHost("sdk.openaccount.aliyun.com");
                    IotAPI.editUserMobile(getActivity());
                }
                break;

            case R.id.ll_user_manual:  //用户手册
                if (!FastClickUtil.isFastClick(false)) {
                    // The PDF viewer receives the document location and a localized title as
                    // extras.
                    Intent intent1 = new Intent(getActivity(), DownLoadPdfFileActivity.class);
                    intent1.putExtra("url", "http://203.0.113.10:8080/web/static/dataimg/userReader3.pdf");
                    intent1.putExtra("title", getString(R.string.title_activity_user_manual));
                    toOtherPage(intent1);
                }
                break;

            case R.id.ll_problem:  //常见问题
                if (!FastClickUtil.isFastClick(false)) {
                    toOtherPage(CommonProblemActivity.class);
                }
                break;

            case R.id.ll_wifi_list:  //wifi列表
                if (!FastClickUtil.isFastClick(false)) {
                    toOtherPage(WifiListActivity.class);
                }
                break;

            case R.id.ll_user_yinsizhengce:  //个人信息保护政策
                if (!FastClickUtil.isFastClick(false)) {
                    // The web page screen receives the policy page address and a fixed title as
                    // extras.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "https://speaker.example/speaker/privacy_policy.html");
                    intent.putExtra("title", "个人信息保护政策");
                    toOtherPage(intent);
                }
                break;

            case R.id.rl_version:  //版本更新
                if (!FastClickUtil.isFastClick(false)) {
                    // The update download needs storage access. Without it, permission is
                    // requested with code 17 and no update starts on this tap.
                    if (hasPermission(permissions_storage)) { //已经授权
                        mPresenter.update();
                    } else {
                        getPermission(17, permissions_storage);
                    }
                }
                break;

            case R.id.ll_zhuxiao:  //账号注销
                // Account cancellation requires two confirmations, each with its own text. Only
                // the second OK calls setWriteOff. On success the presenter records the
                // cancellation and then logs out; on failure the failure object is shown as a
                // toast.
                String content1 = BaseApplication.getContext().getString(R.string.hint_zhuxiao1);
                String content2 = BaseApplication.getContext().getString(R.string.hint_zhuxiao2);
                new XPopup.Builder(getContext()).asCustom(new MyConfirmPopup(getContext()).setOkListener(content1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new XPopup.Builder(getActivity()).asCustom(new MyConfirmPopup(getActivity()).setOkListener(content2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IotAPI.setWriteOff(new CommonListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        mPresenter.setWriteOff();
                                        mPresenter.logout();
                                    }

                                    @Override
                                    public void onFail(Object object) {
                                        ToastUtil.showShortToast(object + "");
                                    }
                                });
                            }
                        })).show();
                    }
                })).show();

                break;

            case R.id.ll_quanxian:  //应用权限
                if (!FastClickUtil.isFastClick(false)) {
                    toOtherPage(PermissionSettingActivity.class);
                }
                break;

            case R.id.ll_share_device:  //共享设备
                if (!FastClickUtil.isFastClick(false)) {
                    toOtherPage(ShareDeviceActivity.class);
                }
                break;

            // The repair and manufacturer-information rows open the same activity. The isRepair
            // extra selects which content it shows.
            case R.id.ll_repair:  //联系报修
                if (!FastClickUtil.isFastClick(false)) {
                    Intent repair = new Intent(getActivity(), RepairWebsiteActivity.class);
                    repair.putExtra("isRepair", true);
                    toOtherPage(repair);
                }
                break;

            case R.id.ll_website: //厂家信息
                if (!FastClickUtil.isFastClick(false)) {
                    Intent website = new Intent(getActivity(), RepairWebsiteActivity.class);
                    website.putExtra("isRepair", false);
                    toOtherPage(website);
                }
                break;

            case R.id.ll_notifaction_setting:  //通知设置
                if (!FastClickUtil.isFastClick(false)) {
                    toOtherPage(NotifactionSettingActivity.class);
                }
                break;

            case R.id.ll_speaker_service:  //音箱服务
                if (!FastClickUtil.isFastClick(false)) {
                    toOtherPage(SpeakerListActivity.class);
                }
                break;

            case R.id.csl_notification:  //消息通知
                if (!FastClickUtil.isFastClick(false)) {
                    toOtherPage(Notification1Activity.class);
                }
                break;

            case R.id.ll_logout:  //退出登录
                // Logout runs only after the user confirms the popup.
                String hint_logout = BaseApplication.getContext().getString(R.string.hint_logout);
                new XPopup.Builder(getContext()).asCustom(new MyConfirmPopup(getContext()).setOkListener(hint_logout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.logout();
                    }
                })).show();
                break;
        }
    }

    /**
     * Called by the presenter once the nickname is saved or loaded, replacing whatever text the
     * field held.
     */
    @Override
    public void setNick(String nick) {
        editNick.setText(nick);
    }

    @Override
    public void setAddress(String newAddress) {
        tvResidence.setText(newAddress);
    }

    @Override
    public void getAPPVersionName(String versionName) {
        appVersionName.setText(versionName);
    }

    /**
     * When an upgrade exists, the Wi-Fi state decides the prompt. Value 3 is
     * WifiManager.WIFI_STATE_ENABLED, which gives the normal download text; any other state gives
     * the no-Wi-Fi warning. Confirming passes the URL to versionCheckUtil.toUpgrade. When no
     * upgrade exists, a long toast says the app is up to date.
     */
    @Override
    public void initConfirmPopup(boolean isToUpgrade, final String url_upgrade) {
        if (isToUpgrade) {
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int wifiState = wifiManager.getWifiState();

            String contentUpgrade;

            if (wifiState == 3) { //wifi已开启
                contentUpgrade = getString(R.string.mine_content_confirm_download);
            } else {
                contentUpgrade = getString(R.string.mine_content_confirm_download_nowifi);
            }
            new XPopup.Builder(getContext()).asCustom(new MyConfirmPopup(getContext()).setOkListener(contentUpgrade, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    versionCheckUtil.toUpgrade(url_upgrade);
                }
            })).show();

        } else {
            ToastUtil.showLongToast(R.string.mine_no_new_version);
        }
    }

    /**
     * Hands a new avatar file to the presenter. The resulting URL comes back through the String
     * overload below.
     */
    public void setHeadPicture(File newHeadPicture) {
        mPresenter.setHeadPicture(newHeadPicture);
    }

    @Override
    public void setHeadPicture(String newHeadPictureUrl) {
        LogUtil.e("获取的头像url是：", newHeadPictureUrl);
        // Memory and disk caching are both off, so every load fetches the image again and an
        // avatar replaced at the same URL shows its new picture. Loading, null and error states
        // all fall back to the default icon, cropped to a circle.
        RequestOptions headRequestOptions = new RequestOptions()
                .placeholder(R.drawable.icon_user_default)
                .fallback(R.drawable.icon_user_default)
                .error(R.drawable.icon_user_default)
                .circleCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(getContext()).load(newHeadPictureUrl).apply(headRequestOptions).into(headPicture);
    }

    @Override
    public void setImgIsToUpgradeDeviceeditVisibility(int number) {
        imgIsToUpgradeDeviceedit.setVisibility(number);
    }

    /**
     * Shows a local bitmap with the same circle crop and fallbacks as above, but with Glide's
     * default caching.
     */
    public void setHead(Bitmap mBitmap) {
        RequestOptions headRequestOptions = new RequestOptions()
                .placeholder(R.drawable.icon_user_default)
                .fallback(R.drawable.icon_user_default)
                .error(R.drawable.icon_user_default)
                .circleCrop();

        Glide.with(getContext()).load(mBitmap).apply(headRequestOptions).into(headPicture);

    }

    /**
     * Opens the camera if all three photo permissions are held; otherwise it requests them with
     * code 4444.
     */
    public void startCamera() {  //开始使用相机并进行相关操作
        if (hasPermission(permissions_photo)) { //已经授权
            takePhotoUtil.takeCameraPhoto(getActivity());
        } else {
            getPermission(4444, permissions_photo);
        }

    }

    /**
     * Opens the album with the same permission check, requesting with code 5555 when access is
     * missing.
     */
    public void choosePicture() {  //从相册选择照片
        if (hasPermission(permissions_photo)) { //已经授权
            takePhotoUtil.takeAlbumPhoto(getActivity());
        } else {
            getPermission(5555, permissions_photo);
        }

    }

    /**
     * Only successful results are handled, and only the city picker's code. The picked city is
     * read from the "picked_city" extra and sent to the presenter, which later calls setAddress.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonData.REQUEST_CODE_PICK_CITY:  //常居地
                    String result_address = data.getStringExtra("picked_city");
                    mPresenter.setUserAddress(result_address);
                    break;
            }
        }
    }

    /**
     * Sticky delivery on the main thread means the last posted message also reaches the fragment
     * when it registers. A "reLogin" message repeats the whole setup.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(MyMessage myMessage) {
        if (myMessage.getType().equals("reLogin")) {
            setViewAndData();
        } else if (myMessage.getType().equals("TYPE_MESSAGE_NUM_UPDATE")) {  //通知更新
            // The content must parse as an int. For example, "5" shows a badge of 5 and "0" hides
            // it. Non-numeric or null content throws, and the catch hides the badge instead of
            // failing.
            try {
                int newNum = Integer.parseInt(myMessage.getContent().toString());
                if (newNum == 0) {
                    tvNum.setVisibility(View.GONE);
                } else {
                    tvNum.setText(myMessage.getContent().toString());
                    tvNum.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                tvNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unregisters so EventBus stops delivering messages to a destroyed fragment. The isRegistered
     * check avoids unregistering twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows the explanation panel first, then asks PermissionUtils to check or request the three
     * permissions with REQUEST_CODE_PERMISSIONS. The same start logic is repeated in
     * onRequestPermissionsResult for when the system dialog answers later.
     */
    private void showImagePickerDialog() {
        final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // 显示专用权限弹窗
        llPermission.setVisibility(View.VISIBLE);
        tvPermissionName.setText("相机/相册权限使用说明");
        tvPermissionExplain.setText("用于拍摄照片、查看相册上传头像功能");

        PermissionUtils.checkAndRequestPermissionsInFragment(
            this,
            permissions,
            REQUEST_CODE_PERMISSIONS,
            "需要相机和存储权限来上传头像",
            new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    llPermission.setVisibility(View.GONE);
                    // pictureCode 0 starts a photo-only capture, and 1 starts a single-image album
                    // pick with a camera option and preview. Both crop to a 1:1 square. Any other
                    // value starts nothing, though the panel is still hidden.
                    if (pictureCode == 0) {
                        ImageSelector.builder()
                            .setCrop(true)
                            .setCropRatio(1.0f)
                            .onlyTakePhoto(true)
                            .start(getActivity(), 5555);
                    } else if (pictureCode == 1) {
                        ImageSelector.builder()
                            .useCamera(true)
                            .setCrop(true)
                            .setCropRatio(1.0f)
                            .setSingle(true)
                            .canPreview(true)
                            .start(getActivity(), 4444);
                    }
                }

                @Override
                public void onDenied() {
                    // On denial, a dialog offers to open the app's system settings. Both buttons
                    // hide the explanation panel, but only "同意" opens the settings.
                    ImagePermissionCheckExt.showConfirmViewNew(getContext(), ImagePermissionCheckExt.permissionHint1, "同意", "拒绝", new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            llPermission.setVisibility(View.GONE);
                            ImagePermissionCheckExt.openAppSettings(getActivity());
                            return Unit.INSTANCE;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            llPermission.setVisibility(View.GONE);
                            return Unit.INSTANCE;
                        }
                    });
                }
            }
        );
    }

    /**
     * Handles the system dialog's answer only for REQUEST_CODE_PERMISSIONS; other codes get only
     * the superclass handling. When PermissionUtils.verifyPermissions accepts the results, the
     * same pictureCode choice as in showImagePickerDialog starts ImageSelector; otherwise the same
     * settings dialog is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                llPermission.setVisibility(View.GONE);
                if (pictureCode == 0) {
                    ImageSelector.builder()
                        .setCrop(true)
                        .setCropRatio(1.0f)
                        .onlyTakePhoto(true)
                        .start(getActivity(), 5555);
                } else if (pictureCode == 1) {
                    ImageSelector.builder()
                        .useCamera(true)
                        .setCrop(true)
                        .setCropRatio(1.0f)
                        .setSingle(true)
                        .canPreview(true)
                        .start(getActivity(), 4444);
                }
            } else {
                ImagePermissionCheckExt.showConfirmViewNew(getContext(), ImagePermissionCheckExt.permissionHint1, "同意", "拒绝", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        llPermission.setVisibility(View.GONE);
                        ImagePermissionCheckExt.openAppSettings(getActivity());
                        return Unit.INSTANCE;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        llPermission.setVisibility(View.GONE);
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }

}

/*
 * Home screen that shows weather for the located district, a paged carousel of the user's devices,
 * and an add menu that leads either to device adding or to a QR scan. HomePresenter answers
 * through the IHomeView callbacks here, which fill the views and the ViewPager adapter. Reloads
 * start from EventBus messages, from tab switches and from a 30-second timer on mTimerHandler that
 * re-posts itself only while the screen is on. A worker thread parses province.json into three
 * parallel picker lists and then tells the main-thread mHandler, whose success message sets
 * isLoaded, which lets location taps open the picker. Views are bound in onCreateView, EventBus is
 * registered in setViewAndData, and onDestroyView cancels the timer, unregisters and unbinds.
 */
package com.velbeza.slac.func.home.view;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.BaseFragment;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.NetProductInfo;
import com.velbeza.slac.common.configure.RoomInfo;
import com.velbeza.slac.common.huawei.ImagePermissionCheckExt;
import com.velbeza.slac.common.huawei.PermissionUtils;
import com.velbeza.slac.common.sceneconfig.GroupSceneInfo;
import com.velbeza.slac.common.utils.BackgroundUtil;
import com.velbeza.slac.common.utils.CacheUtils;
import com.velbeza.slac.common.utils.GPSUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.adapter.HomePageAdapter;
import com.velbeza.slac.func.home.event.MainBottomTabEvent;
import com.velbeza.slac.func.home.event.UpdateHomeWeatherEvent;
import com.velbeza.slac.func.home.model.biz.AddressListBean;
import com.velbeza.slac.func.home.model.biz.AddressTreeBean;
import com.velbeza.slac.func.home.model.biz.NoticeMessageBean;
import com.velbeza.slac.func.home.model.biz.RoomWithStatus;
import com.velbeza.slac.func.home.presenter.HomePresenter;
import com.velbeza.slac.func.home.utils.GetJsonDataUtil;
import com.velbeza.slac.func.home.utils.JsonBean;
import com.velbeza.slac.func.home.view.impl.IHomeView;
import com.velbeza.slac.func.main.view.IndexActivity;
import com.velbeza.slac.common.utils.VersionCheckUtil;
import com.lxj.xpopup.XPopup;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Implements IHomeView, so the presenter's callbacks (device lists, weather, location, address
 * tree, update check, schedules) land here and update the bound views.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements IHomeView {
    String TAG = "Location";
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.title_location)
    RelativeLayout titleLocation;
    @BindView(R.id.ll_air_quality)
    LinearLayout llAirQuality;
    @BindView(R.id.tv_wind)
    TextView tvWind;
    @BindView(R.id.tv_wind_unit)
    TextView tvWindunit;
    @BindView(R.id.tv_air_pm25)
    TextView tvAirPm25;
    @BindView(R.id.tv_air_pm25_unit)
    TextView tvAirPm25Unit;
    @BindView(R.id.tv_air_quality)
    TextView tvAirQuality;
    @BindView(R.id.tv_air_quality_unit)
    TextView tvAirQualityUnit;
    @BindView(R.id.vp_product)
    ViewPager vpProduct;
    @BindView(R.id.ll_gallery_outer)
    LinearLayout llGalleryOuter;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_temp_now)
    TextView tvTempNow;
    @BindView(R.id.tv_temp_range)
    TextView tvTempRange;
    @BindView(R.id.ll_null_data)
    LinearLayout llNullData;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.tv_temp_units)
    TextView tvTempUnit;
    @BindView(R.id.ll_permission)
    View llPermission;
    @BindView(R.id.tv_permission_name)
    TextView tvPermissionName;
    @BindView(R.id.tv_permission_explain)
    TextView tvPermissionExplain;
    Unbinder unbinder;

    /**
     * These two request codes tell the two permission flows apart in onRequestPermissionsResult:
     * 1002 for location, 1001 for camera and storage.
     */
    private static final int REQUEST_CODE_PERMISSIONS_LOCATION = 1002;
    private static final int REQUEST_CODE_PERMISSIONS = 1001;
    private List<Map<String, Object>> mDeviceInfoList;
    private SharedPreferences settings;
    private HomePageAdapter mHomePageAdapter;
    private String whetherStorage;
    private VersionCheckUtil versionCheckUtil;
    private List<AddressTreeBean> mAddressListBeanList;
    /**
     * Static so other classes can read it without an instance; onResume sets it true when the home
     * tab is current and visible, and onPause sets it false.
     */
    public static boolean isVisivtyHome = true;
    /**
     * Holds the last district passed to setLocation, whether it came from the presenter's location
     * result or from the picker.
     */
    public static String locationCity = null;
    public static int clciks;
    /**
     * Set true on resume and in setViewAndData, and false just before the timer,
     * refreshAllDeviceInfo and similar background reloads.
     */
    private static boolean isShowLoading = true;
    private ZoomOutPageTransformer mPageTransformer;
    /**
     * What values mHandler accepts: start a parse, parse finished, parse failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * This flag belongs to each instance, like the option lists, which are filled by each
     * instance's own parse.
     */
    private boolean isLoaded = false;

    /**
     * Holds only fine location; createPresenter checks it and showLocationDialog requests it.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };


    /**
     * Opens the private "setting" preferences, which hold the whetherStorage flag used by
     * setWeather and setValue.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settings = getActivity().getSharedPreferences("setting", 0);
        // When the base class reports a folding screen, the weather block gets larger text and a
        // 70dp icon.
        if (isFold()) {
            //折叠屏：调整字体与天气图标尺寸
            tvTempNow.setTextSize(40f);
            tvTempUnit.setTextSize(22f);
            tvWeather.setTextSize(22f);
            // The cast requires ivWeather's parent in fragment_home to be a RelativeLayout; dip2px
            // turns 70dp into pixels for the current density.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivWeather.getLayoutParams();
            layoutParams.width = dip2px(getContext(), 70);
            layoutParams.height = dip2px(getContext(), 70);
            ivWeather.setLayoutParams(layoutParams);
            tvWind.setTextSize(17f);
            tvAirQuality.setTextSize(17f);
            tvAirPm25.setTextSize(17f);
            tvAirPm25Unit.setTextSize(17f);
            tvWindunit.setTextSize(17f);
            tvAirQualityUnit.setTextSize(17f);

        }
    }

    /**
     * setViewAndData sets this true; onPause uses it, together with the BackgroundUtil result, to
     * decide whether to cancel the refresh timer.
     */
    public static boolean isStopRefresh = true;

    @Override
    public void onResume() {
        super.onResume();
        isShowLoading = true;
        LogUtil.e("back", "isTrue");
        if (mPresenter != null) {
            // Removing first keeps at most one pending timer run; without it each resume would
            // stack another 30-second loop.
            mTimerHandler.removeCallbacks(mTimerRunnable);
            mTimerHandler.postDelayed(mTimerRunnable, fixedTime * 1000);
        }

        // The connectivity check is skipped while the recorded current activity is LoginActivity;
        // afterwards this fragment's activity becomes the recorded current one.
        if (!BaseApplication.getNowActivity().getClass().getSimpleName().equals("LoginActivity"))
            mPresenter.isNetworkConnected(getContext());
        BaseApplication.getInstance().setNowActivity(getActivity());
        CommonData.getInstance().setReloginPopup(null);

        // The first resume after creation returns here, because setViewAndData has just started
        // the loads. Later resumes with the home tab visible post a sticky MainBottomTabEvent(0),
        // which tabIndexUpdate receives and uses to reload the device list.
        if (isFirstLoadOnResume) {
            isFirstLoadOnResume = false;
            return;
        }
        if (getUserVisibleHint() && IndexActivity.tabIndex == 0) {
            isVisivtyHome = true;
            EventBus.getDefault().postSticky(new MainBottomTabEvent(0));
        }
    }

    /**
     * The timer is cancelled when the screen is off, or when isStopRefresh is true and
     * BackgroundUtil returns false for the package; in any other case it keeps running while
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        isVisivtyHome = false;
        final PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        final boolean screenOn = pm.isScreenOn();
        Boolean res = BackgroundUtil.getRunningTask(getContext(), "com.velbeza.slac");
        if (!screenOn) {
            mTimerHandler.removeCallbacks(mTimerRunnable);
        }

        if (isStopRefresh && !res) {
            mTimerHandler.removeCallbacks(mTimerRunnable);
        }
    }

    @Override
    protected void createPresenter() {
        // The presenter gets the base class's loading popup; when location permission is not yet
        // granted, the explanation banner and request start right away.
        mPresenter = new HomePresenter(this.mLoadingPopup);
        if (!hasPermission(permissions))
            showLocationDialog();
    }

    /**
     * Converts dp to pixels with the display density and cuts off the fraction; for example 70dp
     * at density 2.0 gives 140px, and 185dp at 2.75 gives 508px.
     */
    private int dip2px(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Every timer post multiplies this by 1000, so the refresh period is 30000 ms.
     */
    private final int fixedTime = 30;//单位：秒

    @Override
    protected void setViewAndData() {
        isStopRefresh = true;
        // Pushes the title below the status bar: the margin is the system status_bar_height plus
        // 35 raw pixels, so a 72px bar gives 107. If the system has no such resource, the id is 0
        // and the margin stays as it is.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLocation.getLayoutParams();
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = getContext().getResources().getDimensionPixelSize(resourceId) + 35;
            LogUtil.e("height", height + "");
            layoutParams.setMargins(0, height, 0, 0);
        }
        //init base view and data
        versionCheckUtil = new VersionCheckUtil(getContext());
        // Registering here also delivers any sticky MyMessage or UpdateHomeWeatherEvent already
        // posted, so those handlers can run during this call.
        EventBus.getDefault().register(this);
        isShowLoading = true;


        mPresenter.devAddressStoreTree();
        mPresenter.getAllDeviceInfoList();

        // Location, and with it the weather, starts only when GPS is on; otherwise the user gets a
        // toast and the weather block keeps its previous content.
        if (GPSUtil.isOpenGPS(getActivity())) {
            mPresenter.startLocation();
        } else {
            ToastUtil.showLongToast(R.string.toast_no_gps_no_location);
        }
        mPresenter.checkUpdate();
        mPresenter.getScheduleList();
    }

    /**
     * Chooses between the carousel and the empty hint. Even with isNoData false, an adapter that
     * already exists with zero pages still shows the empty hint. A null adapter leaves the
     * carousel visible.
     */
    @Override
    public void setNoDevicesHint(boolean isNoData) {
        if (isNoData) {
            llGalleryOuter.setVisibility(View.GONE);
        } else {
            llGalleryOuter.setVisibility(View.VISIBLE);
        }
        if (isNoData) {
            llNullData.setVisibility(View.VISIBLE);
        } else {
            llNullData.setVisibility(View.GONE);
            if (mHomePageAdapter != null && mHomePageAdapter.getCount() == 0) {
                llNullData.setVisibility(View.VISIBLE);
                llGalleryOuter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Selected carousel page, updated by onPageSelected and passed back after every rebuild or
     * refresh so the user stays on the same device. ZoomOutPageTransformer also reads it to decide
     * which tagged page stays full size.
     */
    private int mCurrentPostion = 0;

    @Override
    public void setDeviceInfoList(List<RoomInfo> mRoomInfoList, List<Map<String, Object>> mDeviceInfoList) {
        llNullData.setVisibility(View.GONE);
        llGalleryOuter.setVisibility(View.VISIBLE);
        // The zoom transformer is switched off while the adapter is replaced, then switched on
        // again after setPageTransformer and on every scroll.
        if (mPageTransformer != null)
            mPageTransformer.setEnabled(false);

        this.mDeviceInfoList = mDeviceInfoList;
        LogUtil.e("---走到了", "setDeviceInfoList");
        mHomePageAdapter = new HomePageAdapter(getActivity(), this.mDeviceInfoList, mRoomInfoList, mPresenter);
        // Any exception from the adapter's notify calls is swallowed, so the pager still receives
        // the new adapter.
        try {
            // Covers the case where the address tree arrived before the device list;
            // getDevAddressStoreTree covers the reverse order.
            if (mAddressListBeanList != null && mAddressListBeanList.size() > 0) {
                mHomePageAdapter.notifyData_address_list(mAddressListBeanList);
                mHomePageAdapter.notifyDataSetChanged();
            }
            mHomePageAdapter.notifyData_my(this.mDeviceInfoList, mRoomInfoList, mCurrentPostion, mListFlag_ac);
        } catch (Exception e) {

        }
        vpProduct.setAdapter(mHomePageAdapter);
        vpProduct.setCurrentItem(mCurrentPostion);
        // Keeps every page alive off screen: with 5 devices the limit is 5, so pages are not
        // destroyed and rebuilt while swiping.
        vpProduct.setOffscreenPageLimit(this.mDeviceInfoList.size());
        // The negative margin of 68 pixels makes neighbouring pages overlap, so the edges of the
        // pages beside the current one show.
        vpProduct.setPageMargin(-68);
        if (mPageTransformer == null)
            mPageTransformer = new ZoomOutPageTransformer();
        mPageTransformer.setEnabled(true);
        vpProduct.setPageTransformer(true, mPageTransformer);
        // Touches on the outer layout are sent on to the pager, so a swipe in the area around the
        // narrower pager still changes page.
        llGalleryOuter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vpProduct.dispatchTouchEvent(event);
            }
        });
        vpProduct.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPostion = position;
                LogUtil.e("onPageSelected", position + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageTransformer != null)
                    mPageTransformer.setEnabled(true);
            }
        });

    }

    /**
     * Updates the data in place when the device count is unchanged and falls back to a full
     * rebuild through setDeviceInfoList when it differs, for example 4 devices before and 5 now.
     * It needs setDeviceInfoList to have run at least once, because it reads the size of
     * this.mDeviceInfoList.
     */
    @Override
    public void refreshDeviceInfoList(List<RoomInfo> mRoomInfoList, List<Map<String, Object>> mDeviceInfoList) {
        llNullData.setVisibility(View.GONE);
        llGalleryOuter.setVisibility(View.VISIBLE);
        if (mPageTransformer != null)
            mPageTransformer.setEnabled(false);
        if (this.mDeviceInfoList.size() != mDeviceInfoList.size()) {
            setDeviceInfoList(mRoomInfoList, mDeviceInfoList);
            return;
        }
        this.mDeviceInfoList = mDeviceInfoList;

        System.out.println("transformPage-走到了-isget:isBack----------------");
        LogUtil.e("走到了-isget", "isBack");
        try {
            LogUtil.e("isget", "isBack");
            mHomePageAdapter.notifyData_my(this.mDeviceInfoList, mRoomInfoList, mCurrentPostion, mListFlag_ac);
        } catch (Exception e) {

        }
        // Passing false jumps back to the remembered page without a scroll animation.
        vpProduct.setCurrentItem(mCurrentPostion, false);
        vpProduct.setOffscreenPageLimit(this.mDeviceInfoList.size());

        // The transformer is applied again 100 ms later on a main-thread Handler, so the silent
        // jump and the adapter refresh are laid out before any zoom is computed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPageTransformer == null)
                    mPageTransformer = new ZoomOutPageTransformer();
                mPageTransformer.setEnabled(true);
                vpProduct.setPageTransformer(true, mPageTransformer);
            }
        }, 100);
        llGalleryOuter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vpProduct.dispatchTouchEvent(event);
            }
        });
        vpProduct.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPostion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageTransformer != null)
                    mPageTransformer.setEnabled(true);
            }
        });

    }

    /**
     * Reached from the presenter's location result and from a picker selection. The district is
     * shown and stored in locationCity, and all three levels go to the weather request.
     */
    @Override
    public void setLocation(String province, String city, String district) {
        LogUtil.e("定位城市", "ssss");
        tvLocation.setText(district);
        locationCity = district;
        mPresenter.getWeather(province, city, district);
    }

    /**
     * These IHomeView callbacks have empty bodies, so that data is not shown on this screen.
     */
    @Override
    public void buildAddress() {

    }

    @Override
    public void buildNewRoom(RoomWithStatus roomInfo) {

    }

    @Override
    public void getDevAddressStoreList(List<AddressListBean> mList) {

    }

    @Override
    public void getNoticeMessage(NoticeMessageBean mBean) {

    }

    @Override
    public void getAddressDetail(AddressListBean mList) {

    }

    @Override
    public void getUnboundAddressStoreList(List<RoomWithStatus> mList) {

    }

    @Override
    public void getAPPVersionName(String versionName) {

    }

    /**
     * Reads the fastjson object by key. Note that the PM2.5 view gets the "drsg" value and the
     * quality view gets "qlty".
     */
    @Override
    public void setWeather(JSONObject response) {
        LogUtil.e("new temperature", response.getString("tmp"));
        whetherStorage = settings.getString("whetherStorage", "");
        tvTempNow.setText(response.getString("tmp"));
        tvWeather.setText(response.getString("cond_txt"));
        tvWind.setText(response.getString("wind_sc"));
        tvAirQuality.setText(response.getString("qlty"));
        tvAirPm25.setText(response.getString("drsg"));
        // Builds the range from the two strings, for example tmp_min "3" and tmp_max "12" give
        // "3℃～12℃".
        tvTempRange.setText(response.getString("tmp_min") + "℃～" + response.getString("tmp_max") + "℃");
        // The sun icon covers the placeholder, a null URL and a load error; the icon URL is
        // BASE_URL_IMG followed by cond_img.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_weather_sun)
                .fallback(R.drawable.icon_weather_sun)
                .error(R.drawable.icon_weather_sun);
        Glide.with(this).load(CommonData.BASE_URL_IMG + response.getString("cond_img")).apply(options).into(ivWeather);
        // parseInt needs an integer string such as "-2". At or below zero, the presenter is asked
        // isExistWatermodule(1) only while the stored flag is empty. Once setValue has saved
        // "true", freezing readings no longer trigger the query.
        if (Integer.parseInt(response.getString("tmp")) <= 0) {
            LogUtil.e("whetherStorage.length()", whetherStorage.length() + "");
            if (whetherStorage.length() < 1) {
                mPresenter.isExistWatermodule(1);
            }
        }


    }

    /**
     * Only the exact string "true" is saved, with a synchronous commit; any other value leaves the
     * stored flag as it was. The field is then reloaded so setWeather's next check sees the saved
     * value.
     */
    @Override
    public void setValue(String value) {
        if (value.equals("true")) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("whetherStorage", "true");//用putString的方法保存数据
            editor.commit();
        }
        whetherStorage = settings.getString("whetherStorage", "");
    }

    /**
     * Static flag that the presenter sets through setListFlagAc; it goes to the adapter with every
     * notifyData_my and can be read by other classes through getListFlag_ac.
     */
    public static int mListFlag_ac;

    @Override
    public void setListFlagAc(int listFlagAc) {
        mListFlag_ac = listFlagAc;
    }

    public static int getListFlag_ac() {
        return mListFlag_ac;
    }

    /**
     * With no update available only a toast is shown. With an update, an empty message is replaced
     * by a default text, and the popup's update button starts versionCheckUtil.toUpgrade(url) only
     * when write-storage permission is already held; otherwise it tells the user to enable it in
     * settings.
     */
    @Override
    public void initConfirmPopup(boolean update, String url, String message) {
        String it = "";
        if (update) {
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (message.equals(it)) {
                message = "修复了个别问题以提升体验";
            }
            new XPopup.Builder(getContext())
                    .asCustom(new MyConfirmPopup(getContext()).setOkListener(message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] externalStoragePermissions = {
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };
                    if (!hasPermission(externalStoragePermissions)) {
                        ToastUtil.showLongToast("您已拒绝授权,无法为您提供更新!," +
                                "请您前去设置界面启用存储相关权限，否则应用无法正常更新");
                    } else {
                        versionCheckUtil.toUpgrade(url);
                    }
                }
            }).setBtnText("取消", "更新")).show();
        } else {
            ToastUtil.showLongToast(R.string.mine_no_new_version);
        }
    }

    /**
     * An empty list is ignored, so the previous tree stays. A non-empty list replaces the local
     * reference and is appended with addAll to the shared CacheUtils list, not put in place of its
     * contents. The adapter is told only if it already exists.
     */
    @Override
    public void getDevAddressStoreTree(List<AddressTreeBean> mList) {
        if (mList.size() > 0) {
            mAddressListBeanList = mList;
            CacheUtils.getInstance().mAddressListBeanList.addAll(mList);
            if (mHomePageAdapter != null) {
                mHomePageAdapter.notifyData_address_list(mAddressListBeanList);
                mHomePageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setScheduleList(List<GroupSceneInfo> sceneGroupList) {
        // A null list is ignored; for each received group the presenter is asked to delete its
        // scene list.
        if (sceneGroupList == null)
            return;
        for (int i = 0; i < sceneGroupList.size(); i++) {
            mPresenter.deleteSchedule(sceneGroupList.get(i).getSceneInfoList());
        }
    }

    /**
     * An inner class, not static, so it can read the fragment's mCurrentPostion. ViewPager gives
     * position 0 for the centred page, negative values for pages to the left and positive values
     * to the right.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;
        private static final float MAX_SCALE = 1.0f;
        /**
         * Turned off while adapters are replaced or refreshed, and back on at the next scroll or
         * after the delayed re-apply.
         */
        private boolean isEnabled = true;

        public void setEnabled(boolean enabled) {
            isEnabled = enabled;
        }

        @Override
        public void transformPage(View page, float position) {
            if (!isEnabled) return;
            // The adapter's page tag is expected to hold the page index as an Integer; a missing
            // tag or one of another type leaves -1, and the failed unboxing cast is caught.
            Object pageIndexObj = page.getTag();
            int pageIndex = -1;

            if (pageIndexObj != null) {
                try {
                    pageIndex = (int) pageIndexObj;
                } catch (ClassCastException e) {
                }
            }

            // Pages at position 1.0 or less are scaled by formula, including far-left ones: -1.5
            // gives 0.9 + 0.1 × (1 − 1.5) = 0.85. Pages beyond 1.0 are fixed at 0.9.
            if (position <= MAX_SCALE) {
                System.out.println("transformPage-position:" + position);
                System.out.println("transformPage-pageIndex:" + pageIndex);
                System.out.println("transformPage-mCurrentPostion:" + mCurrentPostion);
                float scale = MAX_SCALE;

                if (pageIndex != -1) {
                    // A tagged page that is not the selected one shrinks with distance: position
                    // 0.5 gives 0.9 + 0.1 × 0.5 = 0.95, and position 1 gives 0.9. The tagged
                    // selected page stays at 1.0.
                    if (pageIndex != mCurrentPostion) {
                        // 使用表达式计算缩放比例：计算基于位置的变化，使其在 MIN_SCALE 到 MAX_SCALE 之间平滑过渡
                        scale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
                    }
                } else { //当非透明页进行滑动时，避免相邻的透明页被缩放（position < 0.0001 表示为原始的非透明页）
                    // For untagged pages, a position within 0.0001 of zero counts as centred and
                    // keeps full size; any other position uses the same formula.
                    if (!(Math.abs(position) < 0.0001)) {
                        // 使用表达式计算缩放比例：计算基于位置的变化，使其在 MIN_SCALE 到 MAX_SCALE 之间平滑过渡
                        scale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
                    }
                }

                page.setScaleX(scale);

                // 向左滑:
                if (position > 0) {
                    page.setTranslationX(scale * -2);
                }
                // 向右滑:
                else if (position < 0) {
                    page.setTranslationX(scale * 2);
                }

                page.setScaleY(scale);
            } else {
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void refreshList(MyMessage message) {
        LogUtil.e("这是回调出的数据8888", message.getType().toString());
        // A background reload: the zoom is turned off, then the address tree and the device list
        // are fetched again, only when the network is connected and with any exception swallowed.
        if (message.getType().equals("refreshAllDeviceInfo")) {
            LogUtil.e("这是回调出的数据", message.getType().toString());
            if (mPageTransformer != null) {
                mPageTransformer.setEnabled(false);
            }
            isShowLoading = false;
            if (mPresenter.isNetworkConnected(getContext())) {
                try {

                    mPresenter.devAddressStoreTree();
                    mPresenter.reGetAllDeviceInfoListBack();
                } catch (Exception e) {

                }
            }
            return;
        } else if (message.getType().equals("getAllDeviceInfo")) {
            LogUtil.e("这是回调出的数据", message.getType().toString());
            try {
                mPresenter.reGetAllDeviceInfoListNoSet(false);
            } catch (Exception e) {
            }
            return;
        } else if (message.getType().equals("refreshAddress")) {
            mPresenter.devAddressStoreTree();
            mPresenter.getAllDeviceInfoList();
        } else if ("getHomeFragmentAllDeviceInfo".equals(message.getType())) {
            if (null != mPresenter) {
                mPresenter.devAddressStoreTree();
                if (GPSUtil.isOpenGPS(getActivity())) {
                    mPresenter.startLocation();
                }
                mPresenter.reGetAllDeviceInfoListBack();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void refreshWeatherEvent(UpdateHomeWeatherEvent event) {
        if (event == null) return;
        if (event.isRefreshHomeTask) {
            if (tvWeather == null)
                return;
            //重新获取天气数据
            if (null != mPresenter) {
                if (GPSUtil.isOpenGPS(getActivity())) {
                    mPresenter.startLocation();
                }
            }
            if (mPresenter != null) {
                mTimerHandler.removeCallbacks(mTimerRunnable);
                mTimerHandler.postDelayed(mTimerRunnable, fixedTime * 1000);

            }
        } else {
            if (null != mTimerHandler)
                mTimerHandler.removeCallbacks(mTimerRunnable);
        }
    }


    private Runnable mTimerRunnable1;

    private Handler mTimerHandler1 = new Handler();

    /**
     * Created with the constructing thread's Looper; it runs mTimerRunnable and is the only
     * handler the refresh loop uses.
     */
    private Handler mTimerHandler = new Handler();
    public boolean isForeground = false;
    private int counter = 0;

    /**
     * Lets onResume skip the tab event on the first resume after creation.
     */
    private boolean isFirstLoadOnResume = true;

    /**
     * Cancels the timer so it no longer runs presenter reloads after the views are gone. The
     * registration check avoids unregistering a subscriber that was never registered, and unbind
     * sets the bound views to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTimerHandler.removeCallbacks(mTimerRunnable);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Each run reloads devices when connected and re-posts itself 30 s later, whatever the network
     * state. With the screen off it does nothing and does not re-post, so the loop stays stopped
     * until onResume, tabIndexUpdate, stopStartTime or refreshWeatherEvent posts it again. A false
     * HomePresenter.state also restarts location.
     */
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // 执行定时刷新逻辑
            if (isScreenOn()) {
                isShowLoading = false;

                if (mPresenter.isNetworkConnected(getContext())) {
                    try {
                        mPresenter.reGetAllDeviceInfoList(false);
                    } catch (Exception e) {

                    }
                }
                mTimerHandler.postDelayed(mTimerRunnable, fixedTime * 1000);

                LogUtil.e("定位城市", HomePresenter.state + "");
                if (!HomePresenter.state) {
                    mPresenter.startLocation();
                }
            }
        }
    };

    /**
     * The bind button and the plus icon both open the add menu anchored to ivAdd. A location tap
     * opens the picker once parsing is done; before that it only asks mHandler to start a parse,
     * and the user has to tap again afterwards.
     */
    @OnClick({R.id.iv_add, R.id.tv_location, R.id.iv_location, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind:
            case R.id.iv_add:
                showPopupMenu(ivAdd);
                break;
            case R.id.iv_location:
            case R.id.tv_location:
                if (isLoaded) {
                    showPickerView();
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }

                break;
        }
    }

    /**
     * Opens the zxing capture screen with its settings in the "zxingConfig" extra; the decoded
     * text comes back in onActivityResult under "codedContent".
     */
    public void startScan() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//播放扫描声音
        config.setShake(true);//震动
        config.setDecodeBarCode(true);//扫描条形码
        config.setReactColor(R.color.blue_main);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.blue_main);//设置扫描框边框颜色
        config.setScanLineColor(R.color.blue_main);//设置扫描线的颜色
        config.setFullScreenScan(false);//只在扫描框中扫描
        intent.putExtra("zxingConfig", config);
        // REQUEST_CODE_SCAN must match the check in onActivityResult.
        startActivityForResult(intent, CommonData.REQUEST_CODE_SCAN);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here makes the annotated view fields usable in onViewCreated and later
        // callbacks; unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The parse thread starts at most once per fragment instance; the same non-null check in
        // mHandler stops a second one from starting.
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // 写子线程中的操作,解析省市区数据
                    initJsonData();
                }
            });
            thread.start();
        }
        return view;
    }

    /**
     * Its being non-null also marks that a parse has already started, for both onCreateView and
     * MSG_LOAD_DATA.
     */
    private Thread thread;

    private void showPickerView() {// 弹出选择器  //需要根据isLoaded判断
        LogUtil.e("定位城市", "ssss");
        // Turns the three wheel indexes into names; each level falls back to "" when its list is
        // empty. For example indexes 2, 0 and 1 give province 2, that province's first city, and
        // that city's second area.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String cityOne = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                String cityTwo = (options2Items.size() > 0 && options2Items.get(options1).size() > 0) ? options2Items.get(options1).get(options2) : "";
                String cityThree = (options3Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0) ? options3Items.get(options1).get(options2).get(options3) : "";

                // A picker choice goes through the same path as a located position, so the label,
                // locationCity and the weather all follow the chosen district.
                setLocation(cityOne, cityTwo, cityThree);

            }
        })
                .setTextColorCenter(getContext().getResources().getColor(R.color.black_text))//设置选中项文字颜色
                .setTextColorOut(getContext().getResources().getColor(R.color.gray_dark))//设置未选中项文字颜色
                .setLineSpacingMultiplier(3f)//设置线条之间的间隔值
                .setTitleBgColor(getContext().getResources().getColor(R.color.gray_light))
                .setBgColor(getContext().getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.blue_main))
                .setCancelColor(getResources().getColor(R.color.gray_dark))
                .setContentTextSize(16)
                .build();
        // Any exception from setPicker or show is printed and no picker appears.
        try {
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptions.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * These three lists share their indexes: options1Items[i] is province i, options2Items[i]
     * holds its city names, and options3Items[i][c] holds the area names of city c.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Runs on the worker thread. The province list is replaced, while the city and area lists are
     * appended per province in the same order.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(getActivity(), "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Sent in every case. After a parse failure, parseData has already sent MSG_LOAD_FAILED
        // and returned an empty list, so isLoaded becomes true and the picker opens with empty
        // wheels.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);


    }

    /**
     * 解析数据
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        // Parses element by element with Gson. Any exception, including one from a non-object
        // element whose optJSONObject is null, stops the loop, keeps the entries parsed so far and
        // reports failure; a bad third element gives back the first two.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Built on the constructing thread's Looper, so isLoaded is written on that thread even though
     * the parse runs elsewhere. On failure thread stays non-null, so later MSG_LOAD_DATA messages
     * start no new parse.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with this request code and a non-null intent goes on; empty text
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CommonData.REQUEST_CODE_SCAN && data != null) {
                String content = data.getStringExtra("codedContent");
                LogUtil.e("testScan", content);
                if (TextUtils.isEmpty(content))
                    return;
                // Text of 10 characters or fewer is bound as a shared device straight away. Longer
                // text is first checked by isQrCodeNext against the known product codes, and it is
                // bound as a shared device only when no product matches its first 11 characters.
                if (content.length() > 10) {
                    if (isQrCodeNext(content))
                        mPresenter.bindSharedDevice(content);
                } else {
                    mPresenter.bindSharedDevice(content);
                }
            }
        }
    }

    /**
     * Returns false after starting provisioning for a matched product, and true when the first 11
     * characters match nothing. The caller's length check guarantees substring(0, 11) has at least
     * 11 characters.
     */
    private boolean isQrCodeNext(String content) {
        String verCode = content.substring(0, 11);
        NetProductInfo mNetProductInfo = NetProductInfo.getNetProduct(verCode);
        if (mNetProductInfo != null) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.productKey = mNetProductInfo.getProductKey();
            // Request codes 333 and 444 get a fixed productId and the BLE link type and open
            // BinderWifiActivity with isBlueTooth true. Any other product takes its own productId
            // with the None link type and opens the same page through toOtherPage.
            if (mNetProductInfo.getRequestCode() == 333) {
                deviceInfo.productId = "20265315";
                deviceInfo.linkType = "ForceAliLinkTypeBLE";
            } else if (mNetProductInfo.getRequestCode() == 444) {
                deviceInfo.productId = "19783658";
                deviceInfo.linkType = "ForceAliLinkTypeBLE";
            } else {
                deviceInfo.linkType = "ForceAliLinkTypeNone";
                deviceInfo.productId = mNetProductInfo.getProductId();
            }
            // The device goes into the AddDeviceBiz singleton before the next activity starts.
            AddDeviceBiz.getInstance().setDevice(deviceInfo);
            if (mNetProductInfo.getRequestCode() == 333 || mNetProductInfo.getRequestCode() == 444) {
                Intent intent = new Intent(getActivity(), BinderWifiActivity.class);
                intent.putExtra("isBlueTooth", true);
                startActivity(intent);
            } else {
                toOtherPage(BinderWifiActivity.class);
            }
            return false;
        }
        return true;
    }


    /**
     * True only when some running process carries this package name with foreground importance; a
     * null process list gives false.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device
        ActivityManager activityManager = (ActivityManager) getContext().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = getContext().getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks only at the first process that matches the package: true if it is not foreground,
     * false if it is, and false when no process matches.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Static and based on the application context, so the timer runnable can call it without
     * depending on the fragment's own context.
     */
    public static boolean isScreenOn() {
        final PowerManager pm = (PowerManager) BaseApplication.getContext().getSystemService(Context.POWER_SERVICE);
        final boolean screenOn = pm.isScreenOn();
        return screenOn;
    }


    /**
     * Shows a focusable 185×98dp menu below the anchor, 5dp in from the right; the transparent
     * background drawable lets a tap outside dismiss it. The first item opens device adding, the
     * second starts the camera permission flow before scanning, and both close the menu.
     */
    private void showPopupMenu(View anchorView) {
        // 创建自定义布局
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_layout_home_right_top, null);

        // 创建弹出窗口
        final PopupWindow popupWindow = new PopupWindow(popupView,
                dip2px(getContext(), 185), dip2px(getContext(), 98), true);

        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 显示弹出窗口
        popupWindow.showAsDropDown(anchorView, dip2px(getContext(), 5), dip2px(getContext(), 5), Gravity.RIGHT);

        // 找到布局中的子项  添加子项的点击事件
        LinearLayout menuItem1 = popupView.findViewById(R.id.ll_1);
        LinearLayout menuItem2 = popupView.findViewById(R.id.ll_2);

        menuItem1.setOnClickListener(v -> {
            toOtherPage(AddEquipmentsActivity.class);
            popupWindow.dismiss();
        });
        menuItem2.setOnClickListener(v -> {
            showImagePickerDialog();
            popupWindow.dismiss();
        });
    }

    //切换到首页时刷新信息并重启定时刷新
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void tabIndexUpdate(MainBottomTabEvent event) {
        // Not sticky itself, but it still gets the event posted with postSticky from onResume.
        // Only tab 0 with a connection reloads the tree and the devices and restarts the timer; an
        // exception in either reload skips the timer restart.
        if (event == null) return;
        int tabIndex = event.tabIndex;
        if (tabIndex == 0) {
            if (mPresenter.isNetworkConnected(getContext())) {
                try {
                    if (null != mPageTransformer) {
                        mPageTransformer.setEnabled(false);
                    }
                    mPresenter.devAddressStoreTree();
                    mPresenter.reGetAllDeviceInfoList(true);
                    stopStartTime();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Restarts the loop with an extra 800 ms: 30 × 1000 + 800 = 30800 ms before the next automatic
     * reload.
     */
    private void stopStartTime() {
        if (mPresenter != null) {
            mTimerHandler.removeCallbacks(mTimerRunnable);
            mTimerHandler.postDelayed(mTimerRunnable, fixedTime * 1000 + 800);
        }
    }

    private String getMoreTime() {
        return SharedPreferencesUtil.getInstance().getData("KEY_TONGYI_MAIN_MORE_TIME");
    }

    /**
     * Shows the explanation banner and requests camera plus read and write storage under code
     * 1001. Granting hides the banner and starts the scan. Denial opens a confirm dialog whose
     * accept button opens app settings and whose refuse button only hides the banner.
     */
    private void showImagePickerDialog() {
        String[] permissions;
        String tipMsg;
        int requestCode;

        permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        llPermission.setVisibility(View.VISIBLE);
        tvPermissionName.setText("相机/相册权限使用说明");
        tvPermissionExplain.setText("用于扫码、查看相册图片功能");
        requestCode = REQUEST_CODE_PERMISSIONS;
        tipMsg = "需要相机和存储权限来识别扫码";
        PermissionUtils.checkAndRequestPermissionsInFragment(this, permissions, requestCode, tipMsg, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                llPermission.setVisibility(View.GONE);
                startScan();
            }

            @Override
            public void onDenied() {
                ImagePermissionCheckExt.showConfirmViewNew(getContext(),
                        ImagePermissionCheckExt.permissionHint1, "同意", "拒绝",
                        () -> {
                            llPermission.setVisibility(View.GONE);
                            ImagePermissionCheckExt.openAppSettings(getActivity());
                            return Unit.INSTANCE;
                        },
                        () -> {
                            llPermission.setVisibility(View.GONE);
                            return Unit.INSTANCE;
                        });
            }
        });
    }

    /**
     * Same pattern as the camera flow, using the location permission array and code 1002; a grant
     * only hides the banner and does not start location here.
     */
    private void showLocationDialog() {
        String tipMsg;
        int requestCode;

        llPermission.setVisibility(View.VISIBLE);

        tvPermissionName.setText("定位权限使用说明");
        tvPermissionExplain.setText("用于定位识别位置情况功能");
        requestCode = REQUEST_CODE_PERMISSIONS_LOCATION;
        tipMsg = "需要定位权限来识别位置情况";

        PermissionUtils.checkAndRequestPermissionsInFragment(this, permissions, requestCode, tipMsg, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                llPermission.setVisibility(View.GONE);
            }

            @Override
            public void onDenied() {
                ImagePermissionCheckExt.showConfirmViewNew(getContext(),
                        ImagePermissionCheckExt.permissionHint3, "同意", "拒绝",
                        () -> {
                            llPermission.setVisibility(View.GONE);
                            ImagePermissionCheckExt.openAppSettings(getActivity());
                            return Unit.INSTANCE;
                        },
                        () -> {
                            llPermission.setVisibility(View.GONE);
                            return Unit.INSTANCE;
                        });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                llPermission.setVisibility(View.GONE);
                startScan();
            } else {
                ImagePermissionCheckExt.showConfirmViewNew(getContext(),
                        ImagePermissionCheckExt.permissionHint1, "同意", "拒绝",
                        () -> {
                            llPermission.setVisibility(View.GONE);
                            ImagePermissionCheckExt.openAppSettings(getActivity());
                            return Unit.INSTANCE;
                        },
                        () -> {
                            llPermission.setVisibility(View.GONE);
                            return Unit.INSTANCE;
                        });
            }
        } else if (requestCode == REQUEST_CODE_PERMISSIONS_LOCATION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                llPermission.setVisibility(View.GONE);
            } else {
                ImagePermissionCheckExt.showConfirmViewNew(getContext(),
                        ImagePermissionCheckExt.permissionHint3, "同意", "拒绝",
                        () -> {
                            llPermission.setVisibility(View.GONE);
                            ImagePermissionCheckExt.openAppSettings(getActivity());
                            return Unit.INSTANCE;
                        },
                        () -> {
                            llPermission.setVisibility(View.GONE);
                            return Unit.INSTANCE;
                        });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Supplies fragment_home as the layout for the base fragment to inflate.
        return R.layout.fragment_home;
    }

}

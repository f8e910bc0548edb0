/*
 * Runs the main screen: weather for the located area, a clock, and a list of devices with the
 * selected one's readings. MainPresenter feeds it through the IMainView callbacks: location,
 * weather, the device list and its refreshes, and the upgrade prompt. setViewAndData starts the
 * first loads and three self-reposting Handler timers, and onDestroy removes them. The selected
 * row index is static, so it is shared across instances and kept through list refreshes. The back
 * key opens an exit-or-logout dialog, and an upgrade offer opens a download confirmation.
 */
package com.velbeza.slac.func.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.pickcity.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_PAU;
import com.velbeza.slac.common.utils.DateUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.VersionCheckUtil;
import com.velbeza.slac.func.adapter.PauListAdapter;
import com.velbeza.slac.func.presenter.MainPresenter;
import com.velbeza.slac.func.view.impl.IMainView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseActivity<MainPresenter> implements IMainView {
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_temp_now_weather)
    TextView tvTempNowWeather;
    @BindView(R.id.tv_aq_weather)
    TextView tvAqWeather;
    @BindView(R.id.tv_wind_weather)
    TextView tvWindWeather;
    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.tv_pm25_weather)
    TextView tvPm25Weather;
    @BindView(R.id.tv_temp_range_weather)
    TextView tvTempRangeWeather;
    @BindView(R.id.tv_dress_weather)
    TextView tvDressWeather;
    @BindView(R.id.tv_comfort_weather)
    TextView tvComfortWeather;
    @BindView(R.id.lv_pau_list)
    ListView lvPauList;
    @BindView(R.id.tv_mac_table)
    TextView tvMacTable;
    @BindView(R.id.tv_temp_table)
    TextView tvTempTable;
    @BindView(R.id.tv_wind_table)
    TextView tvWindTable;
    @BindView(R.id.tv_pm25_table)
    TextView tvPm25Table;
    @BindView(R.id.tv_co2_table)
    TextView tvCo2Table;
    @BindView(R.id.tv_humidity_table)
    TextView tvHumidityTable;
    @BindView(R.id.tv_hint_info)
    TextView tvHintInfo;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_title_list)
    TextView tvTitleList;
    @BindView(R.id.tv_temp_dev_circle)
    TextView tvTempDevCircle;
    @BindView(R.id.tv_pm25_dev_circle)
    TextView tvPm25DevCircle;
    @BindView(R.id.tv_co2_dev_circle)
    TextView tvCo2DevCircle;
    @BindView(R.id.tv_humidity_dev_circle)
    TextView tvHumidityDevCircle;
    @BindView(R.id.ll_suggestion)
    LinearLayout llSuggestion;
    @BindView(R.id.ll_weather3)
    LinearLayout llWeather3;
    @BindView(R.id.ll_weather2)
    LinearLayout llWeather2;
    @BindView(R.id.ll_weather1)
    LinearLayout llWeather1;
    //健康状态等级显示
    @BindView(R.id.iv_level_pm25_dev)
    ImageView ivLevelPm25Dev;
    @BindView(R.id.iv_level_co2_dev)
    ImageView ivLevelCo2Dev;
    @BindView(R.id.iv_level_temp_dev)
    ImageView ivLevelTempDev;
    @BindView(R.id.iv_level_humidity_dev)
    ImageView ivLevelHumidityDev;

    @BindView(R.id.ll_pm25)
    LinearLayout llPm25;
    @BindView(R.id.ll_c02)
    LinearLayout llC02;
    @BindView(R.id.ll_temp)
    LinearLayout llTemp;
    @BindView(R.id.ll_humidity)
    LinearLayout llHumidity;


    AlertDialog mExitDialog;
    AlertDialog mCheckVersionDialog;
    /**
     * Starts empty so the weather timer can pass it to startPost before any list has arrived. Each
     * list callback replaces it by reference.
     */
    List<DeviceInfo> mPauList = new ArrayList<>();
    PauListAdapter mPauListAdapter;
    /**
     * Static, so the selected row survives recreation of the activity. refreshDeviceInfoList
     * resets it to 0 when a new list is too short for it.
     */
    private static int mCurPostion = 0;
    private final int PERMISSIONS_REQUEST_CODE = 100;
    /**
     * Intervals are in seconds and are multiplied by 1000 when posted, so devices refresh every 12
     * s and weather every 300 s.
     */
    private final int fixedTime_device = 12;//POST请求时间间隔
    private final int fixedTime_weather = 300;//天气刷新时间间隔
    private final int fixedTime_time = 10;//时间刷新时间间隔
    /**
     * Each timer has its own Handler on the thread that builds the activity. Each Runnable reposts
     * itself at the end of run, so it repeats until onDestroy removes it.
     */
    private Handler mTimerHandler_device = new Handler();
    private Handler mTimerHandler_time = new Handler();
    private Handler mTimerHandler_weather = new Handler();
    /**
     * Set only by setLocation. While mProvince is empty, the weather timer skips the weather
     * fetch.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;
    /**
     * Kept in a field so the upgrade helper built in the dialog click stays referenced after the
     * dialog closes.
     */
    private VersionCheckUtil versionCheckUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected String getMyTitle() {
        return null;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new MainPresenter();
    }

    /**
     * Also called from onNewIntent, so each new intent issues the loads again and posts the timers
     * again.
     */
    @Override
    protected void setViewAndData() {
        String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!hasPermission(PERMISSIONS_LOCATION)) {
            requestPermissions(PERMISSIONS_REQUEST_CODE, PERMISSIONS_LOCATION);
        }
        mPresenter.getAllDeviceInfoList();
        mPresenter.startLocation();
        mPresenter.checkUpdate();
        // The first device refresh comes 12 s after setup, the clock update 10 s after and the
        // weather cycle 300 s after. The clock is also set once right away so it is not blank
        // meanwhile.
        mTimerHandler_device.postDelayed(mTimerRunnable_device, fixedTime_device * 1000);
        tvTime.setText(DateUtil.getNowTime());
        mTimerHandler_time.postDelayed(mTimerRunnable_time, fixedTime_time * 1000);
        mTimerHandler_weather.postDelayed(mTimerRunnable_weather, fixedTime_weather * 1000);

        Configuration config = this.getResources().getConfiguration();
        // The smallest screen width in dp is only logged.
        int smallestScreenWidthDp = config.smallestScreenWidthDp;
        LogUtil.e("testSmallest", smallestScreenWidthDp + "");

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LinearLayout.LayoutParams params_pm25 = (LinearLayout.LayoutParams) llPm25.getLayoutParams();
        llPm25.measure(0, 0);
        int width_pm25 = llPm25.getWidth();
        params_pm25.height = width_pm25;
        llPm25.setLayoutParams(params_pm25);

        LinearLayout.LayoutParams params_co2 = (LinearLayout.LayoutParams) llC02.getLayoutParams();
        llC02.measure(0, 0);
        int width_co2 = llC02.getWidth();
        params_co2.height = width_co2;
        llC02.setLayoutParams(params_co2);

        LinearLayout.LayoutParams params_temp = (LinearLayout.LayoutParams) llTemp.getLayoutParams();
        llTemp.measure(0, 0);
        int width_temp = llTemp.getWidth();
        params_temp.height = width_temp;
        llTemp.setLayoutParams(params_temp);

        LinearLayout.LayoutParams params_humidity = (LinearLayout.LayoutParams) llHumidity.getLayoutParams();
        llHumidity.measure(0, 0);
        int width_humidity = llHumidity.getWidth();
        params_humidity.height = width_humidity;
        llHumidity.setLayoutParams(params_humidity);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setViewAndData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the application as the current activity each time it returns
        // to the foreground.
        BaseApplication.getInstance().setmNowActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the callbacks ends the self-reposting chains. Otherwise they would keep calling
        // the presenter and views after destruction.
        mTimerHandler_device.removeCallbacks(mTimerRunnable_device);
        mTimerHandler_time.removeCallbacks(mTimerRunnable_time);
        mTimerHandler_weather.removeCallbacks(mTimerRunnable_weather);
        super.onDestroy();
    }

    private Runnable mTimerRunnable_device = new Runnable() {
        @Override
        public void run() {
            mPresenter.reGetAllDeviceInfoList();
            // The repost comes after the call, so there is a 12 s gap between one run's end and
            // the next run's start.
            mTimerHandler_device.postDelayed(mTimerRunnable_device, fixedTime_device * 1000);
        }
    };
    private Runnable mTimerRunnable_time = new Runnable() {
        @Override
        public void run() {
            // The null check skips the text update if the view is not bound, but the timer still
            // reposts.
            if (tvTime != null) {
                tvTime.setText(DateUtil.getNowTime());
            }
            mTimerHandler_time.postDelayed(mTimerRunnable_time, fixedTime_time * 100);
        }
    };
    private Runnable mTimerRunnable_weather = new Runnable() {
        @Override
        public void run() {
            // Weather waits until a location is known. The update check and startPost run every
            // cycle regardless, and startPost gets whatever list is current, possibly empty.
            if (!StringUtil.isEmpty(mProvince))
                mPresenter.getWeather(mProvince, mCity, mDistrict);
            mPresenter.checkUpdate();
            mPresenter.startPost(mPauList);
            mTimerHandler_weather.postDelayed(mTimerRunnable_weather, fixedTime_weather * 1000);
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        // Clears the relogin popup held in CommonData each time this screen starts.
        CommonData.getInstance().setReloginPopup(null);
    }

    @Override
    public void setWeather(JSONObject jsonWeather) {
        tvTempNowWeather.setText(jsonWeather.getString("tmp") + "℃");
        tvWeather.setText(jsonWeather.getString("cond_txt"));
        tvWindWeather.setText("风力：" + jsonWeather.getString("wind_sc"));
        tvAqWeather.setText("空气质量：" + jsonWeather.getString("qlty"));
        tvPm25Weather.setText("PM2.5：" + jsonWeather.getString("pm25"));
        tvTempRangeWeather.setText(jsonWeather.getString("tmp_min") + "℃～" + jsonWeather.getString("tmp_max") + "℃");
        tvDressWeather.setText(jsonWeather.getString("drsg"));
        tvComfortWeather.setText(jsonWeather.getString("comf"));
        // The same sun icon serves as the placeholder while loading, as the fallback for a null
        // model and as the error image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_weather_sun)
                .fallback(R.drawable.icon_weather_sun)
                .error(R.drawable.icon_weather_sun);
        // The cond_img value is sent as the filePath query parameter of the weather image
        // endpoint, and Glide loads the result into the weather icon.
        Glide.with(this).load("http://203.0.113.10:8080/app/weather/getImage?filePath=" + jsonWeather.getString("cond_img")).apply(options).into(ivWeather);
    }

    @Override
    public void setLocation(String province, String city, String district) {
        // A district of "无" means there is no district, so the city is shown instead. district
        // must be non-null because equals is called on it.
        if (!district.equals("无")) {
            tvLocation.setText(district);
        } else {
            tvLocation.setText(city);
        }
        // Stored so the weather timer can fetch again for the same place without another location
        // lookup.
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mPresenter.getWeather(province, city, district);
    }

    @Override
    public void setDeviceInfoList(List<DeviceInfo> deviceInfoList) {
        // Sorts in place, which needs DeviceInfo to be Comparable. The caller's list is reordered
        // and then held by reference.
        Collections.sort(deviceInfoList);
        mPauList = deviceInfoList;
        // For an empty list no adapter is created, so the next refreshDeviceInfoList call comes
        // back here to build it.
        if (mPauList != null && mPauList.size() != 0) {
            mPauList.get(mCurPostion).setSelected(true);
            setDevParams(mPauList.get(mCurPostion));
            mPauListAdapter = new PauListAdapter(this, mPauList);
            lvPauList.setAdapter(mPauListAdapter);
            // One listener serves key selection and clicks. It clears every selected flag, marks
            // the chosen row, redraws, remembers the index and shows that device's readings.
            final AdapterView.OnItemSelectedListener onSelect = new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    for (int i = 0; i < mPauList.size(); i++) {
                        mPauList.get(i).setSelected(false);
                    }
                    mPauList.get(position).setSelected(true);
                    mPauListAdapter.notifyDataSetChanged();
                    mCurPostion = position;
                    setDevParams(mPauList.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            };
            lvPauList.setOnItemSelectedListener(onSelect);
            // A tap in touch mode selects no row, so a click selects it as the keys do.
            lvPauList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onSelect.onItemSelected(parent, view, position, id);
                }
            });
        }
    }

    @Override
    public void refreshDeviceInfoList(final List<DeviceInfo> deviceInfoList) {
        Collections.sort(deviceInfoList);
        mPauList = deviceInfoList;
        if (mCurPostion >= mPauList.size()) {
            mCurPostion = 0;
        }
        if (mPauListAdapter == null) {
            setDeviceInfoList(mPauList);
            return;
        }
        if (!mPauList.isEmpty()) {
            // The new list holds the objects now, so the selected flag is set on whichever object
            // sits at the remembered index.
            mPauList.get(mCurPostion).setSelected(true);
            setDevParams(mPauList.get(mCurPostion));
        }
        // The adapter gets the new list reference before the redraw, or it would keep drawing the
        // old objects.
        mPauListAdapter.setDeviceList(mPauList);
        mPauListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Only the first back event opens the dialog, and returning true stops default back
        // handling. Auto-repeats of a held back key go to the default handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            showExitDialog();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void setDevParams(DeviceInfo deviceInfo) {
        // Only devices whose status is DeviceStatusInfo_PAU update the panels; any other status
        // leaves the previous readings on screen. Offline overrides the power state: off shows
        // gray and running shows white.
        if (deviceInfo.getStatusInfo() instanceof DeviceStatusInfo_PAU) {
            DeviceStatusInfo_PAU statusInfo_pau = (DeviceStatusInfo_PAU) deviceInfo.getStatusInfo();
            if (deviceInfo.getStatus() == DeviceInfo.STATUS_OFFLINE) {
                tvMacTable.setText("离线");
                tvMacTable.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.red_text));
            } else {
                if (statusInfo_pau.getPowerSwitch() == 0) {
                    tvMacTable.setText("关机");
                    tvMacTable.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_dark));
                } else {
                    tvMacTable.setText("运行");
                    tvMacTable.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.white));
                }
            }
            tvTempDevCircle.setText(statusInfo_pau.getCurrentTemperature() + "");
            tvTempTable.setText(statusInfo_pau.getCurrentTemperature() + "");
            tvWindTable.setText(DeviceStatusInfo_PAU.getWindNameByValue(statusInfo_pau.getWindSpeed()));
            tvCo2DevCircle.setText(statusInfo_pau.getCarbonDioxide() + "");
            tvCo2Table.setText(statusInfo_pau.getCarbonDioxide() + "");
            tvPm25DevCircle.setText(statusInfo_pau.getPM25() + "");
            tvPm25Table.setText(statusInfo_pau.getPM25() + "");
            tvHumidityDevCircle.setText(statusInfo_pau.getHumidity() + "");
            tvHumidityTable.setText(statusInfo_pau.getHumidity() + "");
            // Only PM2.5 and CO2 get level styling here. The temperature and humidity level views
            // are not touched.
            setLevel(llPm25, ivLevelPm25Dev, tvPm25Table, DeviceStatusInfo_PAU.getLevelPm25(statusInfo_pau.getPM25()));
            setLevel(llC02, ivLevelCo2Dev, tvCo2Table, DeviceStatusInfo_PAU.getLevelCo2(statusInfo_pau.getCarbonDioxide()));
        }
    }

    /**
     * Maps level codes 0, 1 and 2 to excellent, general and poor for the panel background, icon
     * and table text colour. Any other code changes nothing, so the previous styling stays.
     */
    private void setLevel(LinearLayout llCircle, ImageView ivLevelFlag, TextView tvTable, int levelCode) {
        switch (levelCode) {
            case 0:
                llCircle.setBackgroundResource(R.drawable.bg_level_excellent);
                ivLevelFlag.setImageResource(R.drawable.icon_level_excellent);
                tvTable.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.white));
                break;
            case 1:
                llCircle.setBackgroundResource(R.drawable.bg_level_general);
                ivLevelFlag.setImageResource(R.drawable.icon_level_general);
                tvTable.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.orange_main));
                break;
            case 2:
                llCircle.setBackgroundResource(R.drawable.bg_level_poor);
                ivLevelFlag.setImageResource(R.drawable.icon_level_poor);
                tvTable.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.red_text));
                break;
        }
    }

    @Override
    public void initConfirmPopup(boolean isToUpgrade, String url_upgrade) {
        // The dialog appears only when the presenter reports an upgrade. The URL is passed on to
        // the dialog's update button.
        if (isToUpgrade) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            showCheckUpdateDialog(url_upgrade);
        }
    }

    /**
     * 显示退出确认对话框
     */
    private void showExitDialog() {
        // Cancelling and dropping the old dialog first means repeated back presses show one
        // dialog, not a stack.
        if (mExitDialog != null) {
            mExitDialog.cancel();
            mExitDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_hint);
        builder.setMessage(R.string.dialog_content_exit);
        // The negative button exits the whole application through BaseApplication. The positive
        // button logs out through the presenter.
        builder.setNegativeButton(R.string.dialog_btn_exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                BaseApplication.getInstance().exitApp();
            }
        });
        builder.setPositiveButton(R.string.dialog_btn_logout, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                mPresenter.logout();
            }
        });
        mExitDialog = builder.create();
        mExitDialog.show();
    }

    /**
     * 显示版本更新对话框
     */
    private void showCheckUpdateDialog(final String url_upgrade) {
        // Replaces any open update dialog so repeated update checks from the weather timer do not
        // stack prompts.
        if (mCheckVersionDialog != null) {
            mCheckVersionDialog.cancel();
            mCheckVersionDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_hint);
        builder.setMessage(R.string.mine_content_confirm_download);
        // Cancel has no action of its own; the dialog just closes.
        builder.setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        builder.setPositiveButton(R.string.dialog_btn_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // A fresh helper is built per click with this activity as its context, and the
                // upgrade starts from the URL captured when the dialog was built.
                versionCheckUtil = new VersionCheckUtil(MainActivity.this);
                versionCheckUtil.toUpgrade(url_upgrade);
            }
        });
        mCheckVersionDialog = builder.create();
        mCheckVersionDialog.show();
    }
}

/*
 * Lets the user pick a place from a map that shows the device's own location layer and lists
 * points of interest near a stored search centre. The first successful location fix sets that
 * centre and starts an asynchronous search, and so does every stop of the camera. The keyboard's
 * search action repeats the search at the stored centre with the typed keyword. onPoiSearched
 * refills the list shared with the adapter. Tapping a row posts that LocationInfo as a sticky
 * event and closes the screen.
 */
package com.velbeza.slac.func.home.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.model.biz.LocationInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressMapActivity extends BaseActivity implements LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener {
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.rcv_result)
    RecyclerView recyclerview;
    /**
     * Taken from mapView once in onCreate. setMapListener and onLocationChanged use it, so they
     * depend on onCreate having set it first.
     */
    private AMap aMap;
    private AMapLocationClient mLocationClient = null;//定位发起端
    public AMapLocationClientOption mLocationOption = null;//定位参数
    private LocationSource.OnLocationChangedListener mListener = null;//定位监听器
    /**
     * Stays true until the first successful fix has been handled. Later fixes, which arrive every
     * 2000 ms, then neither move the camera nor search again.
     */
    private boolean isFirstLoc = true; // 是否首次定位标志
    /**
     * Stored search centre, together with LonTitude. It stays null until the first fix or camera
     * stop, and the keyboard search reads it.
     */
    private Double Latitude;
    private Double LonTitude;
    /**
     * The one list instance handed to myAdapter. It is cleared and refilled in place and never
     * replaced, so notifyDataSetChanged alone updates the rows.
     */
    private List<LocationInfo> mList;
    private BaseQuickAdapter<LocationInfo, BaseViewHolder> myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Privacy consent is reported to the search service here, before setSearchApi builds any
        // PoiSearch.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        // The map view must get onCreate with the saved state before getMap is called. mapView is
        // used right after super.onCreate, so it must already be bound by then.
        mapView.onCreate(savedInstanceState);
        // aMap is null on each fresh creation, so this block sets the map up once. It makes this
        // activity the location source and turns on the location button and layer, and the map
        // then calls activate.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            aMap.setLocationSource(this);// 设置定位监听
            uiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        }
        // setShowList creates mList and myAdapter, which setSearchApi clears. They must exist
        // before the first location or camera callback reaches setSearchApi.
        location();
        setMapListener();
        setShowList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // mLocationClient stays null if creating it in location() threw, and this check then skips
        // teardown. Otherwise location updates are stopped before the client is destroyed.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            // The map view follows the activity's resume and pause, so its drawing starts and
            // stops with the screen.
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    private void location() {
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(this);
            mLocationOption = new AMapLocationClientOption();
            // Asks for high-accuracy fixes with a resolved address, repeated every 2000 ms, with
            // active Wi-Fi scans and mock locations refused. Each fix arrives in
            // onLocationChanged.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocation(false);
            mLocationOption.setWifiActiveScan(true);
            mLocationOption.setMockEnable(false);
            mLocationOption.setInterval(2000);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        } catch (Exception e) {
            // A failure while creating or starting the client is only printed. No fix then
            // arrives, so the list fills only after the user moves the camera.
            e.printStackTrace();
        }
    }

    public void setMapListener() {
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

                LogUtil.e("onCameraChangeFinish", "\n纬度" + cameraPosition.target.latitude + "\n" + "经度" + cameraPosition.target.longitude + "\n" + cameraPosition.toString());
                // Each camera stop, whether from a drag or any other move, replaces the stored
                // centre and searches around the new one, so the list follows the map's centre.
                Latitude=cameraPosition.target.latitude;
                LonTitude=cameraPosition.target.longitude;
                setSearchApi(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });
    }

    /**
     * Clears the list right away; onPoiSearched fills it later with the results. The keyword comes
     * from etKey, which may be empty, and the city is left blank. The query asks for 20 items per
     * page within 10000 m of (wei, jing).
     */
    public void setSearchApi(Double wei, Double jing) {
        mList.clear();
        myAdapter.notifyDataSetChanged();
        PoiSearch.Query query = new PoiSearch.Query(etKey.getText().toString(), "", "");
        query.setPageSize(20);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(wei, jing), 10000));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    public void setShowList() {
        mList = new ArrayList<>();
        myAdapter = new BaseQuickAdapter<LocationInfo, BaseViewHolder>(R.layout.map_address_item, mList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, LocationInfo locationInfo) {
                // Each row shows the POI title as its heading and the joined address2 as its
                // subtitle.
                baseViewHolder.setText(R.id.tv_title, locationInfo.getAddress());
                baseViewHolder.setText(R.id.tv_sub_title, locationInfo.getAddress2());
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // i indexes mList, which is the adapter's data. The event is sticky, so a
                // subscriber that registers after this screen has closed still receives the chosen
                // place.
                EventBus.getDefault().postSticky(mList.get(i));
                finish();
            }
        });
    }

    @Override
    protected void setViewAndData() {
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Searches on the keyboard's search action, which comes without a key event, or on
                // IME_NULL with a key event, such as Enter. Returning true consumes the action.
                if (i == EditorInfo.IME_ACTION_SEARCH || (i == EditorInfo.IME_NULL && null != keyEvent)) {
                    // Searches around the last stored centre, which is the first fix or the last
                    // camera stop; before either there is no centre and nothing is searched.
                    if (Latitude != null && LonTitude != null) {
                        setSearchApi(Latitude,LonTitude);
                    }
                    return true;
                }
                return false;
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the screen without posting any place.
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_map;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected String getMyTitle() {
        return null;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The map hands over this listener when the location layer becomes active.
        // onLocationChanged passes only the first fix to it, so the map can draw the own position.
        mListener = listener;

    }

    @Override
    public void deactivate() {
        // Cleared when the map turns the location layer off.
        mListener = null;
    }

    /**
     * Replaces the list with the returned POIs, so the answer to an earlier search at the same
     * spot is not listed twice. A failed search (a code other than success) leaves the list as it
     * is. Entries with the same address are not merged.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result is treated the same as a failed code.
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        mList.clear();
        PoiSearch.Query query = poiResult.getQuery();
        List<PoiItem> poiItems = poiResult.getPois();
        for (PoiItem poiItem : poiItems) {
            LogUtil.e("onPoiSearched",
                    "\ngetAdCode" + poiItem.getAdCode() +
                            "\ngetAdName" + poiItem.getAdName() +
                            "\ngetBusinessArea" + poiItem.getBusinessArea() +
                            "\ngetCityCode" + poiItem.getCityCode() +
                            "\ngetCityName" + poiItem.getCityName() +
                            "\ngetDirection" + poiItem.getDirection() +
                            "\ngetEmail" + poiItem.getEmail() +
                            "\ngetParkingType" + poiItem.getParkingType() +
                            "\ngetPoiId" + poiItem.getPoiId() +
                            "\ngetPostcode" + poiItem.getPostcode() +
                            "\ngetProvinceCode" + poiItem.getProvinceCode() +
                            "\ngetProvinceName" + poiItem.getProvinceName() +
                            "\ngetShopID" + poiItem.getShopID() +
                            "\ngetSnippet" + poiItem.getSnippet() +
                            "\ngetTel" + poiItem.getTel() +
                            "\ngetTitle" + poiItem.getTitle() +
                            "\ngetTypeCode" + poiItem.getTypeCode() +
                            "\ngetTypeDes" + poiItem.getTypeDes() +
                            "\ngetWebsite" + poiItem.getWebsite() +
                            "\ngetDistance" + poiItem.getDistance() +
                            "\ngetEnter" + poiItem.getEnter() +
                            "\ngetExit" + poiItem.getExit() +
                            "\ngetIndoorData" + poiItem.getIndoorData() +
                            "\ngetLatLonPoint" + poiItem.getLatLonPoint() +
                            "\ngetPhotos" + poiItem.getPhotos() +
                            "\ngetPoiExtension" + poiItem.getPoiExtension() +
                            "\ngetSubPois" + poiItem.getSubPois() +
                            "\n");

                String pronvince = poiItem.getCityName();
                String city = poiItem.getAdName();//市区
                String area = poiItem.getBusinessArea();//区域
                String snippet = poiItem.getSnippet();//具体城市下面的街道？
                String title = poiItem.getTitle();//具体地址
                LocationInfo locationInfo = new LocationInfo();
                // city takes the POI's city name and province its province name, whatever the
                // local variable names say.
                locationInfo.city = pronvince;
                locationInfo.province = poiItem.getProvinceName();
                locationInfo.area = area;
                locationInfo.setAddress(title);
                // Joins city name, ad name, business area and snippet with no separator, so the
                // parts "A", "B", "C" and "D" give "ABCD".
                locationInfo.setAddress2(pronvince + city + area + snippet);
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                // These are the POI's own coordinates, not the search centre, so the chosen place
                // carries its own position.
                locationInfo.setLatitude(latLonPoint.getLatitude());
                locationInfo.setLonTitude(latLonPoint.getLongitude());
                mList.add(locationInfo);
            }
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    // 定位结果回调函数
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location is ignored.
        if (amapLocation != null) {
            // Error code 0 marks a successful fix, and any other code goes to the error branch.
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                // 如果不设置标志位，此时再拖动地图时，它会不断将地图移动到当前的位置
                if (isFirstLoc) {
                    // The first fix becomes the stored centre and starts the first search before
                    // the camera is moved to it.
                    Latitude=amapLocation.getLatitude();
                    LonTitude=amapLocation.getLongitude();
                    setSearchApi(amapLocation.getLatitude(), amapLocation.getLongitude());
                    //设置缩放级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    //将地图移动到定位点
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                    //点击定位按钮 能够将地图的中心移动到定位点
                    mListener.onLocationChanged(amapLocation);
                    //获取定位信息
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(amapLocation.getCountry() + ""
                            + amapLocation.getProvince() + ""
                            + amapLocation.getCity() + ""
                            + amapLocation.getProvince() + ""
                            + amapLocation.getDistrict() + ""
                            + amapLocation.getStreet() + ""
                            + amapLocation.getStreetNum());
                    // Set only here, after a successful fix has been fully handled.
                    isFirstLoc = false;
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                LogUtil.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                // Shown for every failed fix, so repeated failures toast again every 2000 ms.
                // isFirstLoc stays true, so the next successful fix is still handled as the first.
                ToastUtil.showShortToast("定位失败");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}

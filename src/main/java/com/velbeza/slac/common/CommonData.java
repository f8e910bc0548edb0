/*
 * Holds the app's shared constants (server base URLs, event key strings, request codes, upgrade
 * status codes) along with public mutable static device lists and helpers built on them. Instance
 * helpers are reached through the single instance that getInstance returns. They group or filter
 * DeviceInfo lists by numeric device type, make copies of the undistributed list, and track one
 * re-login popup. The static helpers build scene icon ids and help question and answer pairs from
 * app resources, so those need BaseApplication's context to be ready.
 */
package com.velbeza.slac.common;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.func.mine.model.ProblemBean;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonData {
    /**
     * Not final, so this can be reassigned at runtime, unlike BASE_URL_OLD below.
     */
    public static String BASE_URL = "http://app.example:8080/slzgweb/";
    public static String BASE_URL_Map = "http://api.tianditu.gov.cn";
    public static final String BASE_URL_OLD = "http://app.example:8080/slzgweb/";
    /**
     * Computed once when the class initializes, from whatever BASE_URL holds at that moment, so a
     * later reassignment of BASE_URL does not change this value.
     */
    public static final String BASE_URL_IMG =  CommonData.BASE_URL + "weather/getImage?filePath=";
    public static final String BASE_URL_SPEAKER = "https://speaker.example/";

    public static final String PATH_RES = "/SLAC";
    public static final String EVENT_RE_LOGIN = "reLogin";
    public static final String EVENT_REFRESH_ALL = "getAllDeviceInfo";
    public static final String EVENT_REFRESH_ALL_INFO = "refreshAllDeviceInfo";
    public static final String EVENT_REFRESH_HOME_ALL = "getHomeFragmentAllDeviceInfo";
    public static final String EVENT_REFRESH_ADDRESS = "refreshAddress";
    public static final String EVENT_CHANGE_DEVICE_INFO = "changeDeviceInfo";
    public static final String EVENT_UNBIND_DEVICE_SHARED = "unbindDeviceShared";
    public static final String EVENT_SCENE_SELECT_DEVICE = "sceneselectDevice";
    public static final String EVENT_CHANGE_SCENE = "changeScene";
    public static final String EVENT_SET_SCENE_NAME = "setSceneName";
    public static final String EVENT_SET_SCENE_ICON = "setSceneIcon";
    public static final String EVENT_SET_SCENE_DEVICE_PPE = "setSceneDevicePpe";
    public static final String EVENT_CHANGE_SCHEDULE_ALL = "changeScheduleAll";
    public static final String EVENT_CHANGE_SCHEDULE_ONE = "changeScheduleOne";


    public static final String TYPE_MESSAGE_NUM_UPDATE = "TYPE_MESSAGE_NUM_UPDATE";

    /**
     * Public static mutable flag with no synchronization; every reader and writer in the process
     * shares the same value, starting at true.
     */
    public static boolean isToRefresh = true;//临时变量

    /**
     * These lists are public, static and mutable, so any caller can add to, clear or replace them;
     * getDeviceInfoListByType reads mAllDeviceList at the moment it is called.
     */
    public static List<DeviceInfo> mLinkSubdeviceList = new ArrayList<>(); //包含子设备的空调列表
    public static List<DeviceInfo> mAllWifiList = new ArrayList<>();    //所有Wifi设备的列表
    public static List<DeviceInfo> mAllDeviceList = new ArrayList<>();    //wifi设备列表
    public static List<DeviceInfo> mAllPauDeviceList = new ArrayList<>(); //旧版主界面的全热交换器列表

    //定时任务界面，日期标识
    public static List<String> DATE_LIST_TAG = Arrays.asList("周日", "周一", "周二", "周三", "周四", "周五", "周六");
    //场景，场景名称
    public static List<String> SCENENAME_LIST_TAG = Arrays.asList("离家", "回家", "睡眠", "读书", "就餐");

    /**
     * Shared static flag starting false; like isToRefresh it is read and written directly, with no
     * locking.
     */
    public static boolean isClick=false;//用于辨别点击

    //遥控器区域，参数：0模式，1页面，2风速
    public final static int FLAG_POS_MODE = 0;
    /**
     * The three position flags are 0, 1 and 2 and name the mode, page and wind speed areas; they
     * must stay distinct for a caller to tell the areas apart.
     */
    public final static int FLAG_POS_PAGE = 1;
    public final static int FLAG_POS_WIND = 2;

    public final static int CTRL_TRI_ANIMATION_TIME = 350;//遥控器点击出现三角形动画时间

    //请求参数
    public final static int REQUEST_MODIFY_DEVICE_NICK = 10;
    /**
     * Request codes run from 10 to 19 with 18 unused; a new code has to differ from all of these
     * so that results can be told apart.
     */
    public final static int REQUEST_MODIFY_ROOM_NAME = 11;
    public final static int REQUEST_CODE_SCAN = 12;
    public final static int REQUEST_CODE_LOCATION = 13;
    public final static int REQUEST_CODE_SCAN_PERMISSION = 14;
    public final static int REQUEST_CODE_SELECT_DEVICE = 15;
    public final static int REQUEST_CODE_SCENE_CUSTOM_PPE = 16;
    public final static int REQUEST_CODE_STORAGE = 17;
    public final static int REQUEST_CODE_PICK_CITY = 19;

    //解绑返回信息
    public final static String UNBIND_DEV_SUCCESS = "success";
    public final static String UNBIND_DEV_FAIL = "fail";

    //升级状态
    public static final int UPGRADE_STATUS_UPGRADE_ERROR = -1;
    /**
     * All upgrade error statuses are negative, from -1 to -5, each marking a different failure
     * stage.
     */
    public static final int UPGRADE_STATUS_FIRMWARE_DOWNLOAD_ERROR = -2;
    public static final int UPGRADE_STATUS_FIRMWARE_CHECK_ERROR = -3;
    public static final int UPGRADE_STATUS_FIRMWARE_BURN_ERROR = -4;
    public static final int UPGRADE_STATUS_GET_STATUS_ERROR = -5;

    /**
     * Public static int starting at 1, shared process-wide and changed directly by callers.
     */
    public static int isControl = 1;
    /**
     * Created eagerly when the class loads; with the private constructor below, this is the only
     * instance that can exist.
     */
    private static CommonData commonData = new CommonData();

    public static final String USER_MANUAL_URL = "https://qr71.cn/oOiFHT/qd12RMU";
    public static final String USER_YISI_URL_NEW = "https://speaker.example/speaker/%E4%B8%89%E8%8F%B1%E6%99%BA%E8%83%BD%E7%A9%BA%E8%B0%83APP%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E4%BF%9D%E6%8A%A4%E6%94%BF%E7%AD%96.html";
    public static final String YongHuShouCe = "http://203.0.113.10:8080/slzgweb/static/dataimg/userReader3.pdf";

    private CommonData(){}

    /**
     * The field is already set at class load, so this just returns the same object on every call.
     */
    public synchronized static CommonData getInstance(){
        return commonData;
    }

    /***
     * 根据传入的设备分类列表获取该列表的map类型分组列表
     */
    public List<Map<String, Object>> getDeviceMapList(List<DeviceInfo> deviceInfoList) {
        List<Map<String, Object>> mapList = new ArrayList<>();
        List<DeviceInfo> airList = new ArrayList<>();
        List<DeviceInfo> fanList = new ArrayList<>();
        List<DeviceInfo> sensorList = new ArrayList<>();
        // Sorts by getDeviceType: 0 into airList, 1 into fanList, 2 into sensorList; any other
        // type is dropped. A null list throws at size().
        for (int i = 0; i < deviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = deviceInfoList.get(i);
            if (deviceInfo.getDeviceType() == 0) {
                airList.add(deviceInfo);
            } else if (1 == deviceInfo.getDeviceType()) {
                fanList.add(deviceInfo);
            }else if (2 == deviceInfo.getDeviceType()) {
                sensorList.add(deviceInfo);
            }
        }
        // Empty groups get no map, and groups are always added in type order 0, 1, 2. For example,
        // types [1, 0, 3, 1] give two maps: type 0 with the second device, then type 1 with the
        // first and fourth; the type 3 device appears in neither.
        if (airList.size() != 0) {
            Map<String, Object> airMap = new HashMap<>();
            airMap.put("deviceType", 0);
            airMap.put("deviceList", airList);
            mapList.add(airMap);
        }
        if (fanList.size() != 0) {
            Map<String, Object> airMap = new HashMap<>();
            airMap.put("deviceType", 1);
            airMap.put("deviceList", fanList);
            mapList.add(airMap);
        }
        if(sensorList.size() != 0){
            Map<String, Object> sensorMap = new HashMap<>();
            sensorMap.put("deviceType", 2);
            sensorMap.put("deviceList", sensorList);
            mapList.add(sensorMap);
        }
        return mapList;
    }

    /***
     * 根据传入的类型获取指定类型的设备列表
     */
    public List<DeviceInfo> getDeviceInfoListByType(int deviceType){
        // Returns a new list, so changing it leaves mAllDeviceList alone, but the DeviceInfo
        // objects are the same ones; order follows mAllDeviceList, and no match gives an empty
        // list.
        List<DeviceInfo> list = new ArrayList<>();
        for (int i = 0; i < mAllDeviceList.size(); i++) {
            DeviceInfo deviceInfo = mAllDeviceList.get(i);
            if(deviceType == deviceInfo.getDeviceType()){
                list.add(deviceInfo);
            }
        }
        return list;
    }

    /**
     * Held on the singleton, so there is at most one tracked re-login popup at a time.
     */
    private BasePopupView reloginPopup = null;
    public void setReloginPopup(BasePopupView base){
        // Passing null dismisses the current popup if it is showing and then clears the reference;
        // passing a new popup only replaces the reference and does not dismiss the old one.
        if(base == null){
            if(reloginPopup != null && reloginPopup.isShow())
                reloginPopup.dismiss();
        }
        reloginPopup = base;
    }
    public BasePopupView getReloginPopup(){
        return reloginPopup;
    }

    /**
     * Seven unselected icons at indexes 0 to 6, the same positions getSelectedSceneIcon maps to
     * selected icons; a new list is built on every call.
     */
    public static List<Integer> getUnselectedSceneIconList(){
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.icon_scene_0_unselect);
        list.add(R.drawable.icon_scene_1_unselect);
        list.add(R.drawable.icon_scene_2_unselect);
        list.add(R.drawable.icon_scene_3_unselect);
        list.add(R.drawable.icon_scene_4_unselect);
        list.add(R.drawable.icon_scene_5_unselect);
        list.add(R.drawable.icon_scene_6_unselect);
        return list;
    }

    public static List<DeviceInfo> mUndistributedDeviceList = new ArrayList<>();//记录未分配的组列表

    /**
     * Gives a new list holding the same DeviceInfo objects as mUndistributedDeviceList, so callers
     * can reorder or trim it without touching the shared list.
     */
    public List<DeviceInfo> getmUndistributedDeviceList(){
        List<DeviceInfo> temp = new ArrayList<>();

        // Collections.copy needs the destination to be at least as long as the source, so temp is
        // first filled with one placeholder per source element. With 3 source devices, temp gets 3
        // placeholders, which are then overwritten slot by slot; an empty source gives an empty
        // list.
        List<DeviceInfo> list = new ArrayList<>();
        for (int i = 0; i < mUndistributedDeviceList.size(); i++) {
            list.add(new DeviceInfo());
        }
        temp.addAll(list);
        Collections.copy(temp, mUndistributedDeviceList);
        return temp;
    }

    /**
     * 获取帮助问题列表
     * @return
     */
    public static List<ProblemBean> getProblemList(){
        // Builds 22 question and answer pairs, problem_infoN with answer_infoN for N from 1 to 22,
        // in that order; resources are read again on each call, so the text follows the current
        // resources.
        List<ProblemBean> problemList = new ArrayList<>();
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info1), BaseApplication.getContext().getResources().getString(R.string.answer_info1)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info2), BaseApplication.getContext().getResources().getString(R.string.answer_info2)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info3), BaseApplication.getContext().getResources().getString(R.string.answer_info3)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info4), BaseApplication.getContext().getResources().getString(R.string.answer_info4)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info5), BaseApplication.getContext().getResources().getString(R.string.answer_info5)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info6), BaseApplication.getContext().getResources().getString(R.string.answer_info6)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info7), BaseApplication.getContext().getResources().getString(R.string.answer_info7)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info8), BaseApplication.getContext().getResources().getString(R.string.answer_info8)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info9), BaseApplication.getContext().getResources().getString(R.string.answer_info9)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info10), BaseApplication.getContext().getResources().getString(R.string.answer_info10)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info11), BaseApplication.getContext().getResources().getString(R.string.answer_info11)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info12), BaseApplication.getContext().getResources().getString(R.string.answer_info12)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info13), BaseApplication.getContext().getResources().getString(R.string.answer_info13)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info14), BaseApplication.getContext().getResources().getString(R.string.answer_info14)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info15), BaseApplication.getContext().getResources().getString(R.string.answer_info15)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info16), BaseApplication.getContext().getResources().getString(R.string.answer_info16)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info17), BaseApplication.getContext().getResources().getString(R.string.answer_info17)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info18), BaseApplication.getContext().getResources().getString(R.string.answer_info18)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info19), BaseApplication.getContext().getResources().getString(R.string.answer_info19)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info20), BaseApplication.getContext().getResources().getString(R.string.answer_info20)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info21), BaseApplication.getContext().getResources().getString(R.string.answer_info21)));
        problemList.add(new ProblemBean(BaseApplication.getContext().getResources().getString(R.string.problem_info22), BaseApplication.getContext().getResources().getString(R.string.answer_info22)));
        return problemList;
    }

    /**
     * 根据传入的问题描述查找对应的问题答案
     * @param problemInfo
     * @return
     */
    public static ProblemBean getProblemBean(String problemInfo){
        // Returned unchanged when nothing matches, so callers get a pair of empty strings instead
        // of null.
        ProblemBean problemBean = new ProblemBean("", "");
        // Rebuilds all 22 pairs from resources on every lookup.
        List<ProblemBean> problemList = getProblemList();
        for(int i = 0; i < problemList.size(); i++){
            ProblemBean temp = problemList.get(i);
            // Exact, case-sensitive match on the question text, and the first match wins; a null
            // argument is never equal under String.equals, so it ends with the empty default.
            if(temp.getProblemInfo().equals(problemInfo)){
                problemBean = temp;
                break;
            }
        }
        return problemBean;
    }

    /**
     * 根据场景位置获取场景图标对应的资源id
     * @param position
     * @return
     */
    public static int getSelectedSceneIcon(int position){
        // Also the fallback for any position outside 0 to 6; for example, position 7 or -1 returns
        // icon_scene_0_select.
        int res = R.drawable.icon_scene_0_select;
        switch (position){
            case 0: res = R.drawable.icon_scene_0_select;break;
            case 1: res = R.drawable.icon_scene_1_select;break;
            case 2: res = R.drawable.icon_scene_2_select;break;
            case 3: res = R.drawable.icon_scene_3_select;break;
            case 4: res = R.drawable.icon_scene_4_select;break;
            case 5: res = R.drawable.icon_scene_5_select;break;
            case 6: res = R.drawable.icon_scene_6_select;break;
        }
        return res;
    }
}

/*
 * Callback contract a presenter uses to push home-screen data into its view: location, a notice,
 * weather, address lists and trees, rooms, schedules, device lists and the app version name. Every
 * method returns void, so the get-prefixed ones are not getters. They are deliveries that hand the
 * fetched result to the view.
 */
package com.velbeza.slac.func.home.view.impl;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.configure.RoomInfo;
import com.velbeza.slac.common.sceneconfig.GroupSceneInfo;
import com.velbeza.slac.func.home.model.biz.AddressListBean;
import com.velbeza.slac.func.home.model.biz.AddressTreeBean;
import com.velbeza.slac.func.home.model.biz.NoticeMessageBean;
import com.velbeza.slac.func.home.model.biz.RoomWithStatus;

import java.util.List;
import java.util.Map;

public interface IHomeView extends BaseView {
    void setLocation(String province, String city, String district);

    void getNoticeMessage(NoticeMessageBean noticeMessage);

    void setNoDevicesHint(boolean hint);

    void setListFlagAc(int flag);

    void getDevAddressStoreList(List<AddressListBean> addressListBeans);

    void getUnboundAddressStoreList(List<RoomWithStatus> roomList);

    void getAddressDetail(AddressListBean addressListBean);

    void buildAddress();

    void setValue(String temp);

    void setWeather(JSONObject weatherObject);

    void buildNewRoom(RoomWithStatus roomWithStatus);

    void setScheduleList(List<GroupSceneInfo> scheduleList);

    void getDevAddressStoreTree(List<AddressTreeBean> addressTreeBeans);

    /**
     * Both this method and refreshDeviceInfoList take a room list and a parallel list of device
     * maps keyed by String, so callers pass the two lists together.
     */
    void setDeviceInfoList(List<RoomInfo> roomInfos, List<Map<String, Object>> deviceInfos);

    void refreshDeviceInfoList(List<RoomInfo> roomInfos, List<Map<String, Object>> deviceInfos);

    /**
     * The boolean picks the popup's mode, and the two ids name the room and device it acts on.
     */
    void initConfirmPopup(boolean isRecovery, String roomId, String deviceId);

    void getAPPVersionName(String versionName);
}

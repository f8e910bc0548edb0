/*
 * Carries one bound device between screens. writeToParcel and the Parcel constructor move it
 * across component boundaries, and compareTo lets lists sort by internalAddress. A Parcel has no
 * keys, so the two Parcel methods must name the same fields in the same order with matching read
 * and write types; adding a field to one and not the other shifts every later value. selected is
 * not written, so a copy rebuilt from a Parcel starts unselected.
 */
package com.velbeza.slac.common.configure;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeza.slac.common.sceneconfig.MySceneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息。由 fastjson 从云端绑定列表（/uc/listBindingByAccount、/uc/listBindingByDev）和
 * 自有服务器的 deviceList 填充，字段名即 JSON 的 key；statusInfo 为 DeviceStatusInfo_AC/_PAU/_Water。
 */
public class DeviceInfo implements Parcelable, Comparable<DeviceInfo> {

    /**
     * getDeviceList 的 owned 参数：-1 不传，即全部
     */
    public static final int OWNED_ALL = -1;
    /**
     * 管理员（拥有者）；0 为被分享者
     */
    public static final int OWNED_MANAGER = 1;
    /**
     * 设备状态：0 未激活，1 在线，3 离线，8 禁用
     */
    public static final int STATUS_OFFLINE = 3;

    private String id;              //自有服务器中的设备id
    private String iotId;
    private String productKey;
    private String nickName;
    private String mac;
    private String firmwareVersion;
    /**
     * Holds one of the codes listed on STATUS_OFFLINE's comment; only the offline code has a
     * constant here.
     */
    private int status;
    private int owned;
    private String identityId;
    private String identityAlias;
    private int deviceType;         //0 空调，1 热泵/水模块，2 新风
    private int typeCode;
    private int internalAddress;
    private int cloudAddress;
    private String roomId;
    private String roomName;
    private Object statusInfo;
    private List<MySceneInfo> mySceneInfoList = new ArrayList<>();   // 定时未取回前为空列表
    /**
     * Left out of the Parcel, so it is UI state local to this one instance.
     */
    private boolean selected;       //旧版主界面列表中被选中

    /**
     * Leaves every field at its Java default except the scene list, which starts empty.
     */
    public DeviceInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reading an int where a string was written
     * would misalign every value after it.
     */
    protected DeviceInfo(Parcel in) {
        id = in.readString();
        iotId = in.readString();
        productKey = in.readString();
        nickName = in.readString();
        mac = in.readString();
        firmwareVersion = in.readString();
        status = in.readInt();
        owned = in.readInt();
        identityId = in.readString();
        identityAlias = in.readString();
        deviceType = in.readInt();
        typeCode = in.readInt();
        internalAddress = in.readInt();
        cloudAddress = in.readInt();
        roomId = in.readString();
        roomName = in.readString();
        // Passing the app's class loader lets a Parcelable status object of an app class be
        // rebuilt; the framework's default loader may not find app classes.
        statusInfo = in.readValue(DeviceInfo.class.getClassLoader());
        // A list written as null comes back null here, replacing the empty default from the field
        // initializer.
        mySceneInfoList = in.createTypedArrayList(MySceneInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(iotId);
        dest.writeString(productKey);
        dest.writeString(nickName);
        dest.writeString(mac);
        dest.writeString(firmwareVersion);
        dest.writeInt(status);
        dest.writeInt(owned);
        dest.writeString(identityId);
        dest.writeString(identityAlias);
        dest.writeInt(deviceType);
        dest.writeInt(typeCode);
        dest.writeInt(internalAddress);
        dest.writeInt(cloudAddress);
        dest.writeString(roomId);
        dest.writeString(roomName);
        // writeValue handles only types Parcel knows, such as Parcelable, Serializable, strings,
        // boxed primitives, lists and maps; any other class makes this call throw.
        dest.writeValue(statusInfo);
        dest.writeTypedList(mySceneInfoList);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR when unparceling; renaming it breaks
     * every Intent or Bundle that carries a DeviceInfo.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    /**
     * 按内部地址排序
     */
    @Override
    public int compareTo(DeviceInfo o) {
        // Integer.compare avoids the overflow a subtraction could hit; for addresses 3 and 7 it
        // returns a negative value, so 3 sorts first. Different devices with equal addresses
        // compare as 0.
        return Integer.compare(internalAddress, o.internalAddress);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOwned() {
        return owned;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getIdentityAlias() {
        return identityAlias;
    }

    public void setIdentityAlias(String identityAlias) {
        this.identityAlias = identityAlias;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getInternalAddress() {
        return internalAddress;
    }

    public void setInternalAddress(int internalAddress) {
        this.internalAddress = internalAddress;
    }

    public int getCloudAddress() {
        return cloudAddress;
    }

    public void setCloudAddress(int cloudAddress) {
        this.cloudAddress = cloudAddress;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Object getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(Object statusInfo) {
        this.statusInfo = statusInfo;
    }

    public List<MySceneInfo> getMySceneInfoList() {
        return mySceneInfoList;
    }

    public void setMySceneInfoList(List<MySceneInfo> mySceneInfoList) {
        this.mySceneInfoList = mySceneInfoList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

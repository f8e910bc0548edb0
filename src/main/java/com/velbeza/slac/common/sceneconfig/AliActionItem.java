/*
 * Represents one device property action and converts between items and the setProperty JSON shape
 * used by scenes. getActionInfo and getActionArray build JSON from items, and parseActions reads a
 * JSON array back into items. When no propertyName is present, parseActions falls back to a
 * property item named Info0. productKey is filled only by parseActions and the parcel and is not
 * written into the JSON. Instances are Parcelable and write and read their four fields in the same
 * order.
 */
package com.velbeza.slac.common.sceneconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.common.utils.JsonHandleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliActionItem implements Parcelable {
    private String iotId;
    private String propertyName;
    /**
     * Kept as Object because parsed JSON may hold a number, a string or another value; the parcel
     * stores it with writeValue for the same reason.
     */
    private Object propertyValue;
    private String productKey;

    public AliActionItem() {
    }

    public AliActionItem(String iotId, int state, String propertyName, Object propertyValue) {
        this.iotId = iotId;
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }

    /**
     * 输出当前的actionInfo
     * @return
     */
    public JSONObject getActionInfo() {
        Map<String, Object> action = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("propertyName", propertyName);
        params.put("propertyValue", propertyValue);
        action.put("params", params);
        action.put("uri", "action/device/setProperty");
        // fastjson's toJSON turns the nested maps into a JSONObject shaped as
        // {"params":{...},"uri":...}, which is why the cast to JSONObject holds for this Map
        // input.
        JSONObject json = (JSONObject) JSONObject.toJSON(action);
        return json;
    }

    /**
     * 把actionItem集合转成action Array
     * @return
     */
    public JSONArray getActionArray(List<AliActionItem> aliActionInfos) {
        // Reads only the argument and not this item's own fields; a null list throws
        // NullPointerException at size().
        List<JSONObject> actions = new ArrayList<>();
        for (int i = 0;i< aliActionInfos.size();i++){
            actions.add(aliActionInfos.get(i).getActionInfo());
        }
        return JsonHandleUtil.listToArray(actions);
    }

    /**
     * 把actions 转化为actionItem集合
     *
     * @param actions
     * @return
     */
    public static List<AliActionItem> parseActions(JSONArray actions) {
        // A null array yields an empty list, never null.
        List<AliActionItem> aliActionInfos = new ArrayList<>();
        if (actions != null) {

            for (int i = 0; i < actions.size(); i++) {
                // Each element must be a JSONObject whose params entry is also a JSONObject;
                // otherwise the casts throw ClassCastException.
                JSONObject action = (JSONObject) actions.get(i);
                JSONObject params = (JSONObject) action.get("params");
                AliActionItem aliActionInfo = new AliActionItem();
                aliActionInfo.setIotId((String) params.get("iotId"));
                // When params has no propertyName, the value comes from the Info0 entry of the
                // propertyItems object. If params lacks both, propertyItems is null and get throws
                // NullPointerException.
                if (params.get("propertyName") != null){
                    aliActionInfo.setPropertyName((String) params.get("propertyName"));
                    aliActionInfo.setPropertyValue(params.get("propertyValue"));
                }else {
                    aliActionInfo.setPropertyName("Info0");
                    JSONObject propertyItems = (JSONObject) params.get("propertyItems");
                    aliActionInfo.setPropertyValue(propertyItems.get("Info0"));
                }
                aliActionInfo.setProductKey((String) params.get("productKey"));
                aliActionInfos.add(aliActionInfo);
            }
        }
        return aliActionInfos;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public Object getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(Object propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iotId);
        dest.writeString(this.propertyName);
        dest.writeValue(this.propertyValue);
        dest.writeString(this.productKey);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; readValue needs a class
     * loader to rebuild the Object value.
     */
    protected AliActionItem(Parcel in) {
        this.iotId = in.readString();
        this.propertyName = in.readString();
        this.propertyValue = in.readValue(AliActionItem.class.getClassLoader());
        this.productKey = in.readString();
    }

    public static final Creator<AliActionItem> CREATOR = new Creator<AliActionItem>() {
        @Override
        public AliActionItem createFromParcel(Parcel source) {
            return new AliActionItem(source);
        }

        @Override
        public AliActionItem[] newArray(int size) {
            return new AliActionItem[size];
        }
    };
}

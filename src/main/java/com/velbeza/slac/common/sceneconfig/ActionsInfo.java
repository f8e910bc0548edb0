/*
 * Builds the JSON action list for a scene. getActionsInfo turns each AliActionItem into a map that
 * holds a params map (iotId, propertyName, propertyValue) and the fixed setProperty uri, and
 * AliSceneInfo.toAliSceneInfo stores the result as the scene's actions. The Parcelable part
 * carries no fields, so a parcelled instance comes back as an empty object.
 */
package com.velbeza.slac.common.sceneconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.velbeza.slac.common.utils.JsonHandleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionsInfo implements Parcelable {
    /**
     * Static list shared by all calls. getActionsInfo replaces it with a fresh list on each call
     * before filling it, so it holds only the actions from the most recent call.
     */
    private static List<Map<String, Object>> mActions = new ArrayList<>();
    private static final String uri = "action/device/setProperty";
    public ActionsInfo() {
    }

    /**
     * 传递getActionInfo的List
     *
     * @param aliActionInfos
     */


    public static JSONArray getActionsInfo(List<AliActionItem> aliActionInfos) {
        mActions = new ArrayList<>();
        List<Map<String, Object>> mActionsTemp = new ArrayList<>();
        for (AliActionItem actionInfo : aliActionInfos) {
            Map<String, Object> action = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("iotId", actionInfo.getIotId());
            params.put("propertyName", actionInfo.getPropertyName());
            params.put("propertyValue", actionInfo.getPropertyValue());
            action.put("params", params);
            action.put("uri", uri);
            mActions.add(action);
        }
        // An empty input list yields null rather than an empty array, so callers that store the
        // result must accept a missing actions value.
        if (mActions.size() == 0) {
            return null;
        } else {
            return JsonHandleUtil.listToArray(mActions);
        }
    }

    protected ActionsInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ActionsInfo> CREATOR = new Creator<ActionsInfo>() {
        @Override
        public ActionsInfo createFromParcel(Parcel in) {
            return new ActionsInfo(in);
        }

        @Override
        public ActionsInfo[] newArray(int size) {
            return new ActionsInfo[size];
        }
    };
}

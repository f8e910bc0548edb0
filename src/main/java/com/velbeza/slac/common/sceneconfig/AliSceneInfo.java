/*
 * Holds one scene: its identity, display fields, flags, and its triggers, conditions and actions
 * as fastjson objects. toAliSceneInfo builds one from a MySceneInfo, deriving triggers from its
 * CronInfo through TriggersInfo and actions through ActionsInfo.getActionsInfo. For parcelling,
 * the plain fields are written one by one and the three JSON fields as JSON text, which the parcel
 * constructor reads and parses back in the same order.
 */
package com.velbeza.slac.common.sceneconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AliSceneInfo implements Parcelable {
    private String iotId;
    private String sceneId;
    private String name;
    private String icon;
    private String iconColor;
    private boolean valid;
    private boolean enable;
    private int status;
    private String groupId;
    /**
     * triggers and conditions are single objects while actions is an array. Each may be null, for
     * example actions when the source scene had no actions.
     */
    private JSONObject triggers;
    private JSONObject conditions;
    private JSONArray actions;
    private String description;
    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public String getDescription(){
        return description;
    }
    public void setDescription(String description){
        this.description = description;
    }

    public AliSceneInfo() {
    }

    /**
     * Copies identity, name, icon and enable from the MySceneInfo and fills triggers and actions.
     * iconColor, valid, status, groupId, description and conditions keep their defaults of null,
     * false or 0.
     */
    public static AliSceneInfo toAliSceneInfo(MySceneInfo mySceneInfo) {
        AliSceneInfo aliSceneInfo = new AliSceneInfo();
        aliSceneInfo.setIotId(mySceneInfo.getIotId());
        aliSceneInfo.setSceneId(mySceneInfo.getSceneId());
        aliSceneInfo.setId(mySceneInfo.getSceneId());
        aliSceneInfo.setName(mySceneInfo.getSceneName());
        // Appending an empty string turns whatever getSceneIcon returns into its text form, since
        // icon is a String.
        aliSceneInfo.setIcon(mySceneInfo.getSceneIcon()+"");
        aliSceneInfo.setEnable(mySceneInfo.isEnable());
        aliSceneInfo.setEnable(mySceneInfo.isEnable());
        aliSceneInfo.setTriggers(TriggersInfo.getTriggerInfo(mySceneInfo.getCronInfo()));
        // ActionsInfo.getActionsInfo returns null for a scene with no actions, so actions can be
        // null here.
        aliSceneInfo.setActions(ActionsInfo.getActionsInfo(mySceneInfo.getActions()));
        return aliSceneInfo;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    /**
     * getId and setId read and write the same sceneId field as getSceneId and setSceneId, so both
     * pairs always see the same value.
     */
    public String getId() {
        return sceneId;
    }

    public void setId(String id) {
        this.sceneId = id;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public JSONObject getTriggers() {
        return triggers;
    }

    public void setTriggers(JSONObject triggers) {
        this.triggers = triggers;
    }

    public JSONObject getConditions() {
        return conditions;
    }

    public void setConditions(JSONObject conditions) {
        this.conditions = conditions;
    }

    public JSONArray getActions() {
        return actions;
    }

    public void setActions(JSONArray actions) {
        this.actions = actions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iotId);
        dest.writeString(this.sceneId);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.iconColor);
        // Each boolean goes into the parcel as one byte, 1 for true and 0 for false; the
        // constructor treats any nonzero byte as true.
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeString(this.groupId);
        dest.writeString(this.description);
        // The JSON fields travel as JSON text. A missing value is written as null so that the
        // reader can restore null rather than an empty object.
        dest.writeString(this.triggers == null ? null : this.triggers.toJSONString());
        dest.writeString(this.conditions == null ? null : this.conditions.toJSONString());
        dest.writeString(this.actions == null ? null : this.actions.toJSONString());
    }

    /**
     * Field reads must follow writeToParcel's order exactly. A new field has to be inserted at the
     * same position in both methods, or every later field is read from the wrong slot.
     */
    protected AliSceneInfo(Parcel in) {
        this.iotId = in.readString();
        this.sceneId = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.iconColor = in.readString();
        this.valid = in.readByte() != 0;
        this.enable = in.readByte() != 0;
        this.status = in.readInt();
        this.groupId = in.readString();
        this.description = in.readString();
        String triggersJson = in.readString();
        // parseObject builds a new JSONObject from the text, so the rebuilt scene shares no JSON
        // objects with the one that was parcelled.
        this.triggers = triggersJson == null ? null : JSONObject.parseObject(triggersJson);
        String conditionsJson = in.readString();
        this.conditions = conditionsJson == null ? null : JSONObject.parseObject(conditionsJson);
        String actionsJson = in.readString();
        this.actions = actionsJson == null ? null : JSONArray.parseArray(actionsJson);
    }

    public static final Creator<AliSceneInfo> CREATOR = new Creator<AliSceneInfo>() {
        @Override
        public AliSceneInfo createFromParcel(Parcel source) {
            return new AliSceneInfo(source);
        }

        @Override
        public AliSceneInfo[] newArray(int size) {
            return new AliSceneInfo[size];
        }
    };

    @Override
    public String toString() {
        return "AliSceneInfo{" +
                "iotId='" + iotId + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", iconColor='" + iconColor + '\'' +
                ", valid=" + valid +
                ", enable=" + enable +
                ", status=" + status +
                ", groupId='" + groupId + '\'' +
                ", triggers=" + triggers +
                ", conditions=" + conditions +
                ", actions=" + actions +
                ", description='" + description + '\'' +
                '}';
    }
}

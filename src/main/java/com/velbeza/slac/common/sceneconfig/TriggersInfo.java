/*
 * Converts between a CronInfo and the JSON trigger structure. getTriggerInfo wraps one quartz-cron
 * timer item, fixed to the Asia/Shanghai time zone, inside a logical/or node with empty params.
 * parseTrigger reads the cron string of the first item back into a CronInfo.
 */
package com.velbeza.slac.common.sceneconfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TriggersInfo {

    private static JSONArray getTriggerItemInfo(CronInfo cronInfo){
        Map<String,Object> map=new HashMap<String, Object>();
        Map<String,Object> mapParams=new HashMap<String, Object>();
        mapParams.put("cron",cronInfo.getCronInfoStr());
        mapParams.put("cronType","quartz_cron");
        mapParams.put("timezoneID","Asia/Shanghai");
        map.put("params",mapParams);
        map.put("uri","trigger/timer");
        JSONArray array = new JSONArray();
        // JSONObject.toJSON turns the nested maps into fastjson JSONObjects, so the inner params
        // map becomes a JSON object as well.
        array.add((JSONObject) JSONObject.toJSON(map));
        return array;
    }

    public static JSONObject getTriggerInfo(CronInfo cronInfo){
        // A null schedule gives a null trigger rather than an empty structure.
        if (cronInfo == null){
            return null;
        }
        Map<String,Object> map=new HashMap<String, Object>();
        map.put("params",new JSONObject());
        map.put("items",getTriggerItemInfo(cronInfo));
        map.put("uri","logical/or");
        return (JSONObject) JSONObject.toJSON(map);
    }

    public static CronInfo parseTrigger(JSONObject triggers){
        if (triggers != null){
            JSONArray items = (JSONArray) triggers.get("items");
            // Only the first item's cron string is read; any further items are ignored.
            String cron = (String) ((JSONObject)((JSONObject)items.get(0)).get("params")).get("cron");
            return new CronInfo().parseCronInfo(cron);
        }
        return null;
    }
}

/*
 * Converts between beans, JSON text, JSON objects and lists, mostly through fastjson, with one
 * org.json parser and one Gson list reader. Most methods are single-call wrappers. jsonToBean goes
 * through stringToJson. getJsonDataFromAssert reads an asset file as UTF-8 text and then parses it
 * into a fastjson JSONObject.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JsonHandleUtil {
    /**
     * bean类转json字符串
     * @param object
     * @param <T>
     * @return
     */
    public static <T> String beanToJson(T object) {
        return JSONObject.toJSONString(object);
    }

    /**
     * json字符串转bean类
     * @param jsonStr
     * @return
     */
    public static Object jsonToBean(String jsonStr,Class cls) throws IllegalAccessException, InstantiationException{
        // Parses the text into a fastjson JSONObject first, then maps that object onto cls.
        return JSON.toJavaObject(stringToJson(jsonStr), cls);
    }

    /**
     * String转JSONObject
     * @param jsonStr
     * @return
     */
    public static JSONObject stringToJson(String jsonStr) {
        return JSONObject.parseObject(jsonStr);
    }

    public static org.json.JSONObject strToJson(String jsonStr) {
        org.json.JSONObject jsonObj = null;
        try {
            jsonObj = new org.json.JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObj = new org.json.JSONObject();
        }
        return jsonObj;
    }

    /**
     * String转JSONArray
     * @param jsonStr
     * @return
     */
    public static JSONArray stringToJsonArray(String jsonStr) {
        return JSON.parseArray(jsonStr);
    }

    /**
     * json字符串转list集合
     * @param jsonStr
     * @param clz
     * @param <T>
     * @return
     */
    public static <T> List<T> stringToList(String jsonStr, Class clz) {
        // Null text, or text that fastjson parses to null, gives an empty list; otherwise the
        // string is parsed a second time for the result.
        if (jsonStr == null || JSONObject.parseArray(jsonStr, clz) == null) {
            return new ArrayList<>();
        }
        return JSONObject.parseArray(jsonStr, clz);
    }

    /**
     *  JSONArray转list
     * @param jsonArr
     * @param clz
     * @param <T>
     * @return
     */
    public static <T> List<T> arrayToList(JSONArray jsonArr, Class clz) {
        // Round-trips the fastjson array through its JSON text so the elements come back as clz.
        return JSONObject.parseArray(jsonArr.toJSONString(), clz);
    }

    public static <T> List<T> arrayToList(org.json.JSONArray jsonArr) {
        return new Gson().fromJson(jsonArr.toString(),
                new TypeToken<List<T>>() {}.getType());
    }

    /**
     * 将list转换为JSONArray
     * @param list
     * @param <T>
     * @return
     */
    public static <T> JSONArray  listToArray(List<T> list) {
        // Serializes the list and parses it back, so the result holds fastjson values, not the
        // list's own element objects.
        return JSONArray.parseArray(JSON.toJSONString(list));
    }

    /**
     * 从assets中读取JSON
     * @param context
     * @param jsonFileName
     * @return
     * @throws JSONException
     */
    public static JSONObject getJsonDataFromAssert(Context context, String jsonFileName)
            throws IOException, com.alibaba.fastjson.JSONException {
        // Reads the asset in 1024-char chunks decoded as UTF-8, appending them until read returns
        // -1.
        StringBuffer stringBuffer = new StringBuffer();
        InputStream is = context.getAssets().open(jsonFileName);
        InputStreamReader reader = new InputStreamReader(is, "utf-8");
        char[] buf = new char[1024];
        int len = -1;
        while ((len = reader.read(buf)) != -1){
            stringBuffer.append(buf, 0, len);
        }
        is.close();
        return JSONObject.parseObject(stringBuffer.toString());
    }

}

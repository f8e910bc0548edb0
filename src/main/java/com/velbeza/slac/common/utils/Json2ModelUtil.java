/*
 * Converts between JSON strings and objects, using a new Gson instance on each call, for single
 * beans and for lists.
 */
package com.velbeza.slac.common.utils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Gson 的 json 与对象互转
 */
public class Json2ModelUtil {

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    public static <T> String modelListTojson(List<T> list) {
        return new Gson().toJson(list);
    }
}

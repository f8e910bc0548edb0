/*
 * Static helpers that turn JSON strings into objects or lists with Gson, building a new Gson for
 * each call; the private constructor keeps the class from being instantiated.
 */
package com.velbeza.slac.func.home.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsonUtils {


    public static <T> T parseJSON(String json, Class<T> Class) {
        Gson gson = new Gson();
        return gson.fromJson(json, Class);
    }
    public static <T> T parseJSON(String json, Type Class) {
        Gson gson = new Gson();
        return gson.fromJson(json, Class);
    }

    public static <T> List<T> jsonToList(String json, Class<? extends T[]> clazz) {
        Gson gson = new Gson();
        T[] array = gson.fromJson(json, clazz);
        // Arrays.asList returns a fixed-size list backed by the array, so add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(array);
    }

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        // The outer array is first parsed into JsonObject elements, and each one is then converted
        // to clazz on its own, which gives real elements of type T despite erasure; the result is
        // a modifiable ArrayList.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }

    private GsonUtils() {
    }
}

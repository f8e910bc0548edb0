/*
 * Lists every city from a bundled province file and returns the tapped city's name to the caller.
 * setViewAndData parses the JSON and fills two lists in the same order: bare names for the result
 * and display rows for the screen. It then maps a tapped row to its name by position. readAsset
 * supplies the text and falls back to an empty array, so an unreadable file gives an empty list
 * instead of a crash.
 */
package com.velbeza.pickcity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列出 assets/province.json 中各省的城市，点击后以 extra "picked_city"（城市名）返回 RESULT_OK。
 * 标题取 extra "title"。
 */
public class PickCityActivity extends BaseActivity {

    public static final String KEY_PICKED_CITY = "picked_city";

    /**
     * Parallel to the adapter rows: index i here is the name shown on row i, which is why
     * onItemClick can use position directly.
     */
    private final List<String> mCityList = new ArrayList<>();

    @Override
    protected void createPresenter() {
    }

    @Override
    protected String getMyTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pickcity_list;
    }

    @Override
    protected void setViewAndData() {
        List<String> rows = new ArrayList<>();
        JSONArray provinces = JSONArray.parseArray(readAsset("province.json"));
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            JSONArray cities = province.getJSONArray("city");
            for (int j = 0; j < cities.size(); j++) {
                String city = cities.getJSONObject(j).getString("name");
                mCityList.add(city);
                // Row text is the city, two spaces, then its province, so a city name that occurs
                // under two provinces still shows as two distinct rows.
                rows.add(city + "  " + province.getString("name"));
            }
        }
        ListView lvCity = findViewById(R.id.lv_pickcity);
        lvCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(KEY_PICKED_CITY, mCityList.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private String readAsset(String fileName) {
        try (InputStream is = getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding only after the whole file is buffered keeps multi-byte characters that
            // straddle a 1 KB read boundary intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "[]";
        }
    }
}

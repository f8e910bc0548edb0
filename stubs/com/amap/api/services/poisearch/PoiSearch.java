// Stand-in for the AMap search SDK (com.amap.api.services), whose served jar speaks only https on this
// Android level (it upgrades its plain-http setting when the app targets API 28 or later): the search
// for places around a point. It asks the map vendor's web service over plain http
// (http://restsdk.amap.com/v3/place/around), so the JVM's http proxy setting decides which server
// answers, and hands the page to the listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PoiSearch {
    private static final String AROUND_URL = "http://restsdk.amap.com/v3/place/around";

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        void onPoiItemSearched(PoiItem item, int errorCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches on a background thread; the listener gets the page (empty on failure) and its code. */
    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> pois = new ArrayList<>();
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    pois = searchPOI();
                } catch (AMapException e) {
                    code = e.getErrorCode();
                }
                final PoiResult result = new PoiResult(query, pois);
                final int errorCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(result, errorCode);
                        }
                    }
                });
            }
        }, "PoiSearch").start();
    }

    private ArrayList<PoiItem> searchPOI() throws AMapException {
        Uri uri = Uri.parse(AROUND_URL).buildUpon()
                .appendQueryParameter("keywords", query.keyword)
                .appendQueryParameter("types", query.category)
                .appendQueryParameter("city", query.city)
                .appendQueryParameter("location", bound.center.getLongitude() + "," + bound.center.getLatitude())
                .appendQueryParameter("radius", String.valueOf(bound.radiusInMeters))
                .appendQueryParameter("offset", String.valueOf(query.pageSize))
                .appendQueryParameter("output", "json")
                .build();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject answer = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            if (!"1".equals(answer.optString("status"))) {
                throw new AMapException(answer.optString("info"), answer.optInt("infocode", AMapException.CODE_AMAP_CLIENT_ERROR));
            }
            ArrayList<PoiItem> pois = new ArrayList<>();
            JSONArray items = answer.optJSONArray("pois");
            for (int i = 0; items != null && i < items.length(); i++) {
                pois.add(new PoiItem(items.getJSONObject(i)));
            }
            return pois;
        } catch (IOException | JSONException e) {
            throw new AMapException(e.toString(), AMapException.CODE_AMAP_CLIENT_ERROR);
        }
    }
}

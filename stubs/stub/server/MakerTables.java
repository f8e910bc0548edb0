/*
 * Stand-in for the maker's server (part of stub.server.MakerServer): the fixed tables that the
 * real server takes from outside sources (weather service, geocoder, product catalogue), and the
 * small valid PNG and PDF files that it serves for images and manuals.
 * Also the places near them that the map vendor's place search answers with.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class MakerTables {
    private MakerTables() {
    }

    /** One place: where it is (for the geocoder) and its stand-in weather. */
    static final class Place {
        final String province, city, county;
        final double lat, lon;
        final String condCode, condTxt, windSc, qlty, drsg, comf;
        final int tmp, tmpMin, tmpMax, pm25;

        Place(String province, String city, String county, double lat, double lon, String condCode, String condTxt,
              int tmp, int tmpMin, int tmpMax, String windSc, String qlty, int pm25, String drsg, String comf) {
            this.province = province;
            this.city = city;
            this.county = county;
            this.lat = lat;
            this.lon = lon;
            this.condCode = condCode;
            this.condTxt = condTxt;
            this.tmp = tmp;
            this.tmpMin = tmpMin;
            this.tmpMax = tmpMax;
            this.windSc = windSc;
            this.qlty = qlty;
            this.pm25 = pm25;
            this.drsg = drsg;
            this.comf = comf;
        }
    }

    static final List<Place> PLACES = new ArrayList<>();

    static {
        PLACES.add(new Place("北京市", "北京市", "东城区", 39.9288, 116.4164, "101", "多云", 8, 1, 12, "3-4", "良", 62, "较冷", "较舒适"));
        PLACES.add(new Place("上海市", "上海市", "黄浦区", 31.2317, 121.4726, "305", "小雨", 14, 11, 16, "2", "优", 28, "较冷", "较舒适"));
        PLACES.add(new Place("广东省", "广州市", "越秀区", 23.1291, 113.2644, "100", "晴", 24, 18, 27, "1-2", "优", 21, "舒适", "舒适"));
        PLACES.add(new Place("广东省", "深圳市", "福田区", 22.5431, 114.0579, "100", "晴", 25, 20, 28, "2", "优", 18, "舒适", "舒适"));
        PLACES.add(new Place("浙江省", "杭州市", "上城区", 30.2741, 120.1551, "104", "阴", 13, 9, 15, "1-2", "良", 55, "较冷", "较舒适"));
        PLACES.add(new Place("四川省", "成都市", "锦江区", 30.5728, 104.0668, "101", "多云", 12, 8, 15, "1", "良", 70, "较冷", "较舒适"));
        PLACES.add(new Place("黑龙江省", "哈尔滨市", "南岗区", 45.8038, 126.5350, "400", "小雪", -12, -19, -8, "3-4", "良", 58, "寒冷", "不舒适"));
    }

    /** The weather fields that the home screen reads, or null for a place not in the table. */
    static JSONObject weather(String province, String city, String subLocality) {
        Place match = null;
        for (Place p : PLACES) {
            if (same(p.city, city) || same(p.county, subLocality) && same(p.province, province)) {
                match = p;
                break;
            }
        }
        if (match == null) {
            for (Place p : PLACES) {
                if (same(p.province, province) && p.province.equals(p.city)) {
                    match = p;
                    break;
                }
            }
        }
        if (match == null) {
            return null;
        }
        JSONObject w = new JSONObject();
        w.put("province", match.province);
        w.put("city", match.city);
        w.put("cond_code", match.condCode);
        w.put("cond_img", match.condCode + ".png");
        w.put("cond_txt", match.condTxt);
        w.put("tmp", String.valueOf(match.tmp));
        w.put("tmp_min", String.valueOf(match.tmpMin));
        w.put("tmp_max", String.valueOf(match.tmpMax));
        w.put("wind_sc", match.windSc);
        w.put("qlty", match.qlty);
        w.put("pm25", String.valueOf(match.pm25));
        w.put("drsg", match.drsg);
        w.put("comf", match.comf);
        return w;
    }

    /** Names match with or without the trailing 省/市/区/县. */
    private static boolean same(String a, String b) {
        if (a == null || b == null || b.trim().isEmpty()) {
            return false;
        }
        return bare(a).equals(bare(b.trim()));
    }

    private static String bare(String s) {
        return s.length() > 2 && "省市区县".indexOf(s.charAt(s.length() - 1)) >= 0 ? s.substring(0, s.length() - 1) : s;
    }

    /** Nearest place within about 1 degree, or null. */
    static Place nearest(double lat, double lon) {
        Place best = null;
        double bestD = 1.0;
        for (Place p : PLACES) {
            double d = Math.hypot(p.lat - lat, p.lon - lon);
            if (d <= bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** Geocoder answer in the web geocoder's shape: {status, msg, result:{addressComponent}}. */
    static JSONObject geocode(double lat, double lon) {
        JSONObject answer = new JSONObject();
        Place p = nearest(lat, lon);
        if (p == null) {
            answer.put("status", "404");
            answer.put("msg", "no address for " + lon + "," + lat);
            return answer;
        }
        JSONObject component = new JSONObject();
        component.put("nation", "中国");
        component.put("province", p.province);
        component.put("city", p.city);
        component.put("county", p.county);
        JSONObject location = new JSONObject();
        location.put("lon", lon);
        location.put("lat", lat);
        JSONObject result = new JSONObject();
        result.put("formatted_address", p.province + (p.province.equals(p.city) ? "" : p.city) + p.county);
        result.put("location", location);
        result.put("addressComponent", component);
        answer.put("status", "0");
        answer.put("msg", "ok");
        answer.put("result", result);
        return answer;
    }

    // ---- places near the weather table's places, for the map's place search ----

    /** place (index in PLACES), name, kind, street, latitude, longitude. */
    private static final Object[][] POIS = {
            {0, "雍和宫", "风景名胜", "雍和宫大街12号", 39.9472, 116.4174},
            {0, "王府井百货大楼", "购物服务", "王府井大街255号", 39.9143, 116.4109},
            {0, "东单公园", "风景名胜", "东单北大街", 39.9101, 116.4186},
            {1, "人民广场", "风景名胜", "人民大道120号", 31.2304, 121.4737},
            {2, "越秀公园", "风景名胜", "解放北路988号", 23.1398, 113.2690},
            {3, "莲花山公园", "风景名胜", "红荔路6030号", 22.5533, 114.0553},
            {4, "河坊街", "购物服务", "河坊街", 30.2436, 120.1697},
            {5, "锦江宾馆", "住宿服务", "人民南路二段80号", 30.6480, 104.0710},
            {6, "南岗展览馆", "科教文化", "红军街", 45.7921, 126.5401},
    };

    /**
     * The map vendor's place search (v3/place/around): the places within radius metres of "lon,lat"
     * whose name or street holds the keyword (any, when blank), nearest first, at most offset of them.
     */
    static JSONObject placesAround(String location, String keywords, String radius, String offset) {
        String[] lonLat = location.split(",");
        double lon = Double.parseDouble(lonLat[0]), lat = Double.parseDouble(lonLat[1]);
        double maxMetres = radius == null ? 3000 : Double.parseDouble(radius);
        String keyword = keywords == null ? "" : keywords.trim();
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < POIS.length; i++) {
            Object[] row = POIS[i];
            Place place = PLACES.get((Integer) row[0]);
            double poiLat = (Double) row[4], poiLon = (Double) row[5];
            double metres = Math.hypot((poiLon - lon) * Math.cos(Math.toRadians(lat)) * 111320, (poiLat - lat) * 110540);
            if (metres > maxMetres || !(((String) row[1]).contains(keyword) || ((String) row[3]).contains(keyword))) {
                continue;
            }
            JSONObject poi = new JSONObject();
            poi.put("id", "P" + i);
            poi.put("name", row[1]);
            poi.put("type", row[2]);
            poi.put("address", row[3]);
            poi.put("location", poiLon + "," + poiLat);
            poi.put("distance", String.valueOf(Math.round(metres)));
            poi.put("pname", place.province);
            poi.put("cityname", place.city);
            poi.put("adname", place.county);
            poi.put("business_area", "");
            found.add(poi);
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(a.getString("distance")), Long.parseLong(b.getString("distance"))));
        JSONArray pois = new JSONArray();
        pois.addAll(found.subList(0, Math.min(found.size(), offset == null ? 20 : Integer.parseInt(offset))));
        JSONObject answer = new JSONObject();
        answer.put("status", "1");
        answer.put("info", "OK");
        answer.put("infocode", "10000");
        answer.put("count", String.valueOf(found.size()));
        answer.put("pois", pois);
        return answer;
    }

    // ---- product catalogue and provisioning guides ----

    private static final String[][] MODELS = {
            // deviceType, name, productKey
            {"2", "WiFi模块 一拖一 W2U", "a1AbNeRLGn3"},
            {"0", "WiFi模块 一拖一 W3U", "a1BxFVAFKSm"},
            {"1", "WiFi模块 一拖多 W2M", "a1cffFWaOkM"},
            {"3", "WiFi模块 一拖多 W3M", "a1nTjcwzY9r"},
    };

    private static JSONObject model(int id, String[] m) {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("deviceType", m[0]);
        o.put("name", m[1]);
        o.put("productKey", m[2]);
        o.put("img", "product/" + m[2] + ".png");
        return o;
    }

    /** sys/device/list: every product that can be added. */
    static JSONArray products() {
        JSONArray a = new JSONArray();
        for (int i = 0; i < MODELS.length; i++) {
            a.add(model(i + 1, MODELS[i]));
        }
        return a;
    }

    /** data/config/list: the guide groups (one-to-one and one-to-many modules). */
    static JSONArray guides() {
        JSONArray a = new JSONArray();
        a.add(guide(1, "一拖一WiFi模块", MODELS[0][0]));
        a.add(guide(2, "一拖多WiFi模块", MODELS[2][0]));
        return a;
    }

    private static JSONObject guide(int id, String name, String deviceType) {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("name", name);
        o.put("deviceType", deviceType);
        o.put("img", "guide/" + id + ".png");
        return o;
    }

    /** sys/device/queryConfigDetailById/{id}: the models of one guide group. */
    static JSONArray configDetail(int id) {
        JSONArray a = new JSONArray();
        if (id != 1 && id != 2) {
            return a;
        }
        JSONObject group = guide(id, id == 1 ? "一拖一WiFi模块" : "一拖多WiFi模块", null);
        JSONArray detail = new JSONArray();
        for (int i = (id - 1) * 2; i < id * 2; i++) {
            detail.add(model(i + 1, MODELS[i]));
        }
        group.put("detailList", detail);
        a.add(group);
        return a;
    }

    // ---- files ----

    /** A 16x16 PNG, coloured from the name so that different files differ. */
    static byte[] png(String name) {
        int w = 16, h = 16, rgb = name.hashCode();
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A one-page PDF that shows the file name. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^A-Za-z0-9._/ -]", "_");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format("%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }
}

// Stand-in for the vendor's IoT cloud API (what the Aliyun IoT API client reaches), which no reachable registry or
// host serves here. Not a vendor class: the IoTAPIClient of this machine. Each request is answered at once from the
// state in IotCloud, for the identity this phone is signed in as (401 when signed out, expired or unknown), with
// org.json data (Integer for whole numbers, Long for times). Delivery to the main thread is IoTUIThreadCallback's.
package com.aliyun.iot.aep.sdk.standin;

import android.os.SystemClock;

import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.standin.IotCloud.Account;
import com.aliyun.iot.aep.sdk.standin.IotCloud.Device;
import com.aliyun.iot.aep.sdk.standin.IotCloud.Prop;
import com.aliyun.iot.aep.sdk.standin.IotCloud.Scene;
import com.aliyun.iot.aep.sdk.standin.IotCloud.ShareCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class CloudApi implements IoTAPIClient {
    public static final CloudApi INSTANCE = new CloudApi();

    private static final String TAG = "IotCloud";
    /** How long a firmware upgrade takes on a device. */
    private static final long UPGRADE_MILLIS = 10000;

    private CloudApi() {
    }

    /** An error answer: the code and the message the app shows. */
    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The answer comes on the calling thread before send returns, and only through onResponse,
     * never onFailure, whereas the SDK's client sends the request over the network and reports
     * failures such as a lost connection through onFailure.
     */
    @Override
    public void send(IoTRequest request, IoTCallback callback) {
        IoTResponse response;
        synchronized (IotCloud.class) {
            response = answer(request);
        }
        ALog.d(TAG, request.getPath() + " " + request.getParams() + " -> " + response.getCode()
                + " " + response.getData());
        callback.onResponse(request, response);
    }

    private static IoTResponse answer(IoTRequest request) {
        String me = IotCloud.cloudIdentity();
        if (me == null) {
            return new IoTResponse(401, "identityId is blank", "登录已失效，请重新登录", null);
        }
        Map<String, Object> p = request.getParams() == null
                ? Collections.<String, Object>emptyMap() : request.getParams();
        try {
            return new IoTResponse(200, "success", "成功", route(request.getPath(), me, p));
        } catch (Refused r) {
            return new IoTResponse(r.code, r.getMessage(), r.getMessage(), null);
        } catch (JSONException | RuntimeException e) {
            return new IoTResponse(460, "request parameter error: " + e, "请求参数错误", null);
        }
    }

    private static Object route(String path, String me, Map<String, Object> p) throws JSONException {
        switch (path) {
            // ---- account
            case "/iotx/account/queryIdentityList":
                return queryIdentityList(p);
            case "/iotx/account/modifyAccount":
                return modifyAccount(me, p);
            case "/account/unregister":
                IotCloud.deleteAccount(me);
                return null;
            // ---- devices
            case "/uc/listBindingByAccount":
                return listBindingByAccount(me, p);
            case "/thing/info/get":
                return deviceInfo(device(me, p));
            case "/uc/setDeviceNickName":
                device(me, p).nickName = str(p, "nickName");
                return null;
            case "/thing/properties/get":
                return properties(device(me, p));
            case "/thing/properties/set":
                return setProperties(device(me, p), p);
            case "/awss/enrollee/user/bind":
                return bindByToken(me, p);
            // ---- sharing and unbinding
            case "/uc/generateShareQrCode":
                return generateShareQrCode(me, p);
            case "/uc/scanBindByShareQrCode":
                return scanBindByShareQrCode(me, p);
            case "/uc/listBindingByDev":
                return listBindingByDev(device(me, p));
            case "/uc/unbindByManager":
                return unbindByManager(me, p);
            case "/uc/unbindAccountAndDev":
                return unbindAccountAndDev(me, device(me, p));
            // ---- firmware
            case "/thing/ota/info/queryByUser":
                return firmwareInfo(device(me, p));
            case "/thing/ota/upgradeByUser":
                return startUpgrade(device(me, p), str(p, "version"));
            case "/thing/ota/progress/getByUser":
                return upgradeProgress(device(me, p), str(p, "version"));
            // ---- timers of one device
            case "/scene/timing/create":
                return saveScene(null, device(me, p).iotId, null, p);
            case "/scene/timing/update":
                return saveScene(null, device(me, p).iotId, timer(me, p), p);
            case "/scene/timing/delete":
                IotCloud.scenes.remove(timer(me, p).json.getString("sceneId"));
                return str(p, "sceneId");
            case "/scene/timing/list/get":
                return page(scenesOf(null, device(me, p).iotId), p, "scenes");
            case "/scene/timing/info/get":
                return copy(timer(me, p).json);
            // ---- user scenes
            case "/scene/create":
                return saveScene(me, null, null, p);
            case "/scene/update":
                return saveScene(me, null, userScene(me, p), p);
            case "/scene/delete":
                IotCloud.scenes.remove(userScene(me, p).json.getString("sceneId"));
                return str(p, "sceneId");
            case "/scene/list/get":
                return page(scenesOf(me, null), p, "scenes");
            case "/living/scene/batchget":
                return batchGet(me, p);
            case "/living/scene/switch":
                userScene(me, p).json.put("enable", bool(p, "enable"));
                return null;
            case "/scene/fire":
                return fire(me, userScene(me, p));
            default:
                throw new Refused(404, "unsupported path " + path);
        }
    }

    // ------------------------------------------------------------------ account

    private static Object queryIdentityList(Map<String, Object> p) throws JSONException {
        Map<?, ?> request = (Map<?, ?>) p.get("request");
        JSONArray result = new JSONArray();
        for (Object id : (Collection<?>) request.get("identityIds")) {
            Account a = IotCloud.accountByIdentity(String.valueOf(id));
            if (a != null) {
                JSONObject o = new JSONObject();
                o.put("identityId", a.identity);
                o.put("phone", a.phone);
                o.put("nickName", a.nick == null ? JSONObject.NULL : a.nick);
                o.put("avatarUrl", a.avatarUrl == null ? JSONObject.NULL : a.avatarUrl);
                result.put(o);
            }
        }
        return result;
    }

    private static Object modifyAccount(String me, Map<String, Object> p) {
        Map<?, ?> request = (Map<?, ?>) p.get("request");
        if (!me.equals(String.valueOf(request.get("identityId")))) {
            throw new Refused(403, "只能修改自己的账号");
        }
        Map<?, ?> meta = (Map<?, ?>) request.get("accountMetaV2");
        Account a = IotCloud.accountByIdentity(me);
        if (meta.get("nickName") != null) {
            a.nick = String.valueOf(meta.get("nickName"));
        }
        if (meta.get("avatarUrl") != null) {
            a.avatarUrl = String.valueOf(meta.get("avatarUrl"));
        }
        return null;
    }

    // ------------------------------------------------------------------ devices

    /** The device named by param iotId, if it is bound to the caller. */
    private static Device device(String me, Map<String, Object> p) {
        Device d = IotCloud.devices.get(str(p, "iotId"));
        if (d == null || !d.boundTo(me)) {
            throw new Refused(403, "设备不存在或未绑定");
        }
        return d;
    }

    private static Object listBindingByAccount(String me, Map<String, Object> p) throws JSONException {
        int owned = p.get("owned") == null ? -1 : ((Number) IotCloud.normalize(p.get("owned"))).intValue();
        List<JSONObject> list = new ArrayList<>();
        for (Device d : IotCloud.devices.values()) {
            if (!d.boundTo(me)) {
                continue;
            }
            int isOwner = me.equals(d.owner) ? 1 : 0;
            if (owned != -1 && owned != isOwner) {
                continue;
            }
            JSONObject o = new JSONObject();
            o.put("iotId", d.iotId);
            o.put("productKey", d.productKey);
            o.put("deviceName", d.deviceName);
            if (d.nickName != null) {
                o.put("nickName", d.nickName);
            }
            o.put("status", d.status);
            o.put("owned", isOwner);
            o.put("identityId", me);
            o.put("nodeType", "DEVICE");
            list.add(o);
        }
        return page(list, p, "data");
    }

    private static Object deviceInfo(Device d) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("iotId", d.iotId);
        o.put("productKey", d.productKey);
        o.put("deviceName", d.deviceName);
        o.put("mac", d.mac);
        o.put("firmwareVersion", d.firmwareVersion);
        o.put("status", d.status);
        if (d.nickName != null) {
            o.put("nickName", d.nickName);
        }
        return o;
    }

    private static Object properties(Device d) throws JSONException {
        JSONObject o = new JSONObject();
        for (Map.Entry<String, Prop> e : d.props.entrySet()) {
            JSONObject prop = new JSONObject();
            prop.put("value", e.getValue().value);
            prop.put("time", e.getValue().time);
            o.put(e.getKey(), prop);
        }
        return o;
    }

    private static Object setProperties(Device d, Map<String, Object> p) throws JSONException {
        if (d.status != IotCloud.STATUS_ONLINE) {
            throw new Refused(9201, "设备不在线");
        }
        Map<String, ?> items = (Map<String, ?>) p.get("items");
        // The new values go straight into the stored device state, so the next properties read
        // shows them at once; with the vendor's cloud the command goes to the device, and the
        // stored values change only when the device reports back.
        IotCloud.applyItems(d, items);
        return null;
    }

    private static Object bindByToken(String me, Map<String, Object> p) {
        String productKey = str(p, "productKey");
        String deviceName = str(p, "deviceName");
        String token = str(p, "token");
        for (Device d : IotCloud.devices.values()) {
            if (d.productKey.equals(productKey) && d.deviceName.equals(deviceName)) {
                if (d.token == null || !d.token.equals(token)) {
                    throw new Refused(6608, "绑定令牌无效");
                }
                if (d.owner != null && !d.owner.equals(me)) {
                    throw new Refused(2064, "设备已被其他账号绑定");
                }
                d.token = null;
                d.owner = me;
                d.sharees.remove(me);
                return d.iotId;
            }
        }
        throw new Refused(6205, "设备不存在");
    }

    // ------------------------------------------------------------------ sharing and unbinding

    private static Object generateShareQrCode(String me, Map<String, Object> p) throws JSONException {
        ShareCode code = new ShareCode();
        code.owner = me;
        code.iotIds = new ArrayList<>();
        for (Object id : (Collection<?>) p.get("iotIdList")) {
            Device d = IotCloud.devices.get(String.valueOf(id));
            if (d == null || !me.equals(d.owner)) {
                throw new Refused(403, "只能分享自己的设备");
            }
            code.iotIds.add(d.iotId);
        }
        String qrKey = UUID.randomUUID().toString().replace("-", "");
        IotCloud.shareCodes.put(qrKey, code);
        JSONObject o = new JSONObject();
        o.put("qrKey", qrKey);
        return o;
    }

    private static Object scanBindByShareQrCode(String me, Map<String, Object> p) throws JSONException {
        ShareCode code = IotCloud.shareCodes.get(str(p, "qrKey"));
        if (code == null) {
            throw new Refused(2403, "二维码无效");
        }
        if (code.owner.equals(me)) {
            throw new Refused(2404, "不能分享给自己");
        }
        JSONArray ids = new JSONArray();
        for (String iotId : code.iotIds) {
            Device d = IotCloud.devices.get(iotId);
            if (d != null && code.owner.equals(d.owner)) {
                if (!d.boundTo(me)) {
                    d.sharees.add(me);
                }
                ids.put(iotId);
            }
        }
        JSONObject o = new JSONObject();
        o.put("iotIdList", ids);
        return o;
    }

    private static Object listBindingByDev(Device d) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        if (d.owner != null) {
            list.add(binding(d, d.owner, 1));
        }
        for (String sharee : d.sharees) {
            list.add(binding(d, sharee, 0));
        }
        JSONObject o = new JSONObject();
        o.put("data", new JSONArray(list));
        o.put("total", list.size());
        o.put("pageNo", 1);
        o.put("pageSize", list.size());
        return o;
    }

    private static JSONObject binding(Device d, String identity, int owned) throws JSONException {
        Account a = IotCloud.accountByIdentity(identity);
        JSONObject o = new JSONObject();
        o.put("iotId", d.iotId);
        o.put("identityId", identity);
        o.put("identityAlias", a == null ? JSONObject.NULL : a.phone);
        o.put("owned", owned);
        return o;
    }

    private static Object unbindByManager(String me, Map<String, Object> p) {
        String target = str(p, "targetIdentityId");
        for (Object id : (Collection<?>) p.get("iotIdList")) {
            Device d = IotCloud.devices.get(String.valueOf(id));
            if (d == null || !me.equals(d.owner)) {
                throw new Refused(403, "只有设备管理员可以解绑");
            }
        }
        for (Object id : (Collection<?>) p.get("iotIdList")) {
            IotCloud.devices.get(String.valueOf(id)).sharees.remove(target);
        }
        return null;
    }

    private static Object unbindAccountAndDev(String me, Device d) {
        if (me.equals(d.owner)) {
            IotCloud.unbindOwner(d);
        } else {
            d.sharees.remove(me);
        }
        return null;
    }

    // ------------------------------------------------------------------ firmware

    private static Object firmwareInfo(Device d) throws JSONException {
        String[] published = IotCloud.firmware.get(d.productKey);
        JSONObject o = new JSONObject();
        o.put("iotId", d.iotId);
        if (published != null && !published[0].equals(d.firmwareVersion)) {
            o.put("version", published[0]);
            o.put("desc", published[1]);
        } else {
            o.put("version", d.firmwareVersion);
            o.put("desc", "");
        }
        return o;
    }

    private static Object startUpgrade(Device d, String version) {
        String[] published = IotCloud.firmware.get(d.productKey);
        if (published == null || !published[0].equals(version) || version.equals(d.firmwareVersion)) {
            throw new Refused(6811, "没有可升级的固件");
        }
        if (d.status != IotCloud.STATUS_ONLINE) {
            throw new Refused(9201, "设备不在线");
        }
        d.upgradeVersion = version;
        d.upgradeStart = SystemClock.uptimeMillis();
        return null;
    }

    /** Progress 0..100 over UPGRADE_MILLIS; at 100 the device runs the new version. */
    private static Object upgradeProgress(Device d, String version) throws JSONException {
        int step;
        if (version.equals(d.upgradeVersion)) {
            // The step comes from the time elapsed since startUpgrade rather than from a report by
            // the device, as the vendor's service gives it: 4000 ms in gives 4000 * 100 / 10000 =
            // 40, and 12000 ms in is capped at 100, which also switches firmwareVersion.
            step = (int) Math.min(100, (SystemClock.uptimeMillis() - d.upgradeStart) * 100 / UPGRADE_MILLIS);
            if (step == 100) {
                d.firmwareVersion = version;
            }
        } else if (version.equals(d.firmwareVersion)) {
            step = 100;
        } else {
            throw new Refused(6812, "没有进行中的升级");
        }
        JSONObject o = new JSONObject();
        o.put("iotId", d.iotId);
        o.put("step", step);
        return o;
    }

    // ------------------------------------------------------------------ scenes and timers

    private static Scene timer(String me, Map<String, Object> p) {
        String iotId = device(me, p).iotId;
        Scene s = IotCloud.scenes.get(str(p, "sceneId"));
        if (s == null || !iotId.equals(s.iotId)) {
            throw new Refused(404, "定时不存在");
        }
        return s;
    }

    private static Scene userScene(String me, Map<String, Object> p) {
        Scene s = IotCloud.scenes.get(str(p, "sceneId"));
        if (s == null || !me.equals(s.owner)) {
            throw new Refused(404, "场景不存在");
        }
        return s;
    }

    private static List<JSONObject> scenesOf(String owner, String iotId) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (Scene s : IotCloud.scenes.values()) {
            if ((owner != null && owner.equals(s.owner)) || (iotId != null && iotId.equals(s.iotId))) {
                list.add(copy(s.json));
            }
        }
        return list;
    }

    /** Creates (existing null) or replaces a scene from the request params; answers its sceneId. */
    private static Object saveScene(String owner, String iotId, Scene existing, Map<String, Object> p)
            throws JSONException {
        String sceneId = existing != null ? existing.json.getString("sceneId") : IotCloud.nextSceneId();
        JSONObject json = new JSONObject();
        json.put("sceneId", sceneId);
        json.put("id", sceneId);
        json.put("groupId", iotId != null ? iotId : str(p, "groupId"));
        json.put("name", str(p, "name"));
        json.put("icon", str(p, "icon"));
        json.put("iconColor", p.get("iconColor") == null ? "" : String.valueOf(p.get("iconColor")));
        json.put("enable", bool(p, "enable"));
        json.put("valid", true);
        json.put("status", 1);
        if (p.get("description") != null) {
            json.put("description", String.valueOf(p.get("description")));
        }
        for (String key : new String[]{"triggers", "conditions", "actions"}) {
            if (p.get(key) != null) {
                json.put(key, toJson(p.get(key)));
            }
        }
        Scene s = existing != null ? existing : new Scene();
        s.owner = owner;
        s.iotId = iotId;
        s.json = json;
        IotCloud.scenes.put(sceneId, s);
        return sceneId;
    }

    private static Object batchGet(String me, Map<String, Object> p) throws JSONException {
        JSONArray result = new JSONArray();
        for (Object id : (Collection<?>) p.get("sceneIdList")) {
            Scene s = IotCloud.scenes.get(String.valueOf(id));
            if (s != null && me.equals(s.owner)) {
                result.put(copy(s.json));
            }
        }
        return result;
    }

    /** Runs an enabled scene: each device action is written to its device (if online and bound to the caller). */
    private static Object fire(String me, Scene s) throws JSONException {
        if (!s.json.optBoolean("enable")) {
            throw new Refused(6720, "场景未启用");
        }
        JSONArray actions = s.json.optJSONArray("actions");
        for (int i = 0; actions != null && i < actions.length(); i++) {
            JSONObject params = actions.getJSONObject(i).optJSONObject("params");
            Device d = params == null ? null : IotCloud.devices.get(params.optString("iotId"));
            if (d == null || !d.boundTo(me) || d.status != IotCloud.STATUS_ONLINE) {
                continue;
            }
            Map<String, Object> items = new java.util.LinkedHashMap<>();
            if (params.has("propertyName")) {
                items.put(params.getString("propertyName"), params.get("propertyValue"));
            }
            JSONObject propertyItems = params.optJSONObject("propertyItems");
            if (propertyItems != null) {
                Iterator<String> keys = propertyItems.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    items.put(k, propertyItems.get(k));
                }
            }
            IotCloud.applyItems(d, items);
        }
        return s.json.getString("sceneId");
    }

    // ------------------------------------------------------------------ helpers

    /** One page (params pageNo from 1, pageSize) of a list; a page past the end is empty. */
    private static Object page(List<JSONObject> all, Map<String, Object> p, String key) throws JSONException {
        int pageNo = p.get("pageNo") == null ? 1 : ((Number) IotCloud.normalize(p.get("pageNo"))).intValue();
        int pageSize = p.get("pageSize") == null ? 20 : ((Number) IotCloud.normalize(p.get("pageSize"))).intValue();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        JSONArray items = new JSONArray();
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            items.put(all.get(i));
        }
        JSONObject o = new JSONObject();
        o.put(key, items);
        o.put("total", all.size());
        o.put("pageNo", pageNo);
        o.put("pageSize", pageSize);
        return o;
    }

    /** A Java or fastjson value as org.json, with the number types a JSON parser gives. */
    private static Object toJson(Object value) throws JSONException {
        return new JSONTokener(JSONObject.wrap(value).toString()).nextValue();
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        if (v == null) {
            throw new Refused(460, "missing parameter " + key);
        }
        return String.valueOf(v);
    }

    private static boolean bool(Map<String, Object> p, String key) {
        return Boolean.parseBoolean(str(p, key));
    }
}

// Stand-in for the vendor's services behind the Aliyun IoT / OpenAccount SDKs, which no reachable registry serves:
// the in-memory state of one sign-in service, one IoT cloud and one local network of devices on this machine.
// Not a vendor class. The SDK stand-ins (LoginBusiness, LoginActivity, AddDeviceBiz, LocalDeviceMgr, ...) and
// CloudApi (the answers to IoTAPIClient.send) work on this state; tests and runs seed it with the public calls
// under "Seeding" and clear it with reset().
package com.aliyun.iot.aep.sdk.standin;

import android.app.Application;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public final class IotCloud {
    /** Device status values of the cloud: never online yet, online, offline. */
    public static final int STATUS_INACTIVE = 0;
    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_OFFLINE = 3;

    static final Pattern INFO_SLOT = Pattern.compile("Info([0-9]|[12][0-9]|3[01])");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    static final class Account {
        String identity;
        String phone;
        String password;
        String nick;
        String avatarUrl;
    }

    static final class Prop {
        Object value;
        long time;
    }

    static final class Device {
        String iotId;
        String productKey;
        String deviceName;
        String mac;
        DiscoveryType kind;
        String firmwareVersion = "1.0.0";
        int status = STATUS_INACTIVE;
        String nickName;
        boolean provisioned;
        String token;
        String owner;
        final List<String> sharees = new ArrayList<>();
        final LinkedHashMap<String, Prop> props = new LinkedHashMap<>();
        String upgradeVersion;
        long upgradeStart;

        boolean boundTo(String identity) {
            return identity != null && (identity.equals(owner) || sharees.contains(identity));
        }

        boolean multiUnit() {
            for (String name : props.keySet()) {
                if (INFO_SLOT.matcher(name).matches()) {
                    return true;
                }
            }
            return false;
        }
    }

    /** A user scene (owner set, iotId null) or a timer of one device (iotId set). */
    static final class Scene {
        String owner;
        String iotId;
        JSONObject json;
    }

    static final class ShareCode {
        String owner;
        List<String> iotIds;
    }

    private static Application app;
    static final Map<String, Account> accounts = new LinkedHashMap<>();   // by phone
    static final Map<String, Device> devices = new LinkedHashMap<>();     // by iotId
    static final Map<String, Scene> scenes = new LinkedHashMap<>();       // by sceneId
    static final Map<String, String[]> firmware = new HashMap<>();        // productKey -> {version, desc}
    static final Map<String, ShareCode> shareCodes = new HashMap<>();     // by qrKey
    private static String sessionIdentity;
    private static String sessionPhone;
    private static boolean sessionExpired;
    private static ILoginCallback pendingLogin;
    private static int sceneSeq;

    private IotCloud() {
    }

    // ------------------------------------------------------------------ set-up

    /** The one init entry: the application, used to open the sign-in screen. Call once the user has consented. */
    public static synchronized void init(Application application) {
        app = application;
    }

    public static synchronized Application context() {
        if (app == null) {
            throw new IllegalStateException("IotCloud.init(Application) has not been called");
        }
        return app;
    }

    // ------------------------------------------------------------------ seeding (tests and runs)

    /** Forgets all accounts, devices, scenes, firmware and the session. */
    public static synchronized void reset() {
        accounts.clear();
        devices.clear();
        scenes.clear();
        firmware.clear();
        shareCodes.clear();
        sessionIdentity = null;
        sessionPhone = null;
        sessionExpired = false;
        pendingLogin = null;
        sceneSeq = 0;
    }

    /** Creates (or updates) an account and returns its identity, which stays the same for the phone number. */
    public static synchronized String addAccount(String phone, String password, String nick) {
        Account a = accounts.get(phone);
        if (a == null) {
            a = new Account();
            a.phone = phone;
            a.identity = stableId("identity:" + phone);
            accounts.put(phone, a);
        }
        a.password = password;
        a.nick = nick;
        return a.identity;
    }

    /** The session stays on the phone but the cloud answers 401 from now on, until the next sign-in. */
    public static synchronized void expireSession() {
        sessionExpired = true;
    }

    /** Puts a device, waiting to be provisioned, on the network as a CLOUD_ENROLLEE_DEVICE; returns its iotId. */
    public static String putDeviceOnNetwork(String productKey, String deviceName, Map<String, Object> props) {
        return putDeviceOnNetwork(productKey, deviceName, DiscoveryType.CLOUD_ENROLLEE_DEVICE, props);
    }

    /**
     * Puts a device on the network, found by discovery as the given kind; returns its iotId. props are its
     * properties (multi-unit devices: "Info0".."Info31" as JSON text with TypeCode and InternalAddress, and
     * "AllInternalAddress" as text). Putting the same productKey/deviceName again replaces the properties.
     */
    public static synchronized String putDeviceOnNetwork(String productKey, String deviceName, DiscoveryType kind,
                                                         Map<String, Object> props) {
        String iotId = stableId("iotId:" + productKey + "/" + deviceName);
        Device d = devices.get(iotId);
        if (d == null) {
            d = new Device();
            d.iotId = iotId;
            d.productKey = productKey;
            d.deviceName = deviceName;
            d.mac = macOf(iotId);
            devices.put(iotId, d);
        }
        d.kind = kind;
        d.props.clear();
        long now = System.currentTimeMillis();
        if (props != null) {
            for (Map.Entry<String, Object> e : props.entrySet()) {
                Prop p = new Prop();
                p.value = e.getValue() instanceof Number ? normalize(e.getValue()) : e.getValue();
                p.time = now;
                d.props.put(e.getKey(), p);
            }
        }
        return iotId;
    }

    /** Binds a device that is on the network to an account as its owner (it is online); returns its iotId. */
    public static synchronized String bindDevice(String identity, String productKey, String deviceName) {
        Device d = devices.get(stableId("iotId:" + productKey + "/" + deviceName));
        if (d == null) {
            throw new IllegalArgumentException("not on the network: " + productKey + "/" + deviceName);
        }
        d.provisioned = true;
        d.status = STATUS_ONLINE;
        d.owner = identity;
        d.sharees.remove(identity);
        return d.iotId;
    }

    /** Shares a bound device with another account. */
    public static synchronized void shareDevice(String iotId, String identity) {
        Device d = devices.get(iotId);
        if (!d.boundTo(identity)) {
            d.sharees.add(identity);
        }
    }

    /** STATUS_ONLINE or STATUS_OFFLINE; an offline device refuses property writes. */
    public static synchronized void setDeviceStatus(String iotId, int status) {
        devices.get(iotId).status = status;
    }

    /** The device reports a property value itself (as if it changed on the device). */
    public static synchronized void setProperty(String iotId, String name, Object value) {
        Prop p = new Prop();
        p.value = value instanceof Number ? normalize(value) : value;
        p.time = System.currentTimeMillis();
        devices.get(iotId).props.put(name, p);
    }

    /** The value a device property holds now (multi-unit slots: the JSON text), or null. */
    public static synchronized Object getProperty(String iotId, String name) {
        Prop p = devices.get(iotId).props.get(name);
        return p == null ? null : p.value;
    }

    public static synchronized void setFirmwareVersion(String iotId, String version) {
        devices.get(iotId).firmwareVersion = version;
    }

    public static synchronized String getFirmwareVersion(String iotId) {
        return devices.get(iotId).firmwareVersion;
    }

    /** Makes a firmware version available for every device of a product. */
    public static synchronized void publishFirmware(String productKey, String version, String desc) {
        firmware.put(productKey, new String[]{version, desc});
    }

    // ------------------------------------------------------------------ sign-in service

    /** Remembers the callback of LoginBusiness.login until the sign-in screen signs in or is left. */
    public static synchronized void awaitLogin(ILoginCallback callback) {
        pendingLogin = callback;
    }

    /**
     * Signs a phone number and password in. An unknown phone number gets a new account with that password; a
     * known one must match its password. Returns null on success (and completes a pending LoginBusiness.login),
     * otherwise the reason to show.
     */
    public static String signIn(String phone, String password) {
        ILoginCallback callback;
        synchronized (IotCloud.class) {
            if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
                return "请输入手机号和密码";
            }
            Account a = accounts.get(phone);
            if (a == null) {
                addAccount(phone, password, null);
                a = accounts.get(phone);
            } else if (!a.password.equals(password)) {
                return "手机号或密码错误";
            }
            sessionIdentity = a.identity;
            sessionPhone = a.phone;
            sessionExpired = false;
            callback = pendingLogin;
            pendingLogin = null;
        }
        if (callback != null) {
            callback.onLoginSuccess();
        }
        return null;
    }

    /** The sign-in screen was left without signing in. */
    public static void cancelLogin() {
        ILoginCallback callback;
        synchronized (IotCloud.class) {
            callback = pendingLogin;
            pendingLogin = null;
        }
        if (callback != null) {
            callback.onLoginFailed(10003, "user cancelled login");
        }
    }

    public static synchronized void signOut() {
        sessionIdentity = null;
        sessionPhone = null;
        sessionExpired = false;
    }

    /** The identity this phone is signed in as (even if the cloud no longer accepts it), or null. */
    public static synchronized String sessionIdentity() {
        return sessionIdentity;
    }

    /** The identity the cloud accepts for this phone's session, or null (the cloud then answers 401). */
    static String cloudIdentity() {
        if (sessionIdentity == null || sessionExpired || accountByIdentity(sessionIdentity) == null) {
            return null;
        }
        return sessionIdentity;
    }

    public static synchronized UserInfo userInfo() {
        if (sessionIdentity == null) {
            return null;
        }
        Account a = accountByIdentity(sessionIdentity);
        UserInfo info = new UserInfo();
        info.userNick = a == null ? null : a.nick;
        info.userPhone = a == null ? sessionPhone : a.phone;
        return info;
    }

    /** Sets a new password for an account; returns null or the reason it was refused. */
    public static synchronized String resetPassword(String phone, String newPassword) {
        Account a = accounts.get(phone);
        if (a == null) {
            return "账号不存在";
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return "请输入新密码";
        }
        a.password = newPassword;
        return null;
    }

    /** Moves the signed-in account to a new phone number; returns null or the reason it was refused. */
    public static synchronized String changePhone(String newPhone) {
        Account a = sessionIdentity == null ? null : accountByIdentity(sessionIdentity);
        if (a == null) {
            return "未登录";
        }
        if (newPhone == null || newPhone.isEmpty()) {
            return "请输入手机号";
        }
        if (accounts.containsKey(newPhone)) {
            return "该手机号已被使用";
        }
        accounts.remove(a.phone);
        a.phone = newPhone;
        accounts.put(newPhone, a);
        sessionPhone = newPhone;
        return null;
    }

    static Account accountByIdentity(String identity) {
        for (Account a : accounts.values()) {
            if (a.identity.equals(identity)) {
                return a;
            }
        }
        return null;
    }

    /** Removes an account, its bindings, shares and scenes. */
    static void deleteAccount(String identity) {
        for (Device d : devices.values()) {
            if (identity.equals(d.owner)) {
                unbindOwner(d);
            }
            d.sharees.remove(identity);
        }
        Iterator<Scene> it = scenes.values().iterator();
        while (it.hasNext()) {
            if (identity.equals(it.next().owner)) {
                it.remove();
            }
        }
        Account a = accountByIdentity(identity);
        if (a != null) {
            accounts.remove(a.phone);
        }
    }

    static void unbindOwner(Device d) {
        d.owner = null;
        d.sharees.clear();
        d.token = null;
    }

    // ------------------------------------------------------------------ local network

    /**
     * Joins a device of the product on the network to the Wi-Fi (preferring one not provisioned yet; with an id,
     * the device discovered under that id). It comes online. Returns its deviceName, or null when there is none.
     */
    public static synchronized String provision(String productKey, String id, String ssid, String password) {
        Device chosen = null;
        for (Device d : devices.values()) {
            if (!d.productKey.equals(productKey) || (id != null && !id.isEmpty() && !id.equals(d.mac))) {
                continue;
            }
            if (chosen == null || (chosen.provisioned && !d.provisioned)) {
                chosen = d;
            }
        }
        if (chosen == null) {
            return null;
        }
        chosen.provisioned = true;
        chosen.status = STATUS_ONLINE;
        return chosen.deviceName;
    }

    /** A new bind token for a provisioned device, or null when the device has not joined the Wi-Fi. */
    public static synchronized String issueToken(String productKey, String deviceName) {
        Device d = devices.get(stableId("iotId:" + productKey + "/" + deviceName));
        if (d == null || !d.provisioned) {
            return null;
        }
        d.token = UUID.randomUUID().toString().replace("-", "");
        return d.token;
    }

    /** Every device on the network, grouped by the kind it was put there as. */
    public static synchronized Map<DiscoveryType, List<DeviceInfo>> discover() {
        Map<DiscoveryType, List<DeviceInfo>> found = new LinkedHashMap<>();
        for (Device d : devices.values()) {
            DeviceInfo info = new DeviceInfo();
            info.productKey = d.productKey;
            info.deviceName = d.deviceName;
            info.id = d.mac;
            List<DeviceInfo> list = found.get(d.kind);
            if (list == null) {
                list = new ArrayList<>();
                found.put(d.kind, list);
            }
            list.add(info);
        }
        return found;
    }

    // ------------------------------------------------------------------ device properties

    /**
     * Applies a property write as the device does. WorkMode 255 asks the device to report now (every property
     * is reported again, nothing changes). A write to "InfoN" with JSON text is a command carrying those
     * properties. On multi-unit devices InternalAddress picks the unit (the Info slot with that address).
     */
    static void applyItems(Device d, Map<String, ?> items) throws JSONException {
        long now = System.currentTimeMillis();
        Object workMode = items.get("WorkMode");
        if (workMode != null && "255".equals(String.valueOf(workMode))) {
            for (Prop p : d.props.values()) {
                p.time = now;
            }
            return;
        }
        Map<String, Object> rest = new LinkedHashMap<>(items);
        for (Map.Entry<String, ?> e : items.entrySet()) {
            Object v = e.getValue();
            if (INFO_SLOT.matcher(e.getKey()).matches() && v instanceof String && ((String) v).trim().startsWith("{")) {
                rest.remove(e.getKey());
                JSONObject command = new JSONObject((String) v);
                Map<String, Object> commandItems = new LinkedHashMap<>();
                Iterator<String> keys = command.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    commandItems.put(k, command.get(k));
                }
                applyItems(d, commandItems);
            }
        }
        Object address = rest.remove("InternalAddress");
        if (rest.isEmpty()) {
            return;
        }
        if (d.multiUnit() && address != null) {
            int wanted = ((Number) normalize(address)).intValue();
            for (Map.Entry<String, Prop> e : d.props.entrySet()) {
                String text = String.valueOf(e.getValue().value);
                if (!INFO_SLOT.matcher(e.getKey()).matches() || text.trim().isEmpty()) {
                    continue;
                }
                JSONObject unit = new JSONObject(text);
                if (unit.optInt("InternalAddress", -1) != wanted) {
                    continue;
                }
                for (Map.Entry<String, Object> item : rest.entrySet()) {
                    unit.put(item.getKey(), normalize(item.getValue()));
                }
                e.getValue().value = unit.toString();
                e.getValue().time = now;
            }
            return;
        }
        for (Map.Entry<String, Object> item : rest.entrySet()) {
            Prop p = new Prop();
            p.value = normalize(item.getValue());
            p.time = now;
            d.props.put(item.getKey(), p);
        }
    }

    /** Whole numbers (also as text) become Integer (Long if too large), others Double; other values stay. */
    static Object normalize(Object v) {
        String text;
        if (v instanceof Number) {
            text = v.toString();
        } else if (v instanceof String && NUMBER.matcher((String) v).matches()) {
            text = (String) v;
        } else {
            return v;
        }
        double d = Double.parseDouble(text);
        if (d == Math.rint(d) && !Double.isInfinite(d)) {
            if (d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) {
                return (int) d;
            }
            return (long) d;
        }
        return d;
    }

    static String nextSceneId() {
        sceneSeq++;
        return String.format("scene%06d", sceneSeq);
    }

    private static String stableId(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static String macOf(String iotId) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(iotId.substring(i, i + 2).toUpperCase());
        }
        return sb.toString();
    }
}

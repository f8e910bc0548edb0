/*
 * Stand-in for the maker's server (part of stub.server.MakerServer): the in-memory state behind
 * every endpoint, kept per user id as the app writes it. Devices, their shares and room
 * placement, rooms, addresses ("projects"), user profiles, notification settings, notices, app
 * versions and speaker codes. Answers use the ResultInfo envelope {code, msg, data}.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MakerData {
    static final int OWNED_MANAGER = 1;
    static final int OWNED_SHARED = 0;

    private long nextId = 1;
    private final Random random = new Random();
    /** device id -> record; "identityId" is the owner. */
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    /** iotId -> identities the owner's devices are shared with. */
    private final Map<String, Set<String>> shares = new HashMap<>();
    /** room id -> {fId, fRoomname, fUserid, fAddressStore, fCreatetime}. */
    private final Map<Long, JSONObject> rooms = new LinkedHashMap<>();
    /** user -> (device id -> room id). */
    private final Map<String, Map<String, Long>> placement = new HashMap<>();
    /** address id -> record. */
    private final Map<String, JSONObject> addresses = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    /** sysType -> {version, path, updateNote}. */
    private final Map<String, JSONObject> versions = new HashMap<>();
    /** kept files (uploads and seeded), by path. */
    final Map<String, byte[]> files = new HashMap<>();

    private static final class User {
        String liveAddr;
        String photo;
        final JSONObject config = new JSONObject();
        final List<JSONObject> notices = new ArrayList<>();
        final Map<String, String> vcodes = new HashMap<>();
        JSONObject location;
        String homeAddress; // address id the user is at, or null
    }

    // ---- envelope ----

    static JSONObject ok(Object data) {
        JSONObject r = new JSONObject();
        r.put("code", 200);
        r.put("msg", "success");
        r.put("data", data);
        return r;
    }

    static JSONObject fail(String msg) {
        JSONObject r = new JSONObject();
        r.put("code", 500);
        r.put("msg", msg);
        return r;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Splits "a,b,c" (also tolerates a JSON array or blanks) into trimmed non-empty items. */
    static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        if (blank(joined)) {
            return out;
        }
        String s = joined.trim();
        if (s.startsWith("[")) {
            for (Object o : JSON.parseArray(s)) {
                out.add(String.valueOf(o));
            }
            return out;
        }
        for (String part : s.split("[,;\\s]+")) {
            if (!part.isEmpty()) {
                out.add(part);
            }
        }
        return out;
    }

    private User user(String id) {
        User u = users.get(id);
        if (u == null) {
            u = new User();
            u.config.put("userId", id);
            u.config.put("homeNoticeDistance", 50); // km, as the app shows it
            u.config.put("homeNoticeState", 0);
            u.config.put("leaveHomeNotice", false);
            u.config.put("beHomeNotice", false);
            u.config.put("exceptionNotice", false);
            users.put(id, u);
        }
        return u;
    }

    // ---- devices ----

    private boolean sees(String uid, JSONObject d) {
        if (uid.equals(d.getString("identityId"))) {
            return true;
        }
        Set<String> s = shares.get(d.getString("iotId"));
        return s != null && s.contains(uid);
    }

    /** The device as the given user sees it: ownership and the user's own room. */
    private JSONObject deviceView(String uid, JSONObject d) {
        JSONObject v = new JSONObject(new LinkedHashMap<String, Object>(d));
        v.put("owned", uid.equals(d.getString("identityId")) ? OWNED_MANAGER : OWNED_SHARED);
        Map<String, Long> mine = placement.get(uid);
        Long roomId = mine == null ? null : mine.get(d.getString("id"));
        JSONObject room = roomId == null ? null : rooms.get(roomId);
        if (room != null) {
            v.put("roomId", String.valueOf(roomId));
            v.put("roomName", room.getString("fRoomname"));
        }
        return v;
    }

    private List<JSONObject> devicesOf(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : devices.values()) {
            if (sees(uid, d)) {
                out.add(d);
            }
        }
        return out;
    }

    private void removeDevice(String id) {
        devices.remove(id);
        for (Map<String, Long> m : placement.values()) {
            m.remove(id);
        }
    }

    private void removeIot(String iotId) {
        for (JSONObject d : new ArrayList<>(devices.values())) {
            if (iotId.equals(d.getString("iotId"))) {
                removeDevice(d.getString("id"));
            }
        }
    }

    /** devDevice/getDeviceList */
    synchronized JSONObject deviceList(String uid) {
        if (blank(uid)) {
            return fail("identityId is required");
        }
        JSONArray list = new JSONArray();
        for (JSONObject d : devicesOf(uid)) {
            list.add(deviceView(uid, d));
        }
        JSONArray roomList = new JSONArray();
        for (JSONObject r : rooms.values()) {
            if (uid.equals(r.getString("fUserid"))) {
                JSONObject ri = new JSONObject();
                ri.put("roomId", r.getString("fId"));
                ri.put("roomName", r.getString("fRoomname"));
                ri.put("addressStoreId", r.getString("fAddressStore"));
                roomList.add(ri);
            }
        }
        JSONObject data = new JSONObject();
        data.put("deviceList", list);
        data.put("roomList", roomList);
        return ok(data);
    }

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /** devDevice/addDeviceList: one record per internal address (or one for a single-unit module). */
    synchronized JSONObject addDeviceList(String uid, String iotId, String mac, String productKey, String internalAddressStr) {
        if (blank(uid) || blank(iotId)) {
            return fail("identityId and iotId are required");
        }
        List<Integer> addrs = new ArrayList<>();
        Matcher m = NUMBER.matcher(internalAddressStr == null ? "" : internalAddressStr);
        while (m.find()) {
            Integer a = Integer.valueOf(m.group());
            if (!addrs.contains(a)) {
                addrs.add(a);
            }
        }
        if (addrs.isEmpty()) {
            addrs.add(0);
        }
        JSONArray out = new JSONArray();
        for (Integer addr : addrs) {
            JSONObject rec = null;
            for (JSONObject d : devices.values()) {
                if (uid.equals(d.getString("identityId")) && iotId.equals(d.getString("iotId"))
                        && addr.equals(d.getInteger("internalAddress"))) {
                    rec = d;
                }
            }
            if (rec == null) {
                rec = new JSONObject(new LinkedHashMap<String, Object>());
                rec.put("id", newId());
                rec.put("iotId", iotId);
                rec.put("internalAddress", addr);
                rec.put("identityId", uid);
                rec.put("typeCode", 0);
                rec.put("deviceType", 0);
                rec.put("createdtime", now());
                devices.put(rec.getString("id"), rec);
            }
            if (!blank(mac)) {
                rec.put("mac", mac);
            }
            if (!blank(productKey)) {
                rec.put("productKey", productKey);
            }
            out.add(deviceView(uid, rec));
        }
        return ok(out);
    }

    private static final String[] EX_FIELDS = {"typeCode", "deviceType", "productKey", "firmwareVersion", "mac", "nickName", "cloudAddress"};

    /** devDevice/setDevicesExMsg: type, firmware and the like for the user's devices. */
    synchronized JSONObject setDevicesExMsg(String uid, String devicesDtoStr) {
        if (blank(uid) || blank(devicesDtoStr)) {
            return fail("identityId and devicesDtoStr are required");
        }
        JSONArray dtos = JSON.parseArray(devicesDtoStr);
        for (int i = 0; i < dtos.size(); i++) {
            JSONObject dto = dtos.getJSONObject(i);
            JSONObject rec = dto.getString("id") == null ? null : devices.get(dto.getString("id"));
            if (rec == null) {
                for (JSONObject d : devices.values()) {
                    if (uid.equals(d.getString("identityId")) && d.getString("iotId").equals(dto.getString("iotId"))
                            && d.getIntValue("internalAddress") == dto.getIntValue("internalAddress")) {
                        rec = d;
                    }
                }
            }
            if (rec == null) {
                if (blank(dto.getString("iotId"))) {
                    return fail("unknown device " + dto.getString("id"));
                }
                rec = new JSONObject(new LinkedHashMap<String, Object>());
                rec.put("id", newId());
                rec.put("iotId", dto.getString("iotId"));
                rec.put("internalAddress", dto.getIntValue("internalAddress"));
                rec.put("identityId", uid);
                rec.put("createdtime", now());
                devices.put(rec.getString("id"), rec);
            } else if (!uid.equals(rec.getString("identityId"))) {
                return fail("device " + rec.getString("id") + " belongs to another user");
            }
            for (String f : EX_FIELDS) {
                if (dto.get(f) != null && !"".equals(dto.get(f))) {
                    rec.put(f, dto.get(f));
                }
            }
        }
        return ok(Boolean.TRUE);
    }

    /** devDevice/setDevicesName */
    synchronized JSONObject setDeviceName(String uid, String deviceId, String nickName) {
        JSONObject d = deviceId == null ? null : devices.get(deviceId);
        if (d == null || blank(uid) || !sees(uid, d)) {
            return fail("unknown device " + deviceId);
        }
        d.put("nickName", nickName);
        return ok(null);
    }

    /** devDevice/addDevShares: the user got these gateways through a share code. */
    synchronized JSONObject addShares(String uid, String iotIds) {
        if (blank(uid)) {
            return fail("identityId is required");
        }
        int added = 0;
        for (String iotId : split(iotIds)) {
            boolean known = false;
            for (JSONObject d : devices.values()) {
                if (iotId.equals(d.getString("iotId")) && !uid.equals(d.getString("identityId"))) {
                    known = true;
                }
            }
            if (known) {
                Set<String> s = shares.get(iotId);
                if (s == null) {
                    shares.put(iotId, s = new LinkedHashSet<>());
                }
                s.add(uid);
                added++;
            }
        }
        return added == 0 ? fail("no shared device found") : ok(null);
    }

    private void dropPlacements(String uid, String iotId) {
        Map<String, Long> mine = placement.get(uid);
        if (mine == null) {
            return;
        }
        for (JSONObject d : devices.values()) {
            if (iotId.equals(d.getString("iotId"))) {
                mine.remove(d.getString("id"));
            }
        }
    }

    /** devDevice/unBindWifi: the owner drops the gateway and all its units; a sharee drops the share. */
    synchronized JSONObject unbindWifi(String uid, String iotId) {
        if (blank(uid) || blank(iotId)) {
            return fail("identityId and iotId are required");
        }
        boolean owner = false;
        for (JSONObject d : devices.values()) {
            owner |= iotId.equals(d.getString("iotId")) && uid.equals(d.getString("identityId"));
        }
        if (owner) {
            removeIot(iotId);
            shares.remove(iotId);
        } else {
            dropPlacements(uid, iotId);
            Set<String> s = shares.get(iotId);
            if (s != null) {
                s.remove(uid);
            }
        }
        return ok("ok");
    }

    /** devDevice/delDevShare: the owner takes a share back. */
    synchronized JSONObject delShare(String uid, String iotId, String shareIdentityId) {
        boolean owner = false;
        for (JSONObject d : devices.values()) {
            owner |= iotId != null && iotId.equals(d.getString("iotId")) && uid != null && uid.equals(d.getString("identityId"));
        }
        if (!owner) {
            return fail("not the owner of " + iotId);
        }
        Set<String> s = shares.get(iotId);
        if (s != null) {
            s.remove(shareIdentityId);
        }
        dropPlacements(shareIdentityId, iotId);
        return ok("ok");
    }

    /** devDevice/unBindDevice: the owner removes one unit. */
    synchronized JSONObject unbindDevice(String uid, String deviceId) {
        JSONObject d = deviceId == null ? null : devices.get(deviceId);
        if (d == null) {
            return fail("unknown device " + deviceId);
        }
        if (!d.getString("identityId").equals(uid)) {
            return fail("not the owner of device " + deviceId);
        }
        removeDevice(deviceId);
        return ok(null);
    }

    /**
     * devDevice/addDevicesAndRemoveHistory: keeps the chosen units of the gateway for this user,
     * drops the unchosen ones and every earlier binding of the gateway by other users.
     */
    synchronized JSONObject addDevicesAndRemoveHistory(String uid, String iotId, String mac, String deviceIds) {
        if (blank(uid)) {
            return fail("identityId is required");
        }
        if (blank(iotId)) {
            return ok(null);
        }
        List<String> keep = split(deviceIds);
        for (JSONObject d : new ArrayList<>(devices.values())) {
            if (!iotId.equals(d.getString("iotId"))) {
                continue;
            }
            if (!uid.equals(d.getString("identityId")) || !keep.contains(d.getString("id"))) {
                removeDevice(d.getString("id"));
            } else if (!blank(mac)) {
                d.put("mac", mac);
            }
        }
        shares.remove(iotId);
        return ok(null);
    }

    // ---- rooms ----

    private JSONObject roomView(String uid, JSONObject r) {
        JSONObject v = new JSONObject(new LinkedHashMap<String, Object>(r));
        v.put("fId", Long.valueOf(r.getString("fId")));
        JSONArray devs = new JSONArray();
        Map<String, Long> mine = placement.get(uid);
        if (mine != null) {
            for (Map.Entry<String, Long> e : mine.entrySet()) {
                JSONObject d = devices.get(e.getKey());
                if (d != null && e.getValue().equals(v.getLong("fId")) && sees(uid, d)) {
                    devs.add(deviceView(uid, d));
                }
            }
        }
        v.put("devices", devs);
        return v;
    }

    /** devRoom/saveOrUpdateRoom and devRoom/saveOrUpdate: deviceIdStr is the room's full device list. */
    synchronized JSONObject saveRoom(String uid, String deviceIdStr, String roomId, String roomName, String addressStoreId) {
        if (blank(uid) || blank(roomName)) {
            return fail("identityId and roomName are required");
        }
        JSONObject room;
        if (blank(roomId)) {
            room = new JSONObject(new LinkedHashMap<String, Object>());
            room.put("fId", newId());
            room.put("fUserid", uid);
            room.put("fCreatetime", now());
            room.put("fCreateby", uid);
            rooms.put(Long.valueOf(room.getString("fId")), room);
        } else {
            room = rooms.get(parseLong(roomId));
            if (room == null || !uid.equals(room.getString("fUserid"))) {
                return fail("unknown room " + roomId);
            }
            room.put("fLastmodifytime", now());
            room.put("fLastmodifyby", uid);
        }
        room.put("fRoomname", roomName);
        if (!blank(addressStoreId)) {
            if (!addresses.containsKey(addressStoreId)) {
                return fail("unknown address " + addressStoreId);
            }
            room.put("fAddressStore", addressStoreId);
        }
        Long id = Long.valueOf(room.getString("fId"));
        Map<String, Long> mine = placement.get(uid);
        if (mine == null) {
            placement.put(uid, mine = new HashMap<>());
        }
        mine.values().removeAll(java.util.Collections.singleton(id));
        for (String deviceId : split(deviceIdStr)) {
            JSONObject d = devices.get(deviceId);
            if (d != null && sees(uid, d)) {
                mine.put(deviceId, id);
            }
        }
        return ok(roomView(uid, room));
    }

    private static Long parseLong(String s) {
        try {
            return Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /** devRoom/removeRoom */
    synchronized JSONObject removeRoom(String roomId) {
        JSONObject r = roomId == null ? null : rooms.remove(parseLong(roomId));
        if (r == null) {
            return fail("unknown room " + roomId);
        }
        Long id = Long.valueOf(r.getString("fId"));
        for (Map<String, Long> m : placement.values()) {
            m.values().removeAll(java.util.Collections.singleton(id));
        }
        return ok(null);
    }

    /** devRoom/UnboundAddressStoreList: the user's rooms that belong to no address. */
    synchronized JSONObject unboundRooms(String uid) {
        JSONArray out = new JSONArray();
        for (JSONObject r : rooms.values()) {
            if (uid != null && uid.equals(r.getString("fUserid")) && blank(r.getString("fAddressStore"))) {
                out.add(roomView(uid, r));
            }
        }
        return ok(out);
    }

    // ---- addresses ----

    private JSONObject addressView(JSONObject a, boolean tree) {
        JSONObject v = new JSONObject(new LinkedHashMap<String, Object>(a));
        if (tree) {
            v.remove("id"); // the tree bean's "id" is a UUID; it is read by "ID"
        }
        String uid = a.getString("userId");
        JSONArray rs = new JSONArray();
        for (JSONObject r : rooms.values()) {
            if (a.getString("ID").equals(r.getString("fAddressStore"))) {
                JSONObject rv = roomView(uid, r);
                if (tree) {
                    rv.put("fId", r.getString("fId"));
                }
                rs.add(rv);
            }
        }
        v.put("rooms", rs);
        return v;
    }

    /** devAddressStore/List and devAddressStore/Tree */
    synchronized JSONObject addressList(String uid, boolean tree) {
        JSONArray out = new JSONArray();
        for (JSONObject a : addresses.values()) {
            if (a.getString("userId").equals(uid)) {
                out.add(addressView(a, tree));
            }
        }
        return ok(out);
    }

    /** devAddressStore/Detail */
    synchronized JSONObject addressDetail(String addressStoreId) {
        JSONObject a = addressStoreId == null ? null : addresses.get(addressStoreId);
        return a == null ? fail("unknown address " + addressStoreId) : ok(addressView(a, false));
    }

    /** devAddressStore/saveOrUpdate: rooms is the address's full room list. */
    synchronized JSONObject saveAddress(Map<String, String> p) {
        String uid = p.get("identityId");
        if (blank(uid) || blank(p.get("name"))) {
            return fail("identityId and name are required");
        }
        String id = p.get("addressStoreId");
        JSONObject a;
        if (blank(id)) {
            a = new JSONObject(new LinkedHashMap<String, Object>());
            id = newId();
            a.put("ID", id);
            a.put("id", id);
            a.put("userId", uid);
            a.put("creatdtime", now());
            addresses.put(id, a);
        } else {
            a = addresses.get(id);
            if (a == null || !uid.equals(a.getString("userId"))) {
                return fail("unknown address " + id);
            }
        }
        for (String f : Arrays.asList("name", "province", "city", "area", "detail")) {
            if (p.get(f) != null) {
                a.put(f, p.get(f));
            }
        }
        for (String f : Arrays.asList("latitude", "longitude")) {
            if (!blank(p.get(f))) {
                try {
                    a.put(f, new java.math.BigDecimal(p.get(f).trim()));
                } catch (NumberFormatException e) {
                    return fail("bad " + f + ": " + p.get(f));
                }
            }
        }
        List<String> roomIds = split(p.get("rooms"));
        for (JSONObject r : rooms.values()) {
            boolean listed = roomIds.contains(r.getString("fId"));
            if (listed && uid.equals(r.getString("fUserid"))) {
                r.put("fAddressStore", id);
            } else if (!listed && id.equals(r.getString("fAddressStore"))) {
                r.remove("fAddressStore");
            }
        }
        return ok(addressView(a, false));
    }

    /** devAddressStore/remove: the address goes, its rooms stay without an address. */
    synchronized JSONObject removeAddress(String addressStoreId) {
        JSONObject a = addressStoreId == null ? null : addresses.remove(addressStoreId);
        if (a == null) {
            return fail("unknown address " + addressStoreId);
        }
        for (JSONObject r : rooms.values()) {
            if (addressStoreId.equals(r.getString("fAddressStore"))) {
                r.remove("fAddressStore");
            }
        }
        return ok(null);
    }

    // ---- user ----

    synchronized JSONObject getUser(String uid) {
        if (blank(uid)) {
            return fail("userId is required");
        }
        User u = user(uid);
        JSONObject o = new JSONObject();
        o.put("fUserid", uid);
        o.put("fLiveaddr", u.liveAddr);
        o.put("fPhoto", u.photo);
        return ok(o);
    }

    synchronized JSONObject setAddr(String uid, String addr) {
        if (blank(uid)) {
            return fail("userId is required");
        }
        user(uid).liveAddr = addr;
        return ok(addr);
    }

    /** devUser/setPhoto: keeps the picture; its path is served back by weather/getImage. */
    synchronized JSONObject setPhoto(String uid, String fileName, byte[] bytes) {
        if (blank(uid) || bytes == null) {
            return fail("userId and a picture are required");
        }
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
        String path = "upload/photo_" + newId() + ext.replaceAll("[^a-z0-9.]", "");
        files.put(path, bytes);
        user(uid).photo = path;
        return ok(path);
    }

    /** devUser/unregister: every record of the user goes. */
    synchronized JSONObject unregister(String uid) {
        if (blank(uid)) {
            return fail("identityId is required");
        }
        for (JSONObject d : new ArrayList<>(devices.values())) {
            if (uid.equals(d.getString("identityId"))) {
                removeDevice(d.getString("id"));
                shares.remove(d.getString("iotId"));
            }
        }
        for (Set<String> s : shares.values()) {
            s.remove(uid);
        }
        placement.remove(uid);
        rooms.values().removeIf(r -> uid.equals(r.getString("fUserid")));
        addresses.values().removeIf(a -> uid.equals(a.getString("userId")));
        User u = users.remove(uid);
        if (u != null && u.photo != null) {
            files.remove(u.photo);
        }
        return ok(null);
    }

    /**
     * devUser/State/location: keeps the position and works out whether the user is within the
     * home-notice distance (km) of one of their addresses. A change adds a be-home (type "1") or
     * leave-home (type "2") notice when that reminder is on. Answers "1" at home, "0" away.
     */
    synchronized JSONObject location(Map<String, String> p) {
        String uid = p.get("userId");
        double lat, lon;
        try {
            lat = Double.parseDouble(p.get("latitude"));
            lon = Double.parseDouble(p.get("longitude"));
        } catch (RuntimeException e) {
            return fail("latitude and longitude are required");
        }
        if (blank(uid)) {
            return fail("userId is required");
        }
        User u = user(uid);
        u.location = new JSONObject(new LinkedHashMap<String, Object>(p));
        long limit = u.config.getLongValue("homeNoticeDistance") * 1000; // km to metres
        String home = null;
        long homeDistance = 0;
        for (JSONObject a : addresses.values()) {
            if (uid.equals(a.getString("userId")) && a.get("latitude") != null && a.get("longitude") != null) {
                long d = Math.round(distanceMeters(lat, lon, a.getDoubleValue("latitude"), a.getDoubleValue("longitude")));
                if (d <= limit && (home == null || d < homeDistance)) {
                    home = a.getString("ID");
                    homeDistance = d;
                }
            }
        }
        String before = u.homeAddress;
        u.homeAddress = home;
        u.config.put("homeNoticeState", home == null ? 0 : 1);
        if (before == null && home != null && u.config.getBooleanValue("beHomeNotice")) {
            addNotice(uid, "1", "到家提示", "您已进入家庭范围", home, null, homeDistance);
        } else if (before != null && home == null && u.config.getBooleanValue("leaveHomeNotice")) {
            addNotice(uid, "2", "离家提示", "您已离开家庭范围", before, null, null);
        }
        return ok(home == null ? "0" : "1");
    }

    private static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ---- notification settings and notices ----

    synchronized JSONObject noticeConfig(String uid) {
        return blank(uid) ? fail("userId is required") : ok(new JSONObject(new LinkedHashMap<String, Object>(user(uid).config)));
    }

    /** devUserConfig/{exceptionNotice,leaveHomeNotice,beHomeNotice}/{on,off} */
    synchronized JSONObject setNoticeSwitch(String uid, String kind, boolean on) {
        if (blank(uid)) {
            return fail("userId is required");
        }
        user(uid).config.put(kind, on);
        return ok(on ? "on" : "off");
    }

    synchronized String addNotice(String uid, String type, String title, String message, String addressStore, String deviceId, Long distance) {
        JSONObject n = new JSONObject(new LinkedHashMap<String, Object>());
        String id = newId();
        long time = System.currentTimeMillis();
        n.put("ID", id);
        n.put("msgId", id);
        n.put("userId", uid);
        n.put("type", type);
        n.put("title", title);
        n.put("message", message);
        n.put("addressStore", addressStore);
        n.put("deviceId", deviceId);
        n.put("distance", distance == null ? null : String.valueOf(distance));
        n.put("time", String.valueOf(time));
        n.put("createdtime", now());
        n.put("isReaded", false);
        user(uid).notices.add(0, n); // newest first
        return id;
    }

    private List<JSONObject> notices(Map<String, String> p) {
        List<JSONObject> out = new ArrayList<>();
        User u = users.get(p.get("userId"));
        if (u == null) {
            return out;
        }
        for (JSONObject n : u.notices) {
            if ((blank(p.get("type")) || p.get("type").equals(n.getString("type")))
                    && (blank(p.get("addressStore")) || p.get("addressStore").equals(n.getString("addressStore")))
                    && (blank(p.get("device")) || p.get("device").equals(n.getString("deviceId")))) {
                out.add(n);
            }
        }
        return out;
    }

    /** user/noticeMessage/page: current counts from 0, as the notice screen sends it. */
    synchronized JSONObject noticePage(Map<String, String> p) {
        if (blank(p.get("userId"))) {
            return fail("userId is required");
        }
        int current = Math.max(0, (int) parseLong(p.get("current") == null ? "0" : p.get("current")).longValue());
        int size = (int) parseLong(p.get("size") == null ? "20" : p.get("size")).longValue();
        if (size <= 0) {
            size = 20;
        }
        List<JSONObject> all = notices(p);
        JSONArray records = new JSONArray();
        for (int i = current * size; i < Math.min(all.size(), (current + 1) * size); i++) {
            records.add(all.get(i));
        }
        JSONObject page = new JSONObject(new LinkedHashMap<String, Object>());
        page.put("records", records);
        page.put("total", all.size());
        page.put("size", size);
        page.put("current", current);
        page.put("pages", (all.size() + size - 1) / size);
        return ok(page);
    }

    synchronized JSONObject noticeCount(Map<String, String> p) {
        return blank(p.get("userId")) ? fail("userId is required") : ok(notices(p).size());
    }

    // ---- versions and speakers ----

    synchronized void setLatestVersion(String sysType, String version, String path, String updateNote) {
        JSONObject v = new JSONObject(new LinkedHashMap<String, Object>());
        v.put("version", version);
        v.put("path", path);
        v.put("updateNote", updateNote);
        v.put("sysType", sysType);
        versions.put(sysType, v);
    }

    /** appVersion/checkUpdate: data is the newer version, or null when the client is current. */
    synchronized JSONObject checkUpdate(String clientVersion, String sysType) {
        JSONObject held = versions.get(sysType == null ? "android" : sysType);
        if (held != null && compareVersions(held.getString("version"), clientVersion) > 0) {
            return ok(new JSONObject(new LinkedHashMap<String, Object>(held)));
        }
        return ok(null);
    }

    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b == null ? new String[0] : b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** speaker/vcode and oauth/vcode: one binding code per user and speaker kind. */
    synchronized JSONObject vcode(String uid, String kind) {
        if (blank(uid)) {
            return fail("identityId is required");
        }
        User u = user(uid);
        String code = u.vcodes.get(kind);
        if (code == null) {
            code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            u.vcodes.put(kind, code);
        }
        JSONObject o = new JSONObject();
        o.put("vcode", code);
        return ok(o);
    }

    /** speaker/innerDeviceListUpdate: the speaker's device list is the user's device count. */
    synchronized JSONObject speakerDeviceUpdate(String uid) {
        if (blank(uid)) {
            return fail("identityId is required");
        }
        JSONObject o = new JSONObject();
        o.put("identityId", uid);
        o.put("deviceCount", devicesOf(uid).size());
        return ok(o);
    }
}

/*
 * Stand-in for the maker's server: the app's own HTTP backend (RetrofitService on
 * CommonData.BASE_URL and the speaker hosts), the file host that serves manuals and images, and
 * the web geocoder. A plain HTTP/1.1 server on 127.0.0.1 that is used as the JVM's HTTP proxy
 * (http.proxyHost/http.proxyPort), so every request arrives with its own host and path and is
 * answered here by path. https requests come as CONNECT through https.proxyHost/https.proxyPort
 * and are answered over TLS with a certificate for *.example and *.amap.com made at run time by
 * the JDK's keytool, which the JVM's trust store is set to. State lives in memory (MakerData).
 * It also answers the place search of AMap's search jar (a form posted to v3/place/around), from
 * MakerTables; the jar's other requests (device id, privacy upload) get 404, and it searches without them.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * An acceptor thread takes each connection and hands it to a daemon cached pool, where serve reads
 * one request line and its headers. A CONNECT is answered, wrapped in server-side TLS from the
 * lazily built context, and served again as the inner request. The body is read by length or by
 * chunks. Then handle folds query values, form fields, non-file multipart parts and top-level JSON
 * fields into one parameter map: a query value beats a form or JSON field of the same name, but a
 * multipart text part replaces it. Handle drops a leading slzgweb/, web/ or app/ and dispatches by
 * route to the current MakerData or to MakerTables, and any runtime exception thrown while
 * handling becomes a 200 JSON failure. Each reply closes the connection, and reset swaps in a
 * fresh MakerData that later requests read.
 */
public final class MakerServer {
    private final ServerSocket socket;
    private final ExecutorService workers;
    private volatile MakerData data = new MakerData();
    /** The run's key store (one key and its certificate), its password, and the server's TLS context. */
    private static File keyStore;
    private static final String KEY_STORE_PASSWORD = "maker-server";
    private static SSLContext tls;

    private MakerServer(int port) throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "maker-server");
            t.setDaemon(true);
            return t;
        });
        Thread acceptor = new Thread(this::acceptLoop, "maker-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static MakerServer start() {
        return start(0);
    }

    /** Starts a server on the given port of 127.0.0.1 (0 = a free one). */
    public static MakerServer start(int port) {
        try {
            return new MakerServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /**
     * Points this JVM's HTTP and HTTPS traffic (OkHttp, HttpURLConnection, Glide, xUtils) at this
     * server, and its trust store at the run's certificate. Loopback addresses still go direct.
     */
    public MakerServer useAsHttpProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(getPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", KEY_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    /** The run's key store: a key and its certificate for *.example and *.amap.com, made by keytool on first use. */
    private static synchronized File keyStore() {
        if (keyStore == null) {
            try {
                File file = File.createTempFile("maker-server", ".p12");
                file.delete();
                file.deleteOnExit();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "maker-server", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=maker-server",
                        "-ext", "SAN=dns:*.example,dns:*.amap.com", "-validity", "30", "-storetype", "PKCS12",
                        "-keystore", file.getPath(), "-storepass", KEY_STORE_PASSWORD).start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                keyStore = file;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("no certificate for the maker's server stand-in", e);
            }
        }
        return keyStore;
    }

    /**
     * The server's TLS context, made at the first https request so that it comes from the security
     * provider the run then has first (Robolectric puts Conscrypt there).
     */
    private static synchronized SSLContext tls() {
        if (tls == null) {
            try {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(keyStore())) {
                    keys.load(in, KEY_STORE_PASSWORD.toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, KEY_STORE_PASSWORD.toCharArray());
                tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), null, null);
            } catch (Exception e) {
                throw new IllegalStateException("no TLS for the maker's server stand-in", e);
            }
        }
        return tls;
    }

    /** Stops the server and drops the proxy setting if it still points here. */
    /** Forgets all that the server holds (users, devices, rooms, addresses, notices, releases, files). */
    public void reset() {
        data = new MakerData();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
        if (String.valueOf(getPort()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    // ---- seeding, for tests ----

    /** Adds a notice for a user (type "1" be-home, "2" leave-home, "3" antifreeze, "4" fault); returns its ID. */
    public String putNotice(String userId, String type, String title, String message, String addressStore, String deviceId) {
        return data.addNotice(userId, type, title, message, addressStore, deviceId, null);
    }

    /** Holds a release for sysType ("android" or "tv"); checkUpdate offers it to older clients. */
    public void setLatestVersion(String sysType, String version, String path, String updateNote) {
        data.setLatestVersion(sysType, version, path, updateNote);
    }

    /** Keeps a file under a path, served by weather/getImage?filePath=path and by /static/ paths. */
    public void putFile(String path, byte[] bytes) {
        synchronized (data) {
            data.files.put(path, bytes);
        }
    }

    /** Runs the server alone: {@code java stub.server.MakerServer [port]}. */
    public static void main(String[] args) throws InterruptedException {
        MakerServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("MakerServer listening on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private static final class Part {
        String fileName;
        String contentType;
        byte[] body;
    }

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(Object o) {
            return new Reply(200, "application/json;charset=UTF-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply notFound(String what) {
            return new Reply(404, "text/plain;charset=UTF-8", ("not found: " + what).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                workers.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) { // pool shut down while accepting
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket c = s) {
            c.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] first = requestLine.split(" ");
            String target = first.length > 1 ? first[1] : "/";
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int i = line.indexOf(':');
                if (i > 0) {
                    headers.put(line.substring(0, i).trim().toLowerCase(Locale.ROOT), line.substring(i + 1).trim());
                }
            }
            if (first[0].equals("CONNECT")) { // an https request through the proxy: its tunnel ends here, in TLS
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket tunnel = (SSLSocket) tls().getSocketFactory().createSocket(c, null, c.getPort(), true);
                tunnel.setUseClientMode(false);
                serve(tunnel);
                return;
            }
            byte[] body = readBody(in, headers);
            Reply reply;
            try {
                reply = handle(target, headers, body);
            } catch (RuntimeException e) {
                reply = Reply.json(MakerData.fail(e.toString()));
            }
            OutputStream out = c.getOutputStream();
            String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Not Found") + "\r\n"
                    + "Content-Type: " + reply.contentType + "\r\n"
                    + "Content-Length: " + reply.body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) != -1 && ch != '\n') {
            if (ch != '\r') {
                b.write(ch);
            }
        }
        if (ch == -1 && b.size() == 0) {
            return null;
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                copy(in, b, size);
                readLine(in);
            }
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                // trailers
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, b, Integer.parseInt(headers.get("content-length")));
        }
        return b.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream b, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(buf.length, n));
            if (r < 0) {
                throw new IOException("body cut short");
            }
            b.write(buf, 0, r);
            n -= r;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            if (!k.isEmpty() && !into.containsKey(k)) {
                into.put(k, i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }
    }

    /** Text parts that Retrofit sent through the JSON converter arrive quoted ("\"abc\""). */
    private static String partText(Part p) {
        String s = new String(p.body, StandardCharsets.UTF_8);
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return JSON.parseObject(s, String.class);
        }
        return s;
    }

    private static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new HashMap<>();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return parts;
        }
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            int end = next - 2; // CRLF before the next delimiter
            part.body = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, part.body, 0, part.body.length);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            part.fileName = file.find() ? file.group(1) : null;
            part.contentType = type.find() ? type.group(1) : null;
            if (name.find()) {
                parts.put(name.group(1), part);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static final Pattern COORD = Pattern.compile("['\"]?(lon|lat)['\"]?\\s*:\\s*['\"]?(-?[0-9.]+)");

    private Reply handle(String target, Map<String, String> headers, byte[] body) {
        // Proxy requests carry "http://host:port/path?query"; direct ones only "/path?query".
        String rest = target;
        if (rest.startsWith("http://") || rest.startsWith("https://")) {
            int slash = rest.indexOf('/', rest.indexOf("://") + 3);
            rest = slash < 0 ? "/" : rest.substring(slash);
        }
        int q = rest.indexOf('?');
        String path = decode((q < 0 ? rest : rest.substring(0, q)).replace("+", "%2B")).trim();
        Map<String, String> p = new HashMap<>();
        if (q >= 0) {
            parseForm(rest.substring(q + 1), p);
        }
        String type = headers.getOrDefault("content-type", "");
        Map<String, Part> parts = new HashMap<>();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        } else if (type.startsWith("multipart/")) {
            parts = multipart(body, type);
            for (Map.Entry<String, Part> e : parts.entrySet()) {
                if (e.getValue().fileName == null) {
                    p.put(e.getKey(), partText(e.getValue()));
                }
            }
        } else if (type.contains("json") && body.length > 0) {
            Object json = JSON.parse(new String(body, StandardCharsets.UTF_8));
            if (json instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                    if (e.getValue() != null) {
                        p.putIfAbsent(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            }
        }

        String route = path.startsWith("/") ? path.substring(1) : path;
        for (String context : new String[]{"slzgweb/", "web/", "app/"}) {
            if (route.startsWith(context)) {
                route = route.substring(context.length());
                break;
            }
        }
        route = route.trim();

        if (route.startsWith("devUserConfig/") && (route.endsWith("/on") || route.endsWith("/off"))) {
            String kind = route.substring("devUserConfig/".length(), route.lastIndexOf('/'));
            if (kind.equals("exceptionNotice") || kind.equals("leaveHomeNotice") || kind.equals("beHomeNotice")) {
                return Reply.json(data.setNoticeSwitch(p.get("userId"), kind, route.endsWith("/on")));
            }
        }
        if (route.startsWith("sys/device/queryConfigDetailById/")) {
            String id = route.substring(route.lastIndexOf('/') + 1);
            return Reply.json(MakerTables.configDetail(id.matches("\\d+") ? Integer.parseInt(id) : -1));
        }
        if (route.startsWith("static/")) {
            return file(route);
        }
        switch (route) {
            // devices
            case "devDevice/getDeviceList":
                return Reply.json(data.deviceList(p.get("identityId")));
            case "devDevice/addDeviceList":
                return Reply.json(data.addDeviceList(p.get("identityId"), p.get("iotId"), p.get("mac"), p.get("productKey"), p.get("internalAddressStr")));
            case "devDevice/setDevicesExMsg":
                return Reply.json(data.setDevicesExMsg(p.get("identityId"), p.get("devicesDtoStr")));
            case "devDevice/setDevicesName":
                return Reply.json(data.setDeviceName(p.get("identityId"), p.get("deviceId"), p.get("nickName")));
            case "devDevice/addDevShares":
                return Reply.json(data.addShares(p.get("identityId"), p.get("iotIds")));
            case "devDevice/unBindWifi":
                return Reply.json(data.unbindWifi(p.get("identityId"), p.get("iotId")));
            case "devDevice/delDevShare":
                return Reply.json(data.delShare(p.get("identityId"), p.get("iotId"), p.get("shareIdentityId")));
            case "devDevice/unBindDevice":
                return Reply.json(data.unbindDevice(p.get("identityId"), p.get("deviceId")));
            case "devDevice/addDevicesAndRemoveHistory":
                return Reply.json(data.addDevicesAndRemoveHistory(p.get("identityId"), p.get("iotId"), p.get("mac"), p.get("deviceIds")));
            // rooms
            case "devRoom/saveOrUpdateRoom":
                return Reply.json(data.saveRoom(p.get("identityId"), p.get("deviceIdStr"), p.get("roomId"), p.get("roomName"), null));
            case "devRoom/saveOrUpdate":
                return Reply.json(data.saveRoom(p.get("identityId"), p.get("deviceIdStr"), p.get("roomId"), p.get("roomName"), p.get("addressStoreId")));
            case "devRoom/removeRoom":
                return Reply.json(data.removeRoom(p.get("roomId")));
            case "devRoom/UnboundAddressStoreList":
                return Reply.json(data.unboundRooms(p.get("identityId")));
            // addresses
            case "devAddressStore/List":
                return Reply.json(data.addressList(p.get("userId"), false));
            case "devAddressStore/Tree":
                return Reply.json(data.addressList(p.get("userId"), true));
            case "devAddressStore/Detail":
                return Reply.json(data.addressDetail(p.get("addressStoreId")));
            case "devAddressStore/saveOrUpdate":
                return Reply.json(data.saveAddress(p));
            case "devAddressStore/remove":
                return Reply.json(data.removeAddress(p.get("addressStoreId")));
            // user
            case "devUser/getUser":
                return Reply.json(data.getUser(p.get("userId")));
            case "devUser/setAddr":
                return Reply.json(data.setAddr(p.get("userId"), p.get("addr")));
            case "devUser/setPhoto": {
                Part picture = null;
                for (Part part : parts.values()) {
                    if (part.fileName != null) {
                        picture = part;
                    }
                }
                return Reply.json(data.setPhoto(p.get("userId"), picture == null ? null : picture.fileName, picture == null ? null : picture.body));
            }
            case "devUser/unregister":
                return Reply.json(data.unregister(p.get("identityId")));
            case "devUser/State/location":
                return Reply.json(data.location(p));
            case "weather/getWeather": {
                JSONObject w = MakerTables.weather(p.get("province"), p.get("city"), p.get("subLocality"));
                return Reply.json(w == null ? MakerData.fail("no weather for " + p.get("province") + p.get("city")) : MakerData.ok(w));
            }
            case "weather/getImage":
                return file(p.getOrDefault("filePath", ""));
            // notices
            case "devUserConfig/detail":
                return Reply.json(data.noticeConfig(p.get("userId")));
            case "user/noticeMessage/page":
                return Reply.json(data.noticePage(p));
            case "user/noticeMessage/count":
                return Reply.json(data.noticeCount(p));
            // app, catalogue, speakers
            case "appVersion/checkUpdate":
                return Reply.json(data.checkUpdate(p.get("clientVersion"), p.get("sysType")));
            case "sys/device/list":
                return Reply.json(MakerTables.products());
            case "data/config/list":
                return Reply.json(MakerTables.guides());
            case "speaker/vcode":
                return Reply.json(data.vcode(p.get("identityId"), "speaker"));
            case "oauth/vcode":
                return Reply.json(data.vcode(p.get("identityId"), "oauth"));
            case "speaker/innerDeviceListUpdate":
                return Reply.json(data.speakerDeviceUpdate(p.get("identityId")));
            // the map vendor's place search (AMap's search jar, over https)
            case "v3/place/around":
                return Reply.json(MakerTables.placesAround(p.get("location"), p.get("keywords"), p.get("radius"), p.get("offset")));
            // web geocoder: postStr={'lon':..,'lat':..,'ver':1}
            case "geocoder": {
                Matcher m = COORD.matcher(p.getOrDefault("postStr", ""));
                Double lon = null, lat = null;
                while (m.find()) {
                    if (m.group(1).equals("lon")) {
                        lon = Double.valueOf(m.group(2));
                    } else {
                        lat = Double.valueOf(m.group(2));
                    }
                }
                if (lon == null || lat == null) {
                    JSONObject bad = new JSONObject();
                    bad.put("status", "1");
                    bad.put("msg", "postStr needs lon and lat");
                    return Reply.json(bad);
                }
                return Reply.json(MakerTables.geocode(lat, lon));
            }
            default:
                return Reply.notFound(path);
        }
    }

    /** A kept file, or a small generated image or PDF for image and PDF names. */
    private Reply file(String path) {
        byte[] kept;
        synchronized (data) {
            kept = data.files.get(path);
        }
        String lower = path.toLowerCase(Locale.ROOT);
        String ext = lower.lastIndexOf('.') >= 0 ? lower.substring(lower.lastIndexOf('.') + 1) : "";
        switch (ext) {
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
            case "webp":
                return kept != null ? new Reply(200, "image/" + ("jpg".equals(ext) ? "jpeg" : ext), kept)
                        : new Reply(200, "image/png", MakerTables.png(path));
            case "pdf":
                return new Reply(200, "application/pdf", kept != null ? kept : MakerTables.pdf(path));
            default:
                return kept != null ? new Reply(200, "application/octet-stream", kept) : Reply.notFound(path);
        }
    }
}

/* Stand-in for the app's backend server: EasyHttp's wire format on the JDK's HTTP server, loopback only. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Paths are answered as EasyHttp asks them: form or query fields, or one field {@code data} =
 * Base64(DES(JSON)); the answer is {@code {"code","msg","data","millis"}}, Base64(DES(...)) for the
 * endpoints the app calls with doPostDES / doGetDES. All data is kept in memory from start().
 */
public final class StubServer {

    interface Endpoint {
        Object handle(Call call);
    }

    /** One request: its fields, the server time, and the msg / millis of the answer. */
    static final class Call {
        final JSONObject p;
        final long now = System.currentTimeMillis();
        long millis = now;
        String msg = "ok";

        Call(JSONObject p) {
            this.p = p;
        }

        String str(String key) {
            return p.getString(key);
        }

        long num(String key) {
            String s = p.getString(key);
            return s == null || s.isEmpty() ? 0 : Long.parseLong(s.trim());
        }
    }

    /** An answer with a non-zero code. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Map<String, Endpoint> ROUTES = new HashMap<>();
    private static final Set<String> DES_ANSWER = new HashSet<>();
    private static final String RULE_PATH = "jgjxx/services/getRuleWithWeek";

    static {
        on("user_insert", true, Users::insert);
        on("vip_select", true, Users::vip);
        on("admin_is_route_maker", true, Users::isRouteMaker);
        on("drive_times_insert", true, Users::driveTimes);
        on("location_times_insert", true, Users::locationTimes);
        on("send_vip_by_download_ad_app", false, Users::vipForAdApp);
        on("config_server_secret", true, AppInfo::config);
        on("video_course_select", false, AppInfo::videoCourses);
        on("app_state_s_r_cjj1", true, AppInfo::storeReview);
        on("store_review_select", true, AppInfo::storeReviewSelect);
        on("check_update", false, AppInfo::checkUpdate);
        on("ads_no_pay", false, AppInfo::adsNoPay);
        on("ads_device_insert", false, AppInfo::adShown);
        on("device_info_insert", false, AppInfo::deviceInfo);
        on("cameras_data", true, Cameras::changes);
        on("cameras_latest", false, Cameras::latest);
        on("camera_feedback_insert", false, Cameras::feedback);
        on("saysay_list_select", false, SaySay::list);
        on("saysay_insert", false, SaySay::insert);
        on("admin_reply_saysay", false, SaySay::adminReply);
        on("camera_review_msg_list_select", false, SaySay::reviewMsgs);
        on("pay/order_pay_navi_route", false, Orders::payNaviRoute);
        on("pay/order_pay_vip", false, Orders::payVip);
        on("pay/refund_route_hand", false, Orders::refund);
        on("make_route_count_select", true, Orders::makeRouteCount);
        on("admin_make_route_get_updateuts", false, Orders::getUpdateUts);
        on("admin_make_route_update_updateuts", false, Orders::updateUts);
        on("admin_make_route_update", false, Orders::updateRoute);
        on("admin_make_route_upload", false, Orders::uploadRoute);
        on("admin_make_route_select", false, Orders::adminList);
        on("make_route_insert", false, Orders::makeRouteInsert);
        on("make_route_select", false, Orders::makeRouteList);
        on("pay/order_pay_make_route", false, Orders::payMakeRoute);
    }

    /** Guards the data; never held while the HTTP server stops (it waits for its handler thread). */
    private static final Object DATA = new Object();
    private static HttpServer http;
    private static SecretKeySpec key;
    static String baseUrl;
    static JSONObject config;

    private StubServer() {
    }

    private static void on(String name, boolean desAnswer, Endpoint endpoint) {
        ROUTES.put("chejinjing/" + name + ".php", endpoint);
        if (desAnswer) {
            DES_ANSWER.add("chejinjing/" + name + ".php");
        }
    }

    /** Starts (or restarts) the server on 127.0.0.1:port with empty data; desKey is the app's des_key. */
    public static synchronized void start(int port, String desKey) throws IOException {
        stop();
        key = new SecretKeySpec(Arrays.copyOf(desKey.getBytes(StandardCharsets.UTF_8), 8), "DES");
        baseUrl = "http://127.0.0.1:" + port + "/";
        synchronized (DATA) {
            config = JSON.parseObject(readData("config.json").replace("{base}", baseUrl));
            Users.reset();
            Orders.reset();
            SaySay.reset();
            Cameras.reset();
            AppInfo.reset();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", StubServer::serve);
        http.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Makes a user (by userId) an admin; nobody is one by default. */
    public static void addAdmin(String userId) {
        synchronized (DATA) {
            Users.admins.add(userId);
        }
    }

    /** Marks an order paid, as the payment provider would; nothing in a run calls this. */
    public static void setPaid(String outTradeNo) {
        synchronized (DATA) {
            Orders.find(outTradeNo).put("payState", 1);
        }
    }

    /** Adds an unpaid route-making order of a user, as the help-make-route page would; returns a copy. */
    public static JSONObject addRouteOrder(String userId, int fee) {
        synchronized (DATA) {
            return (JSONObject) Orders.create(Users.byUserId(userId), fee, "make_route", System.currentTimeMillis()).clone();
        }
    }

    /** Adds a new user, as the app's first start would; returns a copy. */
    public static JSONObject addUser() {
        synchronized (DATA) {
            return (JSONObject) ((JSONObject) Users.insert(new Call(new JSONObject()))).clone();
        }
    }

    /** Adds a review message about a user's camera report, as the reviewers would. */
    public static void addCameraReviewMsg(String userId, String content) {
        synchronized (DATA) {
            SaySay.addReviewMsg(userId, content, System.currentTimeMillis());
        }
    }

    /** Adds a post of a user shown on the board, as one reviewed in the admins' app would be. */
    public static void addSaySay(String userId, String content) {
        synchronized (DATA) {
            SaySay.add(userId, content, System.currentTimeMillis(), 1);
        }
    }

    /** Sets the newest version of the app (config's appUpdate.newVersion), as a release would. */
    public static void setNewestVersion(int version) {
        synchronized (DATA) {
            config.getJSONObject("appUpdate").put("newVersion", version);
        }
    }

    /** Sets the tail numbers of every day of the week, as a changed rule would (e.g. "不限行" on holidays). */
    public static void setLimitNumbers(String numbers) {
        synchronized (DATA) {
            Cameras.rule.put("numbers", new JSONArray(new ArrayList<>(Collections.nCopies(5, numbers))));
            Cameras.rule.put("weekend", numbers);
        }
    }

    static String readData(String name) throws IOException {
        File file = new File(System.getProperty("basedir", "."), "stubs/server/" + name);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(1, "数据解密失败");
        }
    }

    private static void fields(String form, JSONObject into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JSONObject p = new JSONObject();
        fields(exchange.getRequestURI().getRawQuery(), p);
        fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        Endpoint endpoint = ROUTES.get(path);
        // a download (e.g. config's apkUrlXbw), kept gzip'd as stubs/server/<path>.gz and sent unpacked:
        // the app drops a download of 10 KiB or less as broken, so each is bigger than that
        File download = new File(System.getProperty("basedir", "."), "stubs/server/" + path + ".gz");
        String body;
        int status = 200;
        synchronized (DATA) {
            if (RULE_PATH.equals(path)) {
                body = Cameras.limitRule();
            } else if (endpoint == null && download.isFile()) {
                try (GZIPInputStream in = new GZIPInputStream(Files.newInputStream(download.toPath()))) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } else if (endpoint == null) {
                status = 404;
                body = "not found: " + path;
            } else {
                JSONObject answer = new JSONObject();
                Call call = new Call(p);
                try {
                    if (p.containsKey("data")) {
                        p.putAll(JSON.parseObject(decrypt((String) p.remove("data"))));
                    }
                    answer.put("data", endpoint.handle(call));
                    answer.put("code", 0);
                    answer.put("msg", call.msg);
                } catch (Fail fail) {
                    answer.put("code", fail.code);
                    answer.put("msg", fail.getMessage());
                } catch (RuntimeException e) {
                    status = 500;
                    answer.put("code", 500);
                    answer.put("msg", e.toString());
                }
                answer.put("millis", call.millis);
                body = JSON.toJSONString(answer);
                if (DES_ANSWER.contains(path)) {
                    body = encrypt(body);
                }
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

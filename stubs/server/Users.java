/* Stand-in for the app's backend: users, their VIP time, the admins and the per-user counters. */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.StubServer.Call;
import server.StubServer.Fail;

final class Users {
    static final long DAY = 24 * 3600 * 1000L;

    static final Map<String, JSONObject> byId = new LinkedHashMap<>();
    static final Set<String> admins = new HashSet<>();
    static final Map<String, List<Long>> drives = new HashMap<>();
    static final Map<String, Integer> locations = new HashMap<>();
    static final Set<String> adAppGifts = new HashSet<>();

    private Users() {
    }

    static void reset() {
        byId.clear();
        admins.clear();
        drives.clear();
        locations.clear();
        adAppGifts.clear();
    }

    /** The user with this auto id, whose userId matches when one is given. */
    static JSONObject find(String id, String userId) {
        JSONObject user = id == null ? null : byId.get(id);
        if (user == null || (userId != null && !userId.equals(user.getString("userId")))) {
            throw new Fail(2, "用户不存在");
        }
        return user;
    }

    static JSONObject byUserId(String userId) {
        for (JSONObject user : byId.values()) {
            if (user.getString("userId").equals(userId)) {
                return user;
            }
        }
        throw new Fail(2, "用户不存在");
    }

    static void checkAdmin(String userId) {
        if (userId == null || !admins.contains(userId)) {
            throw new Fail(3, "没有管理员权限");
        }
    }

    /** secret = SecurityUtil.encrypt(userId + "_" + millis), made within the last hour by an admin. */
    static void checkSecret(Call call, String userId, String secret) {
        checkAdmin(userId);
        String plain = secret == null ? "" : StubServer.decrypt(secret);
        String prefix = userId + "_";
        if (!plain.startsWith(prefix) || !plain.substring(prefix.length()).matches("\\d+")
                || Math.abs(call.now - Long.parseLong(plain.substring(prefix.length()))) > 3600 * 1000L) {
            throw new Fail(3, "secret校验失败");
        }
    }

    /** encryptUserId = SecurityUtil.encrypt(userId), sent by an admin. */
    static void checkEncryptedId(String userId, String encryptUserId) {
        checkAdmin(userId);
        if (encryptUserId == null || !userId.equals(StubServer.decrypt(encryptUserId))) {
            throw new Fail(3, "secret校验失败");
        }
    }

    static boolean isVip(JSONObject user, long now) {
        return user.getLongValue("vipToMillis") > now;
    }

    /** A returning user (id and userId known) logs in again; anyone else is registered. */
    static Object insert(Call call) {
        JSONObject user;
        if (call.str("id") != null && byId.containsKey(call.str("id"))) {
            user = find(call.str("id"), call.str("userId"));
            user.put("loginTimes", user.getIntValue("loginTimes") + 1);
        } else {
            String id = String.valueOf(byId.size() + 1);
            user = new JSONObject();
            user.put("id", id);
            user.put("userId", String.valueOf(100000 + byId.size() + 1));
            user.put("createMillis", call.now);
            user.put("loginTimes", 1);
            user.put("playAds", StubServer.config.getJSONObject("newUser").getIntValue("playAds"));
            user.put("vipStartMillis", 0L);
            user.put("vipToMillis", 0L);
            user.put("vipSource", 0);
            byId.put(id, user);
        }
        user.put("deviceId", call.str("deviceId"));
        user.put("currDeviceId", call.str("currDeviceId"));
        user.put("deviceTag", call.str("deviceTag"));
        user.put("version", call.num("version"));
        return user;
    }

    /** The user's VIP data, each paid VIP order adding its VIP days once. */
    static Object vip(Call call) {
        JSONObject user = find(call.str("id"), null);
        for (JSONObject order : Orders.byTradeNo.values()) {
            if (order.getString("userId").equals(user.getString("userId")) && order.getString("type").equals("vip")
                    && order.getIntValue("payState") == 1 && !order.getBooleanValue("vipAdded")) {
                order.put("vipAdded", true);
                addVipDays(user, StubServer.config.getJSONObject("vipOrder").getIntValue("vipDays"), 0, call.now);
            }
        }
        return user;
    }

    /** Adds VIP days after the user's VIP time left, or from now with the given source when none is left. */
    private static void addVipDays(JSONObject user, int days, int source, long now) {
        if (!isVip(user, now)) {
            user.put("vipStartMillis", now);
            user.put("vipToMillis", now);
            user.put("vipSource", source);
        }
        user.put("vipToMillis", user.getLongValue("vipToMillis") + days * DAY);
    }

    static Object isRouteMaker(Call call) {
        JSONObject user = find(call.str("userAutoId"), call.str("userId"));
        checkAdmin(user.getString("userId"));
        return user;
    }

    /** Counts drives per user in the current month; onlyQuery counts without adding one. */
    static Object driveTimes(Call call) {
        JSONObject user = find(call.str("userAutoId"), call.str("userId"));
        List<Long> list = drives.computeIfAbsent(user.getString("userId"), k -> new ArrayList<>());
        if (!call.p.getBooleanValue("onlyQuery")) {
            list.add(call.now);
        }
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(call.now);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        int count = 0;
        for (long millis : list) {
            if (millis >= month.getTimeInMillis()) {
                count++;
            }
        }
        long payHours = StubServer.config.getJSONObject("serverConfig").getLongValue("naviOncePayHours");
        JSONObject rsp = new JSONObject();
        rsp.put("driveTimes", count);
        rsp.put("hasPayRecord", Orders.hasPaid(user.getString("userId"), "navi_route", call.now - payHours * 3600 * 1000L));
        return rsp;
    }

    static Object locationTimes(Call call) {
        JSONObject user = find(call.str("userAutoId"), call.str("userId"));
        int times = locations.merge(user.getString("userId"), 1, Integer::sum);
        JSONObject rsp = new JSONObject();
        rsp.put("locationTimes", times);
        return rsp;
    }

    /** VIP days once per user and promoted app, for installing that app from the ad. */
    static Object vipForAdApp(Call call) {
        JSONObject user = find(call.str("userAutoId"), call.str("userId"));
        JSONObject adApp = StubServer.config.getJSONObject("adApp");
        JSONObject rsp = new JSONObject();
        if (!adAppGifts.add(user.getString("userId") + "/" + call.str("adAppName"))) {
            rsp.put("resultCode", 1);
            rsp.put("resultMsg", "已领取过赠送的VIP");
            return rsp;
        }
        int days = adApp.getIntValue("vipDays");
        addVipDays(user, days, adApp.getIntValue("vipSource"), call.now);
        rsp.put("resultCode", 0);
        rsp.put("resultMsg", "已赠送VIP" + days + "天");
        return rsp;
    }
}

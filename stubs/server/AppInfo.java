/* Stand-in for the app's backend: server config, store-review state, updates, the no-pay ad and device reports. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer.Call;

final class AppInfo {
    static final Map<String, JSONObject> devices = new HashMap<>();
    static final List<JSONObject> adsShown = new ArrayList<>();

    private AppInfo() {
    }

    static void reset() {
        devices.clear();
        adsShown.clear();
    }

    /** The config of config.json ({base}: this server's URL), with the day the cameras last changed. */
    static Object config(Call call) {
        JSONObject config = (JSONObject) StubServer.config.getJSONObject("serverConfig").clone();
        config.put("dayCameraLastest", Cameras.lastChangeDay(call.now));
        return config;
    }

    /** The video courses (videoCourses in config.json). */
    static Object videoCourses(Call call) {
        return StubServer.config.getJSONArray("videoCourses");
    }

    /** state 1 while this channel's version is in store review (storeReview in config.json). */
    static Object storeReview(Call call) {
        JSONObject review = reviewOf(call);
        JSONObject rsp = new JSONObject();
        rsp.put("state", review == null ? 0 : 1);
        rsp.put("adsRemove", review == null ? 0 : review.getIntValue("adsRemove"));
        return rsp;
    }

    /** The same review state for the map screen: an install under review counts as not a store install. */
    static Object storeReviewSelect(Call call) {
        boolean reviewing = reviewOf(call) != null;
        JSONObject rsp = new JSONObject();
        rsp.put("isReviewing", reviewing);
        rsp.put("appInstalled", !reviewing);
        return rsp;
    }

    private static JSONObject reviewOf(Call call) {
        JSONArray reviews = StubServer.config.getJSONArray("storeReview");
        for (int i = 0; i < reviews.size(); i++) {
            JSONObject review = reviews.getJSONObject(i);
            if (review.getString("channel").equals(call.str("channel")) && review.getLongValue("v") == call.num("v")) {
                return review;
            }
        }
        return null;
    }

    /** type 1 with the newest version when the app's version v is older. */
    static Object checkUpdate(Call call) {
        return offer(StubServer.config.getJSONObject("appUpdate"), call.num("v"));
    }

    /** The promoted app's page for users without VIP, when their adTag is older than its version. */
    static Object adsNoPay(Call call) {
        JSONObject user = Users.find(call.str("id"), call.str("userId"));
        if (Users.isVip(user, call.now)) {
            JSONObject rsp = new JSONObject();
            rsp.put("type", 0);
            return rsp;
        }
        return offer(StubServer.config.getJSONObject("adApp"), call.num("adTag"));
    }

    private static JSONObject offer(JSONObject latest, long have) {
        JSONObject rsp = new JSONObject();
        rsp.put("type", latest.getLongValue("newVersion") > have ? 1 : 0);
        rsp.put("newVersion", latest.getIntValue("newVersion"));
        rsp.put("apkUrl", latest.getString("apkUrl"));
        return rsp;
    }

    static Object adShown(Call call) {
        adsShown.add(call.p);
        return null;
    }

    static Object deviceInfo(Call call) {
        devices.put(call.str("userId"), call.p);
        return null;
    }
}

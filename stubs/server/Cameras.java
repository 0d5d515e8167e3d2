/* Stand-in for the app's backend: the camera list with its changes, and the Beijing tail-number rule. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import server.StubServer.Call;

final class Cameras {
    /** Cameras that changed, each with its action (0 update, 2 insert, -1 delete) and its change time. */
    static final List<JSONObject> changes = new ArrayList<>();
    /** Users' reports about a camera: caught there (type < 0) or passed fine (type > 0). */
    static final List<JSONObject> feedbacks = new ArrayList<>();
    /** The tail-number rule, from bj_limit_rule.json at the server's start. */
    static JSONObject rule;

    private Cameras() {
    }

    /** cameras.json gives each change as days before the server's start. */
    static void reset() throws IOException {
        changes.clear();
        feedbacks.clear();
        rule = JSON.parseObject(StubServer.readData("bj_limit_rule.json"));
        long start = System.currentTimeMillis();
        JSONArray rows = JSON.parseObject(StubServer.readData("cameras.json")).getJSONArray("cameras");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            row.put("changeMillis", start - (long) (row.getDoubleValue("daysAgo") * Users.DAY));
            row.remove("daysAgo");
            changes.add(row);
        }
        changes.sort(Comparator.comparingLong(row -> row.getLongValue("changeMillis")));
    }

    private static JSONObject camera(JSONObject row) {
        JSONObject camera = (JSONObject) row.clone();
        camera.remove("changeMillis");
        return camera;
    }

    /** Keeps a user's report about a camera. */
    static Object feedback(Call call) {
        JSONObject user = Users.find(call.str("id"), call.str("userId"));
        JSONObject feedback = new JSONObject();
        feedback.put("userId", user.getString("userId"));
        feedback.put("name", call.str("name"));
        feedback.put("type", call.num("type"));
        feedback.put("category", call.str("category"));
        feedback.put("desc", call.str("desc"));
        feedback.put("createUts", call.now);
        feedbacks.add(feedback);
        call.msg = "反馈已提交，谢谢";
        return null;
    }

    /** The changes after millis, oldest first; the answer's millis is the server's time. */
    static Object changes(Call call) {
        long since = call.num("millis");
        JSONArray list = new JSONArray();
        for (JSONObject row : changes) {
            if (row.getLongValue("changeMillis") > since && row.getLongValue("changeMillis") <= call.now) {
                list.add(camera(row));
            }
        }
        return list;
    }

    /** The day of the newest change up to now, as yyyyMMdd (0: none). */
    static int lastChangeDay(long now) {
        long last = 0;
        for (JSONObject row : changes) {
            if (row.getLongValue("changeMillis") <= now) {
                last = row.getLongValue("changeMillis");
            }
        }
        return last == 0 ? 0 : Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(last)));
    }

    /** Cameras added in the last 7 days. */
    static Object latest(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject row : changes) {
            if (row.getIntValue("action") == 2 && row.getLongValue("changeMillis") > call.now - 7 * Users.DAY) {
                list.add(camera(row));
            }
        }
        return list;
    }

    /**
     * This week's rule, Monday to Sunday, as {"result":[{limitedTime, limitedWeek, limitedNumber}]}.
     * bj_limit_rule.json: weekday numbers of the period starting "from"; every period they move on a day.
     */
    static String limitRule() {
        JSONArray numbers = rule.getJSONArray("numbers");
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        long period = Math.floorDiv(ChronoUnit.WEEKS.between(LocalDate.parse(rule.getString("from")), monday),
                rule.getLongValue("weeksPerPeriod"));
        String[] weekNames = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        JSONArray result = new JSONArray();
        for (int d = 0; d < 7; d++) {
            JSONObject day = new JSONObject();
            day.put("limitedTime", monday.plusDays(d).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")));
            day.put("limitedWeek", weekNames[d]);
            day.put("limitedNumber", d < 5 ? numbers.getString((int) Math.floorMod(d - period, 5L)) : rule.getString("weekend"));
            result.add(day);
        }
        JSONObject answer = new JSONObject();
        answer.put("result", result);
        return JSON.toJSONString(answer);
    }
}

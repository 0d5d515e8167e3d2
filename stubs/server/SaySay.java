/* Stand-in for the app's backend: the say-say board and the camera review messages. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import server.StubServer.Call;
import server.StubServer.Fail;

final class SaySay {
    static final int PAGE = 20;

    /** Posts, oldest first; valid 0 waits for review, 1 is shown, 2 is rejected. */
    static final List<JSONObject> posts = new ArrayList<>();
    static final List<JSONObject> reviewMsgs = new ArrayList<>();

    private SaySay() {
    }

    static void reset() {
        posts.clear();
        reviewMsgs.clear();
    }

    static void addReviewMsg(String userId, String content, long millis) {
        JSONObject msg = new JSONObject();
        msg.put("userId", userId);
        msg.put("content", content);
        msg.put("createUts", millis);
        reviewMsgs.add(msg);
    }

    /** A new post waits for review; the answer's millis is the post's. */
    static Object insert(Call call) {
        JSONObject user = Users.find(call.str("id"), call.str("userId"));
        String content = call.str("content") == null ? "" : call.str("content").trim();
        if (content.isEmpty()) {
            throw new Fail(1, "请输入内容");
        }
        call.millis = add(user.getString("userId"), content, call.now, 0).getLongValue("millis");
        call.msg = "发布成功，审核后显示";
        return null;
    }

    /** A post in the given review state, later than every earlier one; returns it. */
    static JSONObject add(String userId, String content, long now, int valid) {
        long millis = posts.isEmpty() ? now : Math.max(now, posts.get(posts.size() - 1).getLongValue("millis") + 1);
        JSONObject post = new JSONObject();
        post.put("id", String.valueOf(posts.size() + 1));
        post.put("userId", userId);
        post.put("content", content);
        post.put("millis", millis);
        post.put("valid", valid);
        posts.add(post);
        return post;
    }

    /**
     * replyMe: my posts since lastMillis; iSay: my posts; else the shown posts. The last two are
     * newest first, a page at a time before lastMillis (0: from the newest).
     */
    static Object list(Call call) {
        String userId = call.str("userId");
        long lastMillis = call.num("lastMillis");
        JSONArray list = new JSONArray();
        if ("1".equals(call.str("replyMe"))) {
            for (JSONObject post : posts) {
                if (post.getString("userId").equals(userId) && post.getLongValue("millis") >= lastMillis) {
                    list.add(post);
                }
            }
            return list;
        }
        boolean mine = "1".equals(call.str("iSay"));
        for (int i = posts.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            JSONObject post = posts.get(i);
            if ((lastMillis <= 0 || post.getLongValue("millis") < lastMillis)
                    && (mine ? post.getString("userId").equals(userId) : post.getIntValue("valid") == 1)) {
                list.add(post);
            }
        }
        return list;
    }

    /** An admin shows (valid 1) or rejects (valid 2) a post, with an optional reply. */
    static Object adminReply(Call call) {
        Users.checkEncryptedId(call.str("userId"), call.str("encryptUserId"));
        for (JSONObject post : posts) {
            if (post.getString("id").equals(call.str("id"))) {
                post.put("valid", (int) call.num("valid"));
                if (call.str("reply") != null) {
                    post.put("reply", call.str("reply"));
                }
                return null;
            }
        }
        throw new Fail(4, "说说不存在");
    }

    /** The user's review messages newer than minCreateUts; onlyCount leaves the list out. */
    static Object reviewMsgs(Call call) {
        JSONObject user = Users.find(call.str("id"), call.str("userId"));
        long minCreateUts = call.num("minCreateUts");
        JSONArray list = new JSONArray();
        for (JSONObject msg : reviewMsgs) {
            if (msg.getString("userId").equals(user.getString("userId")) && msg.getLongValue("createUts") > minCreateUts) {
                list.add(msg);
            }
        }
        JSONObject rsp = new JSONObject();
        rsp.put("number", list.size());
        if (!"1".equals(call.str("onlyCount"))) {
            rsp.put("list", list);
        }
        return rsp;
    }
}

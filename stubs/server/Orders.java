/* Stand-in for the app's backend: orders (unpaid until a test marks one paid), refunds and route making. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.StubServer.Call;
import server.StubServer.Fail;

final class Orders {
    static final Map<String, JSONObject> byTradeNo = new LinkedHashMap<>();
    /** Routes uploaded by admins, per customer userId. */
    static final Map<String, List<JSONObject>> routesFor = new HashMap<>();

    private Orders() {
    }

    static void reset() {
        byTradeNo.clear();
        routesFor.clear();
    }

    static JSONObject find(String outTradeNo) {
        JSONObject order = outTradeNo == null ? null : byTradeNo.get(outTradeNo);
        if (order == null) {
            throw new Fail(4, "订单不存在");
        }
        return order;
    }

    static JSONObject byId(String id) {
        for (JSONObject order : byTradeNo.values()) {
            if (order.getString("id").equals(id)) {
                return order;
            }
        }
        throw new Fail(4, "订单不存在");
    }

    /** A new unpaid order of the given type ("navi_route", "make_route", "vip"); returns it. */
    static JSONObject create(JSONObject user, int fee, String type, long now) {
        JSONObject order = new JSONObject();
        order.put("id", String.valueOf(byTradeNo.size() + 1));
        order.put("out_trade_no", "cjj" + now + (byTradeNo.size() + 1));
        order.put("userId", user.getString("userId"));
        order.put("userAutoId", user.getString("id"));
        order.put("total_fee", fee);
        order.put("type", type);
        order.put("payState", 0);
        order.put("createUts", now);
        order.put("updateUts", 0L);
        byTradeNo.put(order.getString("out_trade_no"), order);
        return order;
    }

    static boolean hasPaid(String userId, String type, long since) {
        return paidCount(userId, type, since) > 0;
    }

    static int paidCount(String userId, String type, long since) {
        int count = 0;
        for (JSONObject order : byTradeNo.values()) {
            if (order.getString("userId").equals(userId) && order.getString("type").equals(type)
                    && order.getIntValue("payState") == 1 && order.getLongValue("createUts") >= since) {
                count++;
            }
        }
        return count;
    }

    /** feeSecret = SecurityUtil.encrypt(fee); answers the WeChat app-pay request of a new unpaid order. */
    static Object payNaviRoute(Call call) {
        JSONObject user = Users.find(call.str("userAutoId"), call.str("userId"));
        String fee = StubServer.decrypt(call.str("feeSecret") == null ? "" : call.str("feeSecret"));
        if (!fee.matches("\\d{1,6}") || Integer.parseInt(fee) <= 0) {
            throw new Fail(1, "支付金额错误");
        }
        return wxPay(create(user, Integer.parseInt(fee), "navi_route", call.now), call.now);
    }

    /** A new unpaid VIP order at the server's own price, with the VIP page's source and type; answers its WeChat app-pay request. */
    static Object payVip(Call call) {
        JSONObject user = Users.find(call.str("userAutoId"), call.str("userId"));
        JSONObject order = create(user, StubServer.config.getJSONObject("vipOrder").getIntValue("fee"), "vip", call.now);
        order.put("source", call.str("source"));
        order.put("vipType", call.num("type"));
        return wxPay(order, call.now);
    }

    /** The WeChat app-pay request of an unpaid order, with its out_trade_no. */
    static JSONObject wxPay(JSONObject order, long now) {
        JSONObject appRsp = new JSONObject();
        appRsp.put("appid", StubServer.config.getString("wxAppId"));
        appRsp.put("partnerid", StubServer.config.getString("wxPartnerId"));
        appRsp.put("prepayid", "wx" + order.getString("out_trade_no"));
        appRsp.put("packageValue", "Sign=WXPay");
        appRsp.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        appRsp.put("timestamp", String.valueOf(now / 1000));
        JSONObject rsp = new JSONObject();
        rsp.put("out_trade_no", order.getString("out_trade_no"));
        rsp.put("appRsp", appRsp);
        return rsp;
    }

    /** An admin refunds a paid route order of the user. */
    static Object refund(Call call) {
        Users.checkSecret(call, call.str("adminId"), call.str("secret"));
        JSONObject order = find(call.str("out_trade_no"));
        if (!order.getString("userId").equals(call.str("userId"))
                || (call.str("routeMakedId") != null && !order.getString("id").equals(call.str("routeMakedId")))) {
            throw new Fail(4, "订单与用户不符");
        }
        if (order.getIntValue("payState") != 1) {
            throw new Fail(5, "订单未支付");
        }
        if (order.getIntValue("makeResult") == -2) {
            throw new Fail(5, "订单已退款");
        }
        order.put("makeResult", -2);
        order.put("refund_desc", call.str("refund_desc"));
        order.put("refundAdminId", call.str("adminId"));
        return null;
    }

    static Object makeRouteCount(Call call) {
        JSONObject user = Users.find(call.str("userAutoId"), call.str("userId"));
        JSONObject rsp = new JSONObject();
        rsp.put("routeCount", paidCount(user.getString("userId"), "make_route", 0));
        rsp.put("vipHistory", user.getLongValue("vipStartMillis") > 0 ? 1 : 0);
        return rsp;
    }

    /** The route-making orders, newest first, for an admin. */
    static Object adminList(Call call) {
        Users.checkAdmin(call.str("userId"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : byTradeNo.values()) {
            if (order.getString("type").equals("make_route")) {
                list.add(0, order);
            }
        }
        return list;
    }

    /**
     * A user's new route order (a RouteMaked: start, end, their coordinates, goAndBack, urgent,
     * waiAvoid, remark), unpaid, priced here: 10 yuan a leg (goAndBack 2: two), urgent 5 more.
     */
    static Object makeRouteInsert(Call call) {
        JSONObject user = Users.find(call.str("userAutoId"), call.str("userId"));
        JSONObject p = call.p;
        if (p.getString("start") == null || p.getString("end") == null
                || p.getDoubleValue("latStart") == 0 || p.getDoubleValue("latEnd") == 0) {
            throw new Fail(1, "请选择起点和终点");
        }
        int fee = 1000 * (p.getIntValue("goAndBack") == 2 ? 2 : 1) + (p.getIntValue("urgent") > 0 ? 500 : 0);
        JSONObject order = create(user, fee, "make_route", call.now);
        for (String key : new String[]{"start", "end", "latStart", "lngStart", "latEnd", "lngEnd", "goAndBack", "urgent", "waiAvoid", "remark"}) {
            order.put(key, p.get(key));
        }
        order.put("makeResult", 0);
        // RouteMaked reads createUts in seconds
        order.put("createUts", call.now / 1000);
        return order;
    }

    /** The user's own route orders, newest first. */
    static Object makeRouteList(Call call) {
        JSONObject user = Users.find(call.str("userAutoId"), call.str("userId"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : byTradeNo.values()) {
            if (order.getString("type").equals("make_route") && order.getString("userId").equals(user.getString("userId"))) {
                list.add(0, order);
            }
        }
        return list;
    }

    /** The WeChat app-pay request of the user's unpaid route order (id). */
    static Object payMakeRoute(Call call) {
        JSONObject user = Users.find(call.str("userAutoId"), call.str("userId"));
        JSONObject order = byId(call.str("id"));
        if (!order.getString("type").equals("make_route") || !order.getString("userId").equals(user.getString("userId"))) {
            throw new Fail(4, "订单与用户不符");
        }
        if (order.getIntValue("payState") != 0) {
            throw new Fail(5, "订单已支付");
        }
        return wxPay(order, call.now);
    }

    /** Who last worked on the route order, and when (0: nobody yet). */
    static Object getUpdateUts(Call call) {
        Users.checkAdmin(call.str("userId"));
        JSONObject order = byId(call.str("id"));
        JSONObject rsp = new JSONObject();
        rsp.put("updateUts", order.getLongValue("updateUts"));
        rsp.put("userId", order.getString("updateUserId"));
        return rsp;
    }

    /** The admin takes the route order, which holds back the customer's second notice. */
    static Object updateUts(Call call) {
        Users.checkSecret(call, call.str("userId"), call.str("secret"));
        JSONObject order = byId(call.str("id"));
        order.put("updateUts", call.now);
        order.put("updateUserId", call.str("userId"));
        return null;
    }

    /** The admin has uploaded the routes for the customer, with a remark. */
    static Object updateRoute(Call call) {
        Users.checkSecret(call, call.str("userId"), call.str("secret"));
        JSONObject order = byId(call.str("id"));
        order.put("remark", call.str("remark"));
        order.put("customerUid", call.str("customerUid"));
        order.put("makeResult", 1);
        order.put("makeAdminId", call.str("userId"));
        order.put("updateUts", call.now);
        order.put("updateUserId", call.str("userId"));
        return null;
    }

    /** An admin uploads a route (points: JSON [[lat,lng],...]) for a customer. */
    static Object uploadRoute(Call call) {
        Users.checkSecret(call, call.str("userId"), call.str("secret"));
        JSONObject customer = Users.byUserId(call.str("customerUid"));
        JSONObject route = new JSONObject();
        route.put("points", JSON.parseArray(call.str("points")));
        route.put("adminId", call.str("userId"));
        route.put("millis", call.now);
        routesFor.computeIfAbsent(customer.getString("userId"), k -> new ArrayList<>()).add(route);
        return null;
    }
}

/*
 * Part of the stand-in backend server (see StubServer): the endpoints of payment, pay limits, gifts and the help page.
 * Billing: every order is unpaid until a test's own call StubServer.pay(orderId) marks it paid.
 */
package com.xy.common.xysdk.stub;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PayEndpoints {

    /** One order: who, how much (yuan) and when it was created. */
    static final class Order {
        String uid;
        double money;
        long time;
    }

    /** The gifts on offer: id, name, content, isMobileCdk (1 = a bound phone is needed). */
    private static final String[][] GIFTS = {
            {"1", "新手礼包", "金币x1000，体力x50", "0"},
            {"2", "手机绑定礼包", "钻石x100", "1"},
    };

    private PayEndpoints() {
    }

    static void register(final StubServer server) {
        final Map<String, Order> orderInfo = new ConcurrentHashMap<String, Order>();
        final Map<String, List<String>> claimed = new ConcurrentHashMap<String, List<String>>();

        server.payConfig.put("resourceId", "1001");
        server.payConfig.put("noticeTitle", "");
        server.payConfig.put("notice", "");
        server.endpoints.put("sdkv3/pay/payConfig", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                return server.ok(server.payConfig);
            }
        });

        // Plain reply (not encrypted), as PayInfoCallback reads it.
        server.endpoints.put("sdkv3/pay/payChannel", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                return server.json("{\"errNo\":\"0\",\"msg\":\"成功\",\"result\":{\"paychannel\":\"2\"}}");
            }
        });

        // Plain {ret, appPayRequest}, as PayOrderCallback reads it. The order starts unpaid.
        server.endpoints.put("sdkv3/pay/createOrder", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                String orderId = p.get("orderId");
                double money;
                try {
                    money = Double.parseDouble(p.get("money"));
                } catch (Exception e) {
                    money = 0;
                }
                if (a == null || orderId == null || orderId.isEmpty() || money <= 0) {
                    return server.json("{\"ret\":\"1\",\"msg\":\"创建订单失败\"}");
                }
                Order order = new Order();
                order.uid = a.id;
                order.money = money;
                order.time = System.currentTimeMillis();
                orderInfo.put(orderId, order);
                if (!server.orders.containsKey(orderId)) {
                    server.orders.put(orderId, false);
                }
                Map<String, Object> payData = new HashMap<String, Object>();
                payData.put("orderId", orderId);
                payData.put("money", p.get("money"));
                payData.put("channel", p.get("action"));
                Map<String, Object> reply = new HashMap<String, Object>();
                reply.put("ret", "0");
                reply.put("appPayRequest", server.gson.toJson(payData));
                return server.json(server.gson.toJson(reply));
            }
        });

        server.endpoints.put("sdkv3/pay/checkOrder", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                if (LoginEndpoints.user(server, p) == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("status", server.isPaid(String.valueOf(p.get("orderId"))) ? "1" : "0");
                data.put("isUpgrade", "0");
                return server.ok(data);
            }
        });

        server.endpoints.put("sdkv3/pay/serverName", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                Map<String, Object> data = new HashMap<String, Object>();
                String sid = p.get("sid");
                data.put("sname", sid == null || sid.isEmpty() || sid.equals("null") ? "" : " - " + sid + "服");
                return server.ok(data);
            }
        });

        // The H5 cashier: links hand the order to the WeChat / Alipay apps.
        server.endpoints.put("index.php", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                String id = String.valueOf(p.get("wp_pid"));
                String page = "<html><head><meta charset=\"utf-8\"><title>收银台</title></head><body>"
                        + "<h3>订单 " + id + "</h3><p>" + p.get("subject") + "：" + p.get("money") + " 元</p>"
                        + "<p><a href=\"weixin://wap/pay?prepayid=" + id + "\">微信支付</a></p>"
                        + "<p><a href=\"alipays://platformapi/startApp?orderId=" + id + "\">支付宝支付</a></p>"
                        + "</body></html>";
                return server.raw("text/html; charset=utf-8", page);
            }
        });

        server.endpoints.put("h5/help", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                return server.raw("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>帮助</title></head>"
                        + "<body><h3>帮助中心</h3><p>问题 " + p.get("qid") + "</p></body></html>");
            }
        });

        // Plain XYCommonResp<PayUser>: errNo "1" (a payer to report) with the paid sum.
        server.endpoints.put("sdkv3/pay/payUser", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                double paid = paidSum(server, orderInfo, String.valueOf(p.get("uid")), 0);
                return server.json("{\"errNo\":\"" + (paid > 0 ? "1" : "0") + "\",\"msg\":\"\",\"result\":{\"money\":\""
                        + (int) paid + "\"}}");
            }
        });

        // The minor's quota, from the age of the real-name card: under 8 no pay; 8 to 16 single
        // 50 / month 200; 16 to 18 single 100 / month 400. month_used counts paid orders.
        server.endpoints.put("sdkv3/profile/getSurPayNum", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                int age = -1;
                StubServer.Endpoint status = server.endpoints.get("sdkv3/profile/getUserStatus");
                if (status != null) {
                    Object card = ((Map<?, ?>) status.handle(p).data).get("realcard");
                    if (card != null && !String.valueOf(card).isEmpty()) {
                        age = AccountEndpoints.age(String.valueOf(card));
                    }
                }
                Map<String, Object> data = new HashMap<String, Object>();
                int ageType = age < 0 || age >= 18 ? 0 : age < 8 ? 1 : age < 16 ? 2 : 3;
                data.put("age_type", ageType);
                data.put("one_limit", ageType == 1 ? "0" : ageType == 2 ? "50" : ageType == 3 ? "100" : "");
                data.put("month_limit", ageType == 1 ? "0" : ageType == 2 ? "200" : ageType == 3 ? "400" : "");
                Calendar month = Calendar.getInstance();
                month.set(Calendar.DAY_OF_MONTH, 1);
                month.set(Calendar.HOUR_OF_DAY, 0);
                data.put("month_used", String.valueOf((int) paidSum(server, orderInfo, a.id, month.getTimeInMillis())));
                return server.ok(data);
            }
        });

        server.endpoints.put("sdkv3/gift/giftList", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                if (LoginEndpoints.user(server, p) == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (String[] g : GIFTS) {
                    list.add(gift(g));
                }
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("cdk_tips", "礼包码请在游戏内兑换");
                data.put("giftList", list);
                return server.ok(data);
            }
        });

        server.endpoints.put("sdkv3/gift/myGift", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (String[] g : GIFTS) {
                    if (claimed.containsKey(a.id) && claimed.get(a.id).contains(g[0])) {
                        Map<String, Object> gift = gift(g);
                        gift.put("code", code(a, g[0]));
                        list.add(gift);
                    }
                }
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("cdk_tips", "");
                data.put("giftList", list);
                return server.ok(data);
            }
        });

        // status 0 claimed, 1 already claimed; a mobile-CDK gift needs a bound phone.
        server.endpoints.put("sdkv3/gift/receiveGift", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                String[] gift = null;
                for (String[] g : GIFTS) {
                    if (g[0].equals(p.get("giftId"))) {
                        gift = g;
                    }
                }
                if (gift == null) {
                    return server.fail("礼包不存在");
                }
                if (gift[3].equals("1") && a.mobile.isEmpty()) {
                    return server.fail("绑定手机后才能领取本礼包哦~");
                }
                if (!claimed.containsKey(a.id)) {
                    claimed.put(a.id, new ArrayList<String>());
                }
                Map<String, Object> data = new HashMap<String, Object>();
                if (claimed.get(a.id).contains(gift[0])) {
                    data.put("status", 1);
                    return new StubServer.Reply("0", "您已领取过该礼包", data);
                }
                claimed.get(a.id).add(gift[0]);
                data.put("status", 0);
                data.put("code", code(a, gift[0]));
                return new StubServer.Reply("0", "领取成功", data);
            }
        });
    }

    private static double paidSum(StubServer server, Map<String, Order> orderInfo, String uid, long since) {
        double sum = 0;
        for (Map.Entry<String, Order> e : orderInfo.entrySet()) {
            if (e.getValue().uid.equals(uid) && e.getValue().time >= since && server.isPaid(e.getKey())) {
                sum += e.getValue().money;
            }
        }
        return sum;
    }

    private static Map<String, Object> gift(String[] g) {
        Map<String, Object> gift = new HashMap<String, Object>();
        gift.put("id", g[0]);
        gift.put("name", g[1]);
        gift.put("content", g[2]);
        gift.put("isMobileCdk", Integer.parseInt(g[3]));
        return gift;
    }

    private static String code(StubServer.Account a, String giftId) {
        return "XY" + giftId + a.id;
    }
}

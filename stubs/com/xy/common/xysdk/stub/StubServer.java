/*
 * Stand-in for the SDK's backend servers (sign-in, settings, billing and report services at
 * api.gamesdk.example, www.gamesdk.example, www.sdk-service.example, ...). It is a plain
 * in-memory HTTP server on 127.0.0.1 that speaks the code's request/response format: requests
 * carry o/t encrypted with CryptoUtils under StringUtils.AES_KEY, replies are
 * {"errNo","msg","result"} with result {o, t} encrypted the same way. State lives in memory only.
 */
package com.xy.common.xysdk.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.xy.common.xysdk.util.CryptoUtils;
import com.xy.common.xysdk.util.StringUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class StubServer {

    /** One answer: an errNo, a message and the plain result (encrypted when sent). */
    static class Reply {
        final String errNo;
        final String msg;
        final Object data;

        Reply(String errNo, String msg, Object data) {
            this.errNo = errNo;
            this.msg = msg;
            this.data = data;
        }
    }

    /** A plain answer (a file, a page, plain JSON): raw(type, body) is sent as is. */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    interface Endpoint {
        Reply handle(Map<String, String> params);
    }

    /** A registered user. */
    public static class Account {
        public String id;
        public String account;
        public String password;
        public String mobile = "";
        public String token = "";
        public String autotoken = "";
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Random random = new Random();
    final AtomicInteger nextId = new AtomicInteger(10001);
    final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    final Map<String, Boolean> orders = new ConcurrentHashMap<String, Boolean>();
    final List<Map<String, String>> requests = new CopyOnWriteArrayList<Map<String, String>>();
    final Map<String, Object> config = new LinkedHashMap<String, Object>();
    final Map<String, Object> settings = new LinkedHashMap<String, Object>();
    final Map<String, Object> payConfig = new LinkedHashMap<String, Object>();
    private HttpServer server;

    public StubServer() {
        config.put("dingxiangappid", "stub-dingxiang-appid");
        config.put("tyappid", "stub-ty-appid");
        config.put("tyappkey", "stub-ty-appkey");

        settings.put("XYTheme", "default");
        settings.put("autologin", "0");
        settings.put("agreementSet", "0");
        settings.put("agreementVersion", "1");
        settings.put("agreementUrl", "https://www.gamesdk.example/h5/agreement");
        settings.put("privacyUrl", "https://www.gamesdk.example/h5/privacy");
        settings.put("typrivacyUrl", "https://www.gamesdk.example/h5/typrivacy");
        settings.put("notice_show", "0");
        settings.put("notice_style", "0");
        settings.put("public_show", "0");
        settings.put("trigger", new ArrayList<String>());
        settings.put("pay_smz", "0");
        settings.put("nonage_limit_pay", "0");
        settings.put("nonage_limit_login", "0");
        settings.put("game_age_notice", "12");
        settings.put("logoIconSet", "");
        settings.put("floatIconSet", "");
        settings.put("floatSwitchSet", Arrays.asList("1", "2", "3", "4"));
        settings.put("ball_show", "1");
        settings.put("sdk_reg_fk", "0");
        settings.put("config_id", "1");
        settings.put("fcmurl", "");

        endpoints.put("sdkv3/sdkinit/sdkConfig", new Endpoint() {
            public Reply handle(Map<String, String> p) {
                return ok(config);
            }
        });
        endpoints.put("sdkv3/sdkinit/sdkSettings", new Endpoint() {
            public Reply handle(Map<String, String> p) {
                return ok(settings);
            }
        });
        endpoints.put("sdkv3/sdkinit/getVerifyCodeImages", new Endpoint() {
            public Reply handle(Map<String, String> p) {
                Map<String, Object> pics = new HashMap<String, Object>();
                pics.put("pics", Arrays.asList(url("sdkv3/sdkinit/captchaImage?n=1"), url("sdkv3/sdkinit/captchaImage?n=2")));
                return ok(pics);
            }
        });
        endpoints.put("sdkv3/account/getRegAccount", new Endpoint() {
            public Reply handle(Map<String, String> p) {
                return getRegAccount(p);
            }
        });
        endpoints.put("sdkv3/account/register", new Endpoint() {
            public Reply handle(Map<String, String> p) {
                return register(p.get("account"), p.get("password"));
            }
        });
        endpoints.put("sdkv3/account/login", new Endpoint() {
            public Reply handle(Map<String, String> p) {
                return login(p);
            }
        });
        endpoints.put("sdkv3/report/openisclick", new Endpoint() {
            public Reply handle(Map<String, String> p) {
                return ok(new HashMap<String, Object>());
            }
        });
        // Each area adds its endpoints in a class of its own.
        StartupEndpoints.register(this);
        LoginEndpoints.register(this);
        OtherLoginEndpoints.register(this);
        LoginDialogEndpoints.register(this);
        AccountEndpoints.register(this);
        PayEndpoints.register(this);
        FloatEndpoints.register(this);
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        settings.put("adPic", url("h5/ad.png"));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address of path on this server (Glide and WebViews load pictures without the redirect). */
    String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---- state for tests ----

    /** The sdkConfig answer; change it before the SDK asks. */
    public Map<String, Object> config() {
        return config;
    }

    /** The sdkSettings answer; change it before the SDK asks. */
    public Map<String, Object> settings() {
        return settings;
    }

    /** The payConfig answer (resourceId, noticeTitle, notice); change it before the SDK asks. */
    public Map<String, Object> payConfig() {
        return payConfig;
    }

    /** Every request so far (a copy, safe to read while requests arrive): decrypted parameters plus "path". */
    public List<Map<String, String>> requests() {
        return Collections.unmodifiableList(new ArrayList<Map<String, String>>(requests));
    }

    public Account account(String name) {
        return accounts.get(name);
    }

    /** The last SMS code "sent" to phone, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Marks an order paid; only a test calls this. */
    public void pay(String orderId) {
        orders.put(orderId, true);
    }

    public boolean isPaid(String orderId) {
        return Boolean.TRUE.equals(orders.get(orderId));
    }

    /** Registers an account directly (for tests). */
    public Account addAccount(String name, String password) {
        Account a = new Account();
        a.id = String.valueOf(nextId.getAndIncrement());
        a.account = name;
        a.password = password;
        accounts.put(name, a);
        return a;
    }

    // ---- endpoints ----

    private Reply getRegAccount(Map<String, String> p) {
        String name = newAccountName("xy");
        String password = sixDigits();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("status", "0");
        data.put("verifyId", "");
        data.put("account", name);
        data.put("password", password);
        if ("1".equals(p.get("isonekeyusername"))) {
            // The one-key account is registered at once, so it can log in from the history.
            addAccount(name, password);
            data.put("onekeyusername", name);
            data.put("onekeypassword", password);
        }
        return ok(data);
    }

    private Reply register(String name, String password) {
        if (name == null || name.length() < 4 || password == null || password.length() < 6) {
            return fail("账号或密码格式不正确");
        }
        if (accounts.containsKey(name)) {
            return fail("账号已存在");
        }
        return ok(userInfo(addAccount(name, password)));
    }

    private Reply login(Map<String, String> p) {
        Account a = accounts.get(String.valueOf(p.containsKey("account") ? p.get("account") : p.get("username")));
        if (a == null) {
            return fail("账号不存在");
        }
        if (!a.password.equals(p.get("password"))) {
            return fail("密码错误");
        }
        return ok(userInfo(a));
    }

    /** A fresh token pair and the user info the login callers read (XYUserInfo). */
    Map<String, Object> userInfo(Account a) {
        a.token = newToken();
        a.autotoken = newToken();
        Map<String, Object> u = new HashMap<String, Object>();
        u.put("id", a.id);
        u.put("account", a.account);
        u.put("uname", a.account);
        u.put("token", a.token);
        u.put("autotoken", a.autotoken);
        u.put("type", "0");
        u.put("status", "0");
        u.put("verifyId", "");
        u.put("from", "");
        u.put("ischild", "0");
        u.put("mobile", a.mobile);
        u.put("nickName", a.account);
        u.put("headImgUrl", "");
        u.put("sex", "0");
        u.put("loginTime", String.valueOf(System.currentTimeMillis() / 1000));
        u.put("isUpgrade", "0");
        return u;
    }

    /** 32 random hex digits. */
    String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    /** A random number of six digits: an SMS code or a generated password. */
    String sixDigits() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    /** A name no account has yet: prefix and eight digits. */
    String newAccountName(String prefix) {
        String name;
        do {
            name = prefix + (10000000 + random.nextInt(90000000));
        } while (accounts.containsKey(name));
        return name;
    }

    /** "Sends" a new SMS code to mobile; the last one sent is the one that counts. */
    void newCode(String mobile) {
        smsCodes.put(mobile, sixDigits());
    }

    /** True, and the code used up, when code is the last one sent to mobile. */
    boolean takeCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /** Success with status "0" and a fresh verifyId. */
    Reply okVerifyId() {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("status", "0");
        data.put("verifyId", newToken());
        return ok(data);
    }

    // ---- envelope and crypto ----

    Reply ok(Object data) {
        return new Reply("0", "成功", data);
    }

    Reply fail(String msg) {
        return new Reply("1", msg, null);
    }

    /** A plain answer, sent as is. */
    Reply raw(String type, byte[] body) {
        return ok(new Raw(type, body));
    }

    /** A plain answer of text, in UTF-8. */
    Reply raw(String type, String body) {
        return raw(type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Plain JSON (not encrypted). */
    Reply json(String json) {
        return raw("application/json; charset=utf-8", json);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            params.put("path", path);
            requests.add(params);
            if (path.equals("sdkv3/sdkinit/captchaImage") || path.equals("h5/ad.png")) {
                body = captchaImage(params.get("n"));
                type = "image/png";
            } else {
                Endpoint endpoint = endpoints.get(path);
                Reply reply = endpoint == null ? fail("unknown path " + path) : endpoint.handle(params);
                if (reply.data instanceof Raw) {
                    body = ((Raw) reply.data).body;
                    type = ((Raw) reply.data).type;
                } else {
                    body = envelope(reply).getBytes("UTF-8");
                }
            }
        } catch (Exception e) {
            body = String.valueOf(e).getBytes("UTF-8");
            code = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * {"errNo","msg","result":{o,t}}; a failure has no result. The system property
     * "xysdk.stub.key" stands for a server on another key: while set, results are encrypted under it.
     */
    String envelope(Reply reply) throws Exception {
        Map<String, Object> env = new LinkedHashMap<String, Object>();
        env.put("errNo", reply.errNo);
        env.put("msg", reply.msg);
        if (reply.data != null) {
            String t = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, String> result = new LinkedHashMap<String, String>();
            result.put("o", CryptoUtils.encrypt(gson.toJson(reply.data), System.getProperty("xysdk.stub.key", StringUtils.AES_KEY), t));
            result.put("t", t);
            env.put("result", result);
        }
        return gson.toJson(env);
    }

    /** The plain query parameters, plus the decrypted ones of o/t (these win). */
    Map<String, String> params(String rawQuery) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        parse(rawQuery, params);
        if (params.get("o") != null && params.get("t") != null) {
            parse(CryptoUtils.decrypt(params.get("o"), StringUtils.AES_KEY, params.get("t")), params);
        } else if (params.get("sign") != null && params.get("time") != null) {
            // The Retrofit path signs its parameters with an empty key.
            parse(CryptoUtils.decrypt(params.get("sign"), "", params.get("time")), params);
        }
        return params;
    }

    /** Splits a=b&c=d (URL-decoded); empty pairs are skipped, values may contain "=". */
    private static void parse(String query, Map<String, String> into) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), decode(eq < 0 ? "" : pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** A 260x160 picture for the slide captcha and the propaganda window: n picks the colour. */
    private static byte[] captchaImage(String n) throws IOException {
        BufferedImage image = new BufferedImage(260, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor("2".equals(n) ? new Color(0x3A7BD5) : new Color(0x2E8B57));
        g.fillRect(0, 0, 260, 160);
        g.setColor(new Color(0xF0C419));
        g.fillOval(150, 50, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

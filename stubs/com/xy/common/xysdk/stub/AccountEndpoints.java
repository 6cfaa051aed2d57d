/*
 * Part of the stand-in backend server (see StubServer): the endpoints of the account centre and compliance screens.
 */
package com.xy.common.xysdk.stub;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AccountEndpoints {

    /** What the account centre stores per account id besides StubServer.Account. */
    static final class Profile {
        String realname;
        String realcard;
        int age;
        boolean renamed;
        /** The sendMobileCode type (3 rename, 5 change phone) whose code to the bound phone was checked. */
        String verified = "";
        int onlineMinutes;
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    private AccountEndpoints() {
    }

    static void register(final StubServer server) {
        // Profiles are kept only in this in-memory map, keyed by account id, so real names,
        // renames and counted minutes last only while this stub server runs.
        final Map<String, Profile> profiles = new ConcurrentHashMap<String, Profile>();

        // The pages the settings link to (agreement, privacy, notices, customer service), served as small pages.
        server.settings.put("newnoticeUrl", "https://www.gamesdk.example/h5/notice");
        server.settings.put("fcmurl", "https://www.gamesdk.example/h5/fcm");
        for (final String page : new String[]{"h5/agreement", "h5/privacy", "h5/typrivacy", "h5/notice", "h5/fcm", "kfsys"}) {
            server.endpoints.put(page, new StubServer.Endpoint() {
                public StubServer.Reply handle(Map<String, String> p) {
                    // Each page is just a heading with the page's path and holds no agreement,
                    // privacy or notice text.
                    String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + page + "</h3></body></html>";
                    return server.raw("text/html; charset=utf-8", html);
                }
            });
        }

        server.endpoints.put("sdkv3/profile/getUserStatus", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                Profile pr = profile(profiles, a);
                boolean bound = !a.mobile.isEmpty();
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("uid", a.id);
                // No account has a picture in this stub: headimgurl is always empty, and ischild
                // below is always "0".
                data.put("headimgurl", "");
                data.put("bindPhone", a.mobile);
                data.put("loginMobile", a.mobile);
                data.put("pwdPhone", a.mobile);
                data.put("islogin", bound ? "1" : "0");
                data.put("isetpass", a.password.isEmpty() ? "0" : "1");
                data.put("ismodify", pr.renamed ? "0" : "1");
                data.put("isbang", pr.realcard == null ? "0" : "1");
                data.put("ischild", "0");
                data.put("realname", pr.realname == null ? "" : pr.realname);
                data.put("realcard", pr.realcard == null ? "" : pr.realcard);
                data.put("agestatus", pr.realcard == null ? "" : pr.age < 18 ? "1" : "0");
                return server.ok(data);
            }
        });

        // Types 3 (rename) and 5 (change phone) send to a logged-in user's phone: type 3 only to
        // the bound phone, type 5 to the bound phone first and then to a new one. Other types are
        // the login screens' (the endpoint registered before this one).
        final StubServer.Endpoint otherCodes = server.endpoints.get("sdkv3/account/sendMobileCode");
        server.endpoints.put("sdkv3/account/sendMobileCode", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                String type = String.valueOf(p.get("type"));
                if (!type.equals("3") && !type.equals("5") && otherCodes != null) {
                    return otherCodes.handle(p);
                }
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                String mobile = String.valueOf(p.get("mobile"));
                if (a.mobile.isEmpty()) {
                    return server.fail("请先绑定手机");
                }
                if (!mobile.matches("1\\d{10}")) {
                    return server.fail("手机号格式错误");
                }
                if (type.equals("3") && !mobile.equals(a.mobile)) {
                    return server.fail("手机号与绑定手机不一致");
                }
                server.newCode(mobile);
                return server.okVerifyId();
            }
        });

        // Checks the code sent to the bound phone (type 3 before a rename, 5 before a phone change).
        server.endpoints.put("sdkv3/profile/verifyCode", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                if (a.mobile.isEmpty() || !a.mobile.equals(p.get("mobile")) || !server.takeCode(a.mobile, p.get("verifyToken"))) {
                    return server.fail("验证码错误");
                }
                profile(profiles, a).verified = String.valueOf(p.get("type"));
                return server.okVerifyId();
            }
        });

        server.endpoints.put("sdkv3/profile/changeMobile", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                Profile pr = profile(profiles, a);
                if (!pr.verified.equals("5")) {
                    return server.fail("请先验证原手机");
                }
                String mobile = String.valueOf(p.get("mobile"));
                if (mobile.equals(a.mobile)) {
                    return server.fail("新手机不能与老手机相同");
                }
                if (LoginEndpoints.byMobile(server, mobile) != null) {
                    return server.fail("该手机号已绑定其他账号");
                }
                if (!server.takeCode(mobile, p.get("code"))) {
                    return server.fail("验证码错误");
                }
                a.mobile = mobile;
                pr.verified = "";
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("status", "0");
                data.put("islogin", "1");
                return server.ok(data);
            }
        });

        // Renames the login once, after the code to the bound phone was checked (type 3).
        server.endpoints.put("sdkv3/profile/upgradeAccount", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                Profile pr = profile(profiles, a);
                if (!pr.verified.equals("3")) {
                    return server.fail("请先验证绑定手机");
                }
                if (pr.renamed) {
                    return server.fail("登录用户名只能修改一次");
                }
                String name = String.valueOf(p.get("newAccount"));
                if (!name.matches("[A-Za-z0-9]{6,20}")) {
                    return server.fail("账号格式错误\n6~20位字母数字组合");
                }
                synchronized (server.accounts) {
                    if (server.accounts.containsKey(name)) {
                        return server.fail("账号已存在");
                    }
                    server.accounts.remove(a.account);
                    a.account = name;
                    server.accounts.put(name, a);
                }
                pr.renamed = true;
                pr.verified = "";
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("status", "0");
                data.put("verifyId", "");
                data.put("account", name);
                return server.ok(data);
            }
        });

        server.endpoints.put("sdkv3/profile/getRealcardAge", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                if (LoginEndpoints.user(server, p) == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                int age = age(String.valueOf(p.get("realCard")));
                if (age < 0) {
                    return server.fail("请输入正确的身份证号码");
                }
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("age", String.valueOf(age));
                return server.ok(data);
            }
        });

        // Stores the real name; the reply is the RealNameInfo the SDK routes by.
        server.endpoints.put("sdkv3/profile/userVerified", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                String name = String.valueOf(p.get("name"));
                String card = String.valueOf(p.get("idNumber"));
                int age = age(card);
                if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
                    return server.fail("请输入正确的姓名");
                }
                if (age < 0) {
                    return server.fail("请输入正确的身份证号码");
                }
                Profile pr = profile(profiles, a);
                pr.realname = name;
                pr.realcard = card.toUpperCase();
                pr.age = age;
                Map<String, Object> data = antiAddiction(server, pr);
                data.put("status", "0");
                return server.ok(data);
            }
        });

        // After login: real-named accounts are answered from the stored age; the others by the
        // login screens' endpoint (registered before this one).
        final StubServer.Endpoint unverifiedQuery = server.endpoints.get("sdkv3/profile/queryAntiAddiction");
        server.endpoints.put("sdkv3/profile/queryAntiAddiction", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                Profile pr = profile(profiles, a);
                if (pr.realcard == null && unverifiedQuery != null) {
                    return unverifiedQuery.handle(p);
                }
                Map<String, Object> data = antiAddiction(server, pr);
                data.put("status", pr.realcard == null ? "0" : "1");
                data.put("limitFlag", data.get("nonageFlag"));
                return server.ok(data);
            }
        });

        // The SDK asks once a minute while a minor plays: each call counts a minute against the
        // daily limit of the setting nonage_limit_time (minutes, default 60).
        server.endpoints.put("sdkv3/profile/getGameOnlineTimeInfo", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效，请重新登录");
                }
                Profile pr = profile(profiles, a);
                Object setting = server.settings.get("nonage_limit_time");
                int limit = setting == null ? 60 : Integer.parseInt(String.valueOf(setting));
                boolean limited = pr.realcard != null && pr.age < 18 && "1".equals(server.settings.get("nonage_limit_login"));
                if (limited) {
                    // Minutes are counted once per call to this endpoint, not by clock time.
                    pr.onlineMinutes++;
                }
                Map<String, Object> data = antiAddiction(server, pr);
                data.put("onlineTime", pr.onlineMinutes);
                data.put("limitTime", limit);
                data.put("limitFlag", limited && pr.onlineMinutes >= limit ? 1 : 0);
                return server.ok(data);
            }
        });

        // The propaganda window shows when the settings switch it on and name a picture. The SDK
        // asks (type 2 after login or pay, 3 for the float ball) only where its trigger says so.
        server.endpoints.put("sdkv3/sdkinit/isShowWindow", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                Object adPic = server.settings.get("adPic");
                boolean show = "1".equals(server.settings.get("public_show")) && adPic != null
                        && !String.valueOf(adPic).isEmpty();
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("status", show ? "1" : "0");
                return server.ok(data);
            }
        });
    }

    static Profile profile(Map<String, Profile> profiles, StubServer.Account a) {
        Profile pr = profiles.get(a.id);
        if (pr == null) {
            pr = new Profile();
            profiles.put(a.id, pr);
        }
        return pr;
    }

    /**
     * The anti-addiction flags of a real-named account: login type 2 for adults, 3 (under 8),
     * 4 (under 16) or 5 (under 18) for minors; nonageFlag 1 when the setting nonage_limit_login
     * limits minors.
     */
    static Map<String, Object> antiAddiction(StubServer server, Profile pr) {
        Map<String, Object> data = new HashMap<String, Object>();
        boolean minor = pr.realcard != null && pr.age < 18;
        data.put("antiAddictionLoginType", pr.realcard == null ? 1 : !minor ? 2 : pr.age < 8 ? 3 : pr.age < 16 ? 4 : 5);
        data.put("nonageFlag", minor && "1".equals(server.settings.get("nonage_limit_login")) ? 1 : 0);
        data.put("limitFlag", 0);
        // unsmzLimitLogin is fixed at 0 in every map built here.
        data.put("unsmzLimitLogin", 0);
        return data;
    }

    /**
     * The age by the birth date of a mainland ID number (18 characters with its check character,
     * or the old 15 digits), or -1 when the number is not valid.
     */
    static int age(String card) {
        String birth;
        if (card.matches("\\d{17}[\\dXx]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (card.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            if (Character.toUpperCase(card.charAt(17)) != ID_CHECKS.charAt(sum % 11)) {
                return -1;
            }
            birth = card.substring(6, 14);
        } else if (card.matches("\\d{15}")) {
            birth = "19" + card.substring(6, 12);
        } else {
            return -1;
        }
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        Calendar now = Calendar.getInstance();
        if (year < 1900 || month < 1 || month > 12 || day < 1 || day > 31) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - year;
        if (now.get(Calendar.MONTH) + 1 < month || (now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age < 0 ? -1 : age;
    }
}

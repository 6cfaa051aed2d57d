/*
 * Part of the stand-in backend server (see StubServer): the endpoints of the login screens (account, register, phone + SMS, bind phone, auto login).
 */
package com.xy.common.xysdk.stub;

import java.util.HashMap;
import java.util.Map;

final class LoginEndpoints {

    private LoginEndpoints() {
    }

    static void register(final StubServer server) {
        // type 1: a login code for mobile; type 4: a bind code for the logged-in uid/token.
        server.endpoints.put("sdkv3/account/sendMobileCode", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                String mobile = String.valueOf(p.get("mobile"));
                if (mobile.length() != 11) {
                    return server.fail("手机号格式错误");
                }
                if ("4".equals(p.get("type")) && user(server, p) == null) {
                    return server.fail("登录已失效");
                }
                server.newCode(mobile);
                return server.okVerifyId();
            }
        });
        // The phone is the account name; a new phone registers (reg "1").
        server.endpoints.put("sdkv3/account/mobileLogin", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                String mobile = String.valueOf(p.get("mobile"));
                if (!server.takeCode(mobile, p.get("code"))) {
                    return server.fail("验证码错误");
                }
                return phoneLogin(server, mobile);
            }
        });
        // Logs a phone account in again with the auto token of its last login.
        server.endpoints.put("sdkv3/account/autoMobileLogin", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = byMobile(server, String.valueOf(p.get("mobile")));
                if (a == null || a.autotoken.isEmpty() || !a.autotoken.equals(p.get("token"))) {
                    return server.fail("登录已过期，请重新登录");
                }
                Map<String, Object> u = server.userInfo(a);
                u.put("type", "1");
                return server.ok(u);
            }
        });
        // The register slide captcha: any finished slide (a value and a time) passes.
        server.endpoints.put("sdkv3/account/verifyCode", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                if (isEmpty(p.get("sliding_value")) || isEmpty(p.get("sliding_time"))) {
                    return server.fail("验证失败");
                }
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("status", "0");
                return server.ok(data);
            }
        });
        server.endpoints.put("sdkv3/profile/bindMobile", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = user(server, p);
                if (a == null) {
                    return server.fail("登录已失效");
                }
                String mobile = String.valueOf(p.get("mobile"));
                if (!server.takeCode(mobile, p.get("code"))) {
                    return server.fail("验证码错误");
                }
                a.mobile = mobile;
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("status", "0");
                data.put("islogin", "1");
                return server.ok(data);
            }
        });
        // The anti-addiction query after login (RealNameInfo) of an unverified account (login
        // type 1, 60 minutes of trial play); the settings may set unsmz_limit_login / limitFlag
        // to have the SDK show its anti-addiction dialog.
        server.endpoints.put("sdkv3/profile/queryAntiAddiction", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                if (user(server, p) == null) {
                    return server.fail("登录已失效");
                }
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("status", "0");
                data.put("antiAddictionLoginType", 1);
                data.put("touristsTime", "60");
                data.put("unsmzLimitLogin", number(server.settings.get("unsmz_limit_login")));
                data.put("limitFlag", number(server.settings.get("limitFlag")));
                return server.ok(data);
            }
        });
    }

    /** The account the request's uid and token belong to, or null. */
    static StubServer.Account user(StubServer server, Map<String, String> p) {
        for (StubServer.Account a : server.accounts.values()) {
            if (a.id.equals(p.get("uid")) && !a.token.isEmpty() && a.token.equals(p.get("token"))) {
                return a;
            }
        }
        return null;
    }

    /** Logs in the phone's account, registering a new phone first; the reply says which (reg). */
    static StubServer.Reply phoneLogin(StubServer server, String mobile) {
        boolean reg = byMobile(server, mobile) == null;
        Map<String, Object> u = server.userInfo(phoneAccount(server, mobile));
        u.put("type", "1");
        u.put("reg", reg ? "1" : "0");
        return server.ok(u);
    }

    /** The phone's account, registered (the phone as its name, no password) when there is none. */
    static StubServer.Account phoneAccount(StubServer server, String mobile) {
        StubServer.Account a = byMobile(server, mobile);
        if (a == null) {
            a = server.addAccount(mobile, "");
            a.mobile = mobile;
        }
        return a;
    }

    static StubServer.Account byMobile(StubServer server, String mobile) {
        for (StubServer.Account a : server.accounts.values()) {
            if (mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int number(Object o) {
        return o == null ? 0 : Integer.parseInt(String.valueOf(o));
    }
}

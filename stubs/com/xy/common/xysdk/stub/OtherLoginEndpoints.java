/*
 * Part of the stand-in backend server (see StubServer): the endpoints of one-tap, QR scan, captcha, dynamic password, forgot and set password.
 */
package com.xy.common.xysdk.stub;

import cn.com.chinatelecom.account.sdk.CtAuth;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class OtherLoginEndpoints {

    private OtherLoginEndpoints() {
    }

    static void register(final StubServer server) {
        // A login or set-password reply asks for an extra check when the system property
        // "xysdk.stub.check.<account>" names one: 1 captcha, 2/3 user status, 4 dynamic password.
        final StubServer.Endpoint plainLogin = server.endpoints.get("sdkv3/account/login");
        server.endpoints.put("sdkv3/account/login", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Reply reply = plainLogin.handle(p);
                String check = System.getProperty("xysdk.stub.check." + p.get("account"));
                if (reply.data instanceof Map && check != null) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> u = (Map<String, Object>) reply.data;
                    u.put("status", check);
                    u.put("verifyId", server.newToken());
                }
                return reply;
            }
        });
        // The captcha check: a token from a finished captcha passes; the reply carries the session's token.
        server.endpoints.put("sdkv3/account/security", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效");
                }
                if (isEmpty(p.get("verifyToken")) || "null".equals(p.get("verifyToken"))) {
                    return server.fail("验证失败");
                }
                Map<String, Object> data = status("0");
                data.put("access_token", a.token);
                return server.ok(data);
            }
        });
        // The dynamic password: the code last sent to the account's phone.
        server.endpoints.put("sdkv3/account/dynamicPassword", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效");
                }
                if (!server.takeCode(a.mobile, p.get("code"))) {
                    return server.fail("动态密码错误");
                }
                Map<String, Object> data = status("0");
                data.put("access_token", a.token);
                return server.ok(data);
            }
        });
        // Forgot password, page 2: the account's bound phone, errNo "204" when it has none.
        server.endpoints.put("sdkv3/profile/getUserMobile", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = server.accounts.get(String.valueOf(p.get("account")));
                if (a == null) {
                    return server.fail("账号不存在");
                }
                if (a.mobile.isEmpty()) {
                    return new StubServer.Reply("204", "该账号未绑定手机", null);
                }
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("mobile", a.mobile);
                return server.ok(data);
            }
        });
        // Forgot password, page 3: the code sent to the bound phone.
        server.endpoints.put("sdkv3/profile/authCode", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = server.accounts.get(String.valueOf(p.get("account")));
                if (a == null || a.mobile.isEmpty() || !a.mobile.equals(p.get("mobile"))) {
                    return server.fail("账号与手机号不匹配");
                }
                // Kept until the password is set, which checks it again.
                String code = server.smsCodes.get(a.mobile);
                if (code == null || !code.equals(p.get("code"))) {
                    return server.fail("验证码错误");
                }
                server.smsCodes.put("pwdSet:" + a.account, code);
                return server.ok(status("0"));
            }
        });
        // Forgot password, page 4: only after page 3 passed for this account.
        server.endpoints.put("sdkv3/profile/pwdSet", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = server.accounts.get(String.valueOf(p.get("account")));
                if (a == null || server.smsCodes.remove("pwdSet:" + a.account) == null) {
                    return server.fail("请先验证手机");
                }
                String password = p.get("password");
                if (password == null || password.length() < 6) {
                    return server.fail("密码格式错误");
                }
                a.password = password;
                server.smsCodes.remove(a.mobile);
                return server.ok(status("0"));
            }
        });
        // Set password: the old password gives a verifyId.
        server.endpoints.put("sdkv3/profile/pwdVerify", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效");
                }
                if (!a.password.equals(p.get("password"))) {
                    return server.fail("原密码错误");
                }
                return server.ok(verifyId(server, a));
            }
        });
        // Set password: the code sent to the security phone gives a verifyId.
        server.endpoints.put("sdkv3/profile/pwdCodeVerify", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效");
                }
                if (a.mobile.isEmpty() || !server.takeCode(a.mobile, p.get("code"))) {
                    return server.fail("验证码错误");
                }
                return server.ok(verifyId(server, a));
            }
        });
        // Set password: the new password with that verifyId; the old token gives way to a new one.
        server.endpoints.put("sdkv3/profile/pwdUpdate", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    return server.fail("登录已失效");
                }
                String verifyId = p.get("verifyId");
                if (isEmpty(verifyId) || !verifyId.equals(server.smsCodes.remove("pwdUpdate:" + a.id))) {
                    return server.fail("请先完成验证");
                }
                String password = p.get("password");
                if (password == null || password.length() < 6) {
                    return server.fail("密码格式错误");
                }
                a.password = password;
                // With an extra check the session's token stays, as the check (account/security) asks for it.
                String check = System.getProperty("xysdk.stub.check." + a.account);
                if (check == null) {
                    a.token = server.newToken();
                }
                Map<String, Object> data = status(check == null ? "0" : check);
                data.put("access_token", a.token);
                return server.ok(data);
            }
        });
        // One-tap login: the carrier's accessCode names the phone; a new phone registers.
        server.endpoints.put("api/autoLogin/getAuthUserInfo", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                String mobile = CtAuth.phoneOf(String.valueOf(p.get("accessCode")));
                if (mobile == null || isEmpty(p.get("authCode")) || "null".equals(p.get("authCode"))) {
                    return server.fail("一键登录失败，请使用其他方式登录");
                }
                return LoginEndpoints.phoneLogin(server, mobile);
            }
        });
        // QR-scan login: the code carries a signed-in uid and token; the answer is plain JSON.
        server.endpoints.put("h5/account/webadloginn", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                Map<String, Object> env = new LinkedHashMap<String, Object>();
                StubServer.Account a = LoginEndpoints.user(server, p);
                if (a == null) {
                    env.put("errNo", "1");
                    env.put("msg", "二维码已过期");
                } else {
                    Map<String, Object> result = new HashMap<String, Object>();
                    result.put("token", server.newToken());
                    result.put("mbtoken", a.token);
                    env.put("errNo", "0");
                    env.put("msg", "成功");
                    env.put("result", result);
                }
                return server.json(server.gson.toJson(env));
            }
        });
    }

    private static Map<String, Object> status(String status) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("status", status);
        data.put("verifyId", "");
        return data;
    }

    private static Map<String, Object> verifyId(StubServer server, StubServer.Account a) {
        Map<String, Object> data = status("0");
        String verifyId = server.newToken();
        server.smsCodes.put("pwdUpdate:" + a.id, verifyId);
        data.put("verifyId", verifyId);
        return data;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

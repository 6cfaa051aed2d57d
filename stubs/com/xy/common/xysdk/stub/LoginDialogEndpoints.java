/*
 * Part of the stand-in backend server (see StubServer): the endpoints of the login dialog (XYLoginDialogActivity).
 */
package com.xy.common.xysdk.stub;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class LoginDialogEndpoints {

    private LoginDialogEndpoints() {
    }

    static void register(final StubServer server) {
        // The guest or generated account: logged in, or registered on first use.
        server.endpoints.put("sdkv3/account/guestLogin", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = server.accounts.get(String.valueOf(p.get("account")));
                if (a == null) {
                    // An unknown account name is registered on the spot with the given password,
                    // so any name logs in on first use.
                    a = server.addAccount(p.get("account"), p.get("password"));
                } else if (!a.password.equals(p.get("password"))) {
                    return server.fail("密码错误");
                }
                return server.ok(server.userInfo(a));
            }
        });
        // A generated name and password, with the result as plain JSON.
        server.endpoints.put("sdkv3/account/regAccount", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                Map<String, Object> account = new HashMap<String, Object>();
                account.put("account", server.newAccountName("xy"));
                account.put("password", server.sixDigits());
                Map<String, Object> env = new LinkedHashMap<String, Object>();
                env.put("errNo", "0");
                env.put("msg", "成功");
                env.put("result", account);
                return server.json(server.gson.toJson(env));
            }
        });
        // No code: sends one to the phone. A code: logs in the phone's account, made on first use.
        server.endpoints.put("sdkv3/account/phoneLogin", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                String mobile = p.get("mobile");
                if (isEmpty(p.get("code"))) {
                    return sendCode(server, mobile);
                }
                if (!server.takeCode(mobile, p.get("code"))) {
                    return server.fail("验证码错误");
                }
                return server.ok(server.userInfo(LoginEndpoints.phoneAccount(server, mobile)));
            }
        });
        // Reset via phone: no code sends one to the account's bound phone; a code is checked.
        server.endpoints.put("sdkv3/account/mobilePass", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = server.accounts.get(String.valueOf(p.get("account")));
                if (a == null) {
                    return server.fail("账号不存在");
                }
                if (isEmpty(a.mobile) || !a.mobile.equals(p.get("mobile"))) {
                    return server.fail("手机号与账号绑定的手机号不一致");
                }
                if (isEmpty(p.get("code"))) {
                    return sendCode(server, a.mobile);
                }
                // The code is compared but left in place, so passChange can check the same code
                // and then remove it.
                if (!p.get("code").equals(server.smsCodes.get(a.mobile))) {
                    return server.fail("验证码错误");
                }
                return server.ok(new HashMap<String, Object>());
            }
        });
        // The new password, with the code mobilePass checked.
        server.endpoints.put("sdkv3/account/passChange", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                StubServer.Account a = server.accounts.get(String.valueOf(p.get("account")));
                if (a == null || isEmpty(p.get("code")) || !p.get("code").equals(server.smsCodes.get(a.mobile))) {
                    return server.fail("验证已失效，请重新获取验证码");
                }
                String password = p.get("password");
                if (password == null || password.length() < 6) {
                    return server.fail("密码格式不正确");
                }
                server.smsCodes.remove(a.mobile);
                a.password = password;
                return server.ok(new HashMap<String, Object>());
            }
        });
    }

    private static StubServer.Reply sendCode(StubServer server, String mobile) {
        // Only the length is checked here, unlike the account-centre sendMobileCode, which
        // requires a 1 followed by ten digits.
        if (mobile == null || mobile.length() != 11) {
            return server.fail("手机号格式不正确");
        }
        server.newCode(mobile);
        return server.ok(new HashMap<String, Object>());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

/*
 * Part of the stand-in backend server (see StubServer): the endpoints of start-up (config refresh, guest account, online time, role and event reports).
 */
package com.xy.common.xysdk.stub;

import java.util.HashMap;
import java.util.Map;

final class StartupEndpoints {

    private StartupEndpoints() {
    }

    static void register(final StubServer server) {
        // The Retrofit call (time/sign) of the same path asks for a guest account: one is
        // registered at once and handed out as guestName/guestPass; the o/t call is the one-key
        // account of the base server.
        final StubServer.Endpoint regAccount = server.endpoints.get("sdkv3/account/getRegAccount");
        server.endpoints.put("sdkv3/account/getRegAccount", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                if (!p.containsKey("sign")) {
                    return regAccount.handle(p);
                }
                StubServer.Account a = server.addAccount(server.newAccountName("yk"), server.sixDigits());
                Map<String, Object> guest = new HashMap<String, Object>();
                guest.put("guestName", a.account);
                guest.put("guestPass", a.password);
                guest.put("reg", "1");
                return server.ok(guest);
            }
        });
        // Role and event reports: recorded (StubServer.requests) and answered with success.
        for (String path : new String[]{"h5/game/logingame", "mgsdk/account/createRole", "mgsdk/account/playLog",
                "mgsdk/account/updateLevel", "sdkv3/profile/getfcmstatus", "sdkv3/report/loginMultiple",
                "api/andsdk/loginSend", "api/andsdk/loginLog"}) {
            server.endpoints.put(path, new StubServer.Endpoint() {
                public StubServer.Reply handle(Map<String, String> p) {
                    return server.ok(new HashMap<String, Object>());
                }
            });
        }
    }
}

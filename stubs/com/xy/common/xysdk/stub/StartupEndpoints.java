/*
 * Part of the stand-in backend server (see StubServer): the endpoints of start-up (config refresh, guest account, online time, role and event reports).
 */
package com.xy.common.xysdk.stub;

final class StartupEndpoints {

    private StartupEndpoints() {
    }

    static void register(final StubServer server) {
    }
}

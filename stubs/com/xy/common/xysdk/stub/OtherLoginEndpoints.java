/*
 * Part of the stand-in backend server (see StubServer): the endpoints of one-tap, QR scan, captcha, dynamic password, forgot and set password.
 */
package com.xy.common.xysdk.stub;

final class OtherLoginEndpoints {

    private OtherLoginEndpoints() {
    }

    static void register(final StubServer server) {
    }
}

/*
 * Part of the stand-in backend server (see StubServer): the endpoints of payment, pay limits, gifts and the help page.
 */
package com.xy.common.xysdk.stub;

final class PayEndpoints {

    private PayEndpoints() {
    }

    static void register(final StubServer server) {
    }
}

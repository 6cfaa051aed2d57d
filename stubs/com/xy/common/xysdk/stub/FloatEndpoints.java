/*
 * Part of the stand-in backend server (see StubServer): the endpoints of the floating ball, float web page, updates and downloads.
 */
package com.xy.common.xysdk.stub;

final class FloatEndpoints {

    private FloatEndpoints() {
    }

    static void register(final StubServer server) {
    }
}

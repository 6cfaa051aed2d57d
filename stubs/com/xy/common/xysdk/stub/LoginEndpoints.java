/*
 * Part of the stand-in backend server (see StubServer): the endpoints of the login screens (account, register, phone + SMS, bind phone, auto login).
 */
package com.xy.common.xysdk.stub;

final class LoginEndpoints {

    private LoginEndpoints() {
    }

    static void register(final StubServer server) {
    }
}

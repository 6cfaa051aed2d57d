/*
 * Part of the stand-in backend server (see StubServer): the endpoints of the account centre and compliance screens.
 */
package com.xy.common.xysdk.stub;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(final StubServer server) {
    }
}

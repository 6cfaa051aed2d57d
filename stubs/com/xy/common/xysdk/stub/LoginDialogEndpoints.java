/*
 * Part of the stand-in backend server (see StubServer): the endpoints of the login dialog (XYLoginDialogActivity).
 */
package com.xy.common.xysdk.stub;

final class LoginDialogEndpoints {

    private LoginDialogEndpoints() {
    }

    static void register(final StubServer server) {
    }
}

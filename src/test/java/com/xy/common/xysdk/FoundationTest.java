/*
 * Checks that a request to a port nobody listens on goes through the SDK's JSON callback to its
 * error path and shows the network-error toast. The test gets a free loopback port by opening and
 * then closing a ServerSocket, sends a GET to it through Soul, and waits on a one-element flag
 * that onFinish sets. It then reads the latest toast from Robolectric's shadow.
 */
package com.xy.common.xysdk;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.EData;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.ys.soul.Soul;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    private static final TypeToken<XYCommonResp<EData>> RESP = new TypeToken<XYCommonResp<EData>>() {
    };

    @Test
    public void unreachableServerReachesOnErrorWithNetworkToast() throws Exception {
        int closedPort;
        // Port 0 lets the OS choose a free port. The try-with-resources closes it before the
        // request is sent, so the connection is refused rather than answered.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals.
        boolean[] finished = {false};
        Soul.get("http://127.0.0.1:" + closedPort + "/sdkv3/sdkinit/sdkConfig")
                .execute(new XYJsonCallback<XYCommonResp<EData>>(RESP, RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onFinish() {
                        finished[0] = true;
                    }
                });
        TestServer.await(() -> finished[0]);

        assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
    }
}

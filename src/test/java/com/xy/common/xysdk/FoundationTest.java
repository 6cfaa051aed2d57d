package com.xy.common.xysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.EData;
import com.xy.common.xysdk.data.XY2Config;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.NetworkCenter;
import com.xy.common.xysdk.network.RxLoader;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.stub.StubServer;
import com.xy.common.xysdk.util.CryptoUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.Map;

import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    private static final TypeToken<XYCommonResp<EData>> RESP = new TypeToken<XYCommonResp<EData>>() {
    };

    /** Collects the reply of one request. */
    private static class Reply extends JsonCallback<XYCommonResp<EData>> {
        XYCommonResp<EData> body;

        Reply() {
            super(RESP);
        }

        @Override
        public void onSuccess(Response<XYCommonResp<EData>> response) {
            body = response.body();
        }
    }

    private static Map<String, String> lastRequest(StubServer server) {
        return server.requests().get(server.requests().size() - 1);
    }

    @Test
    public void encryptedSoulRequestReachesStandInAndReplyDecryptsIntoBean() {
        StubServer server = TestServer.get();
        server.config().put("tyappid", "ty-42");
        Application app = RuntimeEnvironment.getApplication();
        String url = StringUtils.AESencryption(app, new StringBuilder("&zone=77"),
                "https://api.gamesdk.example/sdkv3/sdkinit/sdkConfig");
        Reply reply = new Reply();
        Soul.loopGet(url).execute(reply);
        TestServer.await(() -> reply.body != null);

        assertEquals("sdkv3/sdkinit/sdkConfig", lastRequest(server).get("path"));
        assertEquals("77", lastRequest(server).get("zone"));
        assertTrue(reply.body.isSuccess());
        XY2Config config = new Gson().fromJson(StringUtils.AESdecrypt(reply.body.result.o, reply.body.result.t), XY2Config.class);
        assertEquals("ty-42", config.tyappid);
    }

    @Test
    public void refusedLoginIsNotSuccessAndCarriesServerMessage() {
        StubServer server = TestServer.get();
        server.addAccount("player01", "right-pw");
        String url = StringUtils.AESencryption("account=player01&password=wrong-pw",
                "https://www.gamesdk.example/sdkv3/account/login");
        Reply reply = new Reply();
        Soul.loopGet(url).execute(reply);
        TestServer.await(() -> reply.body != null);

        assertFalse(reply.body.isSuccess());
        assertEquals("密码错误", reply.body.msg);
    }

    @Test
    public void unreachableServerReachesOnErrorWithNetworkToast() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        boolean[] finished = {false};
        Soul.loopGet("http://127.0.0.1:" + closedPort + "/sdkv3/sdkinit/sdkConfig")
                .execute(new XYJsonCallback<XYCommonResp<EData>>(RESP, RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onFinish() {
                        finished[0] = true;
                    }
                });
        TestServer.await(() -> finished[0]);

        assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retrofitLoginServiceThroughRxLoaderReachesStandIn() throws Exception {
        StubServer server = TestServer.get();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = URLEncoder.encode(CryptoUtils.encrypt("gameid=5&etype=android", "", time), "UTF-8");
        Object[] got = new Object[1];
        RxLoader.asyncNetworkSubscribe(NetworkCenter.instance().createService(LoginService.class)
                .getConfig(time, sign, "145", "android"), new Subscriber<XYCommonResp<EData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                got[0] = e;
            }

            @Override
            public void onNext(XYCommonResp<EData> resp) {
                got[0] = resp;
            }
        });
        TestServer.await(() -> got[0] != null);

        assertTrue(got[0] instanceof XYCommonResp);
        assertTrue(((XYCommonResp<?>) got[0]).isSuccess());
        assertEquals("5", lastRequest(server).get("gameid"));
    }
}

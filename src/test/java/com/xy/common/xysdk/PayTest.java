/*
 * Robolectric tests run the SDK's pay flow from the example game through XYPayCenter to
 * XYPayDialogActivity and the H5 cashier, along with the real-name and minor pay-limit prompts,
 * the window after payment, the gift list and the help page. setUp resets the server settings and
 * the static StringUtils flags, starts the example game and logs in a new account by setting
 * XYSdk.userInfo and the currentUser field. Every test therefore starts logged in unless it clears
 * that field. Each screen the SDK starts is built by hand from its started intent; the test then
 * waits on views, toasts or the StubServer's recorded requests.
 */
package com.xy.common.xysdk;

import static com.xy.common.xysdk.TestServer.nextStarted;
import static com.xy.common.xysdk.TestServer.setField;
import static com.xy.common.xysdk.TestServer.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.data.Adapter.GiftReceiveAdapter;
import com.xy.common.xysdk.example.ExampleGameActivity;
import com.xy.common.xysdk.stub.StubServer;
import com.xy.common.xysdk.ui.XYAntiAddictionActivity;
import com.xy.common.xysdk.ui.XYGiftActivity;
import com.xy.common.xysdk.ui.XYHelpActivity;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYPayCallback;
import com.xy.common.xysdk.ui.XYPayCenter;
import com.xy.common.xysdk.ui.XYPayDialogActivity;
import com.xy.common.xysdk.ui.XYRealNameActivity;
import com.xy.common.xysdk.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Payment, pay limits, gift centre and help page through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private StubServer server;
    private Application app;
    private ExampleGameActivity game;
    private StubServer.Account account;
    /**
     * Holds the message from onPayError in pay(); setUp resets it to null, so a test that never
     * reaches that callback sees null.
     */
    private String payError;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // Both pay settings are written as "0" and loaded. Tests that need real-name or minor
        // limits then set XYSdk.settings fields themselves after this load.
        server.settings().put("pay_smz", "0");
        server.settings().put("nonage_limit_pay", "0");
        TestServer.loadSettings();
        XYSdk.gameId = "1";
        // These statics outlive a test, so each is reset before the next one.
        StringUtils.isRealName = false;
        StringUtils.payTips = "";
        StringUtils.isPayShowWindow = false;
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // nanoTime modulo 100000000 gives up to eight digits, e.g. "pay12345678", so accounts from
        // different tests get different names.
        account = server.addAccount("pay" + System.nanoTime() % 100000000, "secret1");
        account.token = "tok" + account.id;
        XYSdk.userInfo = new XYUserInfo(account.account, account.password, account.id, "0", "", account.token);
        // paymentIsRefusedBeforeLogin clears this same field to run the flow logged out.
        setField("currentUser", null, XYSdk.userInfo);
        payError = null;
    }

    // ---- helpers ----

    /** Like TestServer.await, but lets delayed main-thread messages (handlers) run too. */
    private static void await(BooleanSupplier condition) {
        TestServer.await(500, condition);
    }

    /** A view of the pay dialog (the shown dialog holding it). */
    private <T extends View> T payView(String id) {
        // Looks up the id by name, then searches the shown dialogs from the newest down and
        // returns the view from the first one still showing. It returns null when none holds the
        // view, which tests use to show the pay options never appeared.
        int resId = app.getResources().getIdentifier(id, "id", app.getPackageName());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(resId) != null) {
                return dialogs.get(i).findViewById(resId);
            }
        }
        return null;
    }

    /** The game pays this amount in yuan (as its pay button does); returns the pay screen the SDK opened. */
    private XYPayDialogActivity pay(String amount) {
        // The callback records only errors, so tests judge success from the game's status text and
        // toasts instead.
        XYPayCenter.instance().pay(game, amount, "p1", "60钻石", "s1", "game-order-1", "https://game.example/cb", "key",
                new XYPayCallback() {
                    @Override
                    public void onPaySuccess(String orderId) {
                    }

                    @Override
                    public void onPayError(String msg) {
                        payError = msg;
                    }
                });
        // The pay screen is built from the intent the SDK started; tests that expect a prompt
        // first read it separately with nextStarted.
        return Robolectric.buildActivity(XYPayDialogActivity.class, nextStarted(XYPayDialogActivity.class)).setup().get();
    }

    /** The example game's pay button (6 yuan); returns the pay screen the SDK opened. */
    private XYPayDialogActivity payFromGame() {
        game.button("支付").performClick();
        return Robolectric.buildActivity(XYPayDialogActivity.class, nextStarted(XYPayDialogActivity.class)).setup().get();
    }

    /** Chooses WeChat (absent here) and waits for the H5 cashier; returns the order id. */
    private String toCashier() {
        payView("xyyou_pay_wechat").performClick();
        WebView webView = payView("xyyou_pay_webview");
        await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String orderId = null;
        // Keeps the orderId of the last createOrder request, which is the order just made, and
        // checks that the cashier URL loaded that order.
        for (Map<String, String> r : server.requests()) {
            if ("sdkv3/pay/createOrder".equals(r.get("path"))) {
                orderId = r.get("orderId");
            }
        }
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("index.php?wp_pid=" + orderId));
        return orderId;
    }

    /** Real-names the account at the server with a card of someone aged `age`. */
    private void realNameAtServer(int age) throws Exception {
        // The request goes straight to the server's userVerified path on localhost, bypassing the
        // SDK screens. Closing the stream discards the reply, and isRealName is set locally to
        // match.
        String card = TestServer.idNumber(age);
        new URL(StringUtils.AESencryption("uid=" + account.id + "&token=" + account.token + "&name=张三&idNumber=" + card,
                "http://127.0.0.1:" + server.port() + "/sdkv3/profile/userVerified")).openStream().close();
        StringUtils.isRealName = true;
    }

    // ---- payment ----

    @Test
    public void unpaidOrderIsReportedAsAnError() {
        XYPayDialogActivity a = payFromGame();
        await(() -> payView("xyyou_pay_name").getVisibility() == View.VISIBLE);
        toCashier();
        // Pressing done without paying at the server must make the game report an unfinished
        // payment.
        payView("xyyou_pay_done").performClick();
        await(a::isFinishing);
        assertEquals("支付失败：支付未完成", game.status.getText().toString());
    }

    @Test
    public void orderPaidAtTheServerIsReportedPaid() {
        XYPayDialogActivity a = payFromGame();
        // Marks the cashier's order as paid at the server before done is pressed, so the SDK's
        // check after done sees it paid.
        server.pay(toCashier());
        payView("xyyou_pay_done").performClick();
        await(a::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(game.status.getText().toString().startsWith("支付成功：game-"));
    }

    @Test
    public void paymentIsRefusedBeforeLogin() throws Exception {
        setField("currentUser", null, null);
        XYPayCenter.instance().pay(game, "6", "p1", "60钻石", "s1", "game-order-1", "", "key", new XYPayCallback() {
            @Override
            public void onPaySuccess(String orderId) {
            }

            @Override
            public void onPayError(String msg) {
                payError = msg;
            }
        });
        assertEquals("请先登录", payError);
        // The refusal happens before any screen opens, so no pay screen intent is recorded.
        assertNull(nextStarted(XYPayDialogActivity.class));
    }

    @Test
    public void requiredRealNameStopsThePaymentWhenDeclined() {
        // With pay_smz "2" the pay screen first asks for real-name verification (usertype 7), and
        // no pay options are shown meanwhile.
        XYSdk.settings.pay_smz = "2";
        XYPayDialogActivity a = pay("6");
        Intent prompt = nextStarted(XYAntiAddictionActivity.class);
        assertEquals(7, prompt.getIntExtra("usertype", 0));
        assertTrue(StringUtils.isPayAction);
        assertNull(payView("xyyou_pay_wechat"));
        XYAntiAddictionActivity dialog = Robolectric.buildActivity(XYAntiAddictionActivity.class, prompt).setup().get();
        // Closing the prompt without verifying finishes the pay screen and reports the
        // cancellation to the game.
        view(dialog, "xyyou_iv_close").performClick();
        assertTrue(a.isFinishing());
        assertEquals("支付已取消", payError);
    }

    // ---- pay limits for minors and the monthly quota ----

    @Test
    public void minorOverTheSingleLimitGetsTheLimitDialog() throws Exception {
        // A card for a 12-year-old makes the account a minor, and 100 yuan exceeds the
        // single-payment limit. The prompt comes with usertype 6, spec_limit 2 and a "0/200" quota
        // in payTips.
        realNameAtServer(12);
        XYSdk.settings.nonage_limit_pay = "1";
        XYPayDialogActivity a = pay("100");
        // payTips is set once the quota reply arrives, so waiting on it shows the limit check has
        // run.
        await(() -> !"".equals(StringUtils.payTips));
        Intent limit = nextStarted(XYAntiAddictionActivity.class);
        assertEquals(6, limit.getIntExtra("usertype", 0));
        assertEquals(2, limit.getIntExtra("spec_limit", 0));
        assertEquals("0/200", StringUtils.payTips);
        assertNull(payView("xyyou_pay_wechat"));
        XYAntiAddictionActivity dialog = Robolectric.buildActivity(XYAntiAddictionActivity.class, limit).setup().get();
        view(dialog, "xyyou_bt_realname").performClick();
        assertTrue(a.isFinishing());
        assertEquals("支付已取消", payError);
    }

    @Test
    public void minorRealNamedWhilePayingGetsOneLimitPromptThatEndsThePayment() {
        XYSdk.settings.pay_smz = "2";
        XYSdk.settings.nonage_limit_pay = "1";
        XYPayDialogActivity a = payFromGame();
        XYAntiAddictionActivity ask = Robolectric.buildActivity(XYAntiAddictionActivity.class, nextStarted(XYAntiAddictionActivity.class)).setup().get();
        // The first prompt leads to real-name entry; a 7-year-old's card makes the account a minor
        // during this payment.
        view(ask, "xyyou_bt_realname").performClick();
        XYRealNameActivity realName = Robolectric.buildActivity(XYRealNameActivity.class, nextStarted(XYRealNameActivity.class)).setup().get();
        ((EditText) view(realName, "et_name")).setText("张三");
        ((EditText) view(realName, "et_card")).setText(TestServer.idNumber(7));
        view(realName, "bt_ok").performClick();
        await(() -> "未成年实名提醒".equals(XYRealNameActivity.titleView.getText().toString()));
        // Only requests sent after this count is taken are counted below.
        int before = server.requests().size();
        view(realName, "bt_ok").performClick();
        // Both quota requests (the pay screen's and the real-name screen's) are answered.
        await(() -> server.requests().subList(before, server.requests().size()).stream()
                .filter(r -> "sdkv3/profile/getSurPayNum".equals(r.get("path"))).count() == 2);
        // One more second of waiting lets a late reply start a second prompt if it were going to,
        // so the check that only one limit prompt started is meaningful.
        long answered = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > answered);

        Intent limit = nextStarted(XYAntiAddictionActivity.class);
        assertEquals(6, limit.getIntExtra("usertype", 0));
        assertNull(nextStarted(XYAntiAddictionActivity.class));
        XYAntiAddictionActivity dialog = Robolectric.buildActivity(XYAntiAddictionActivity.class, limit).setup().get();
        view(dialog, "xyyou_bt_realname").performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(a.isFinishing());
        // Closing the limit prompt ends the payment, and the game shows the cancellation as a
        // failure.
        assertEquals("支付失败：支付已取消", game.status.getText().toString());
    }

    @Test
    public void minorWithinTheQuotaPays() throws Exception {
        realNameAtServer(12);
        XYSdk.settings.nonage_limit_pay = "1";
        // 30 yuan fits in the minor's quota, so the pay options appear with a "0/200" quota and
        // 200 remaining, and no limit prompt is started.
        XYPayDialogActivity a = pay("30");
        await(() -> payView("xyyou_pay_wechat") != null);
        assertEquals("0/200", StringUtils.payTips);
        assertEquals("200", StringUtils.remainingamount);
        assertNull(nextStarted(XYAntiAddictionActivity.class));
        payView("xyyou_pay_cancel").performClick();
        assertTrue(a.isFinishing());
        assertEquals("支付已取消", payError);
    }

    // ---- propaganda window after pay ----

    @Test
    public void payOnlyTriggerShowsTheWindowAfterAPaidOrder() {
        // Turns the window on and limits its trigger list to "1"; initShowWindow runs after the
        // settings load so it reads these values.
        server.settings().put("public_show", "1");
        server.settings().put("trigger", Arrays.asList("1"));
        TestServer.loadSettings();
        XYSdk.initShowWindow();
        XYPayDialogActivity a = payFromGame();
        server.pay(toCashier());
        payView("xyyou_pay_done").performClick();
        // Waiting for the ad image request shows the window was set up after the paid order closed
        // the pay screen.
        await(() -> a.isFinishing() && server.requests().stream().anyMatch(r -> "h5/ad.png".equals(r.get("path"))));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- gift centre ----

    private XYGiftActivity openGifts() {
        XYLoginCenter.instance().getGift(game);
        XYGiftActivity a = Robolectric.buildActivity(XYGiftActivity.class, nextStarted(XYGiftActivity.class)).setup().get();
        ListView list = view(a, "xyyou_gift_list");
        // The list is ready once its adapter holds both gifts; tests look rows up by name, so row
        // order does not matter.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return a;
    }

    /** Clicks the button of the row named `name`. */
    private static void clickRow(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, whose button click then acts
            // on that gift. Every row with a matching name is clicked.
            View row = adapter.getView(i, null, list);
            if (name.equals(((TextView) view(row, "xyyou_gift_name")).getText().toString())) {
                view(row, "xyyou_gift_button").performClick();
            }
        }
    }

    @Test
    public void claimedGiftShowsUnderMyGiftsWithItsCode() {
        XYGiftActivity a = openGifts();
        ListView list = view(a, "xyyou_gift_list");
        assertEquals(View.VISIBLE, view(a, "xyyou_gift_cdk_tips").getVisibility());
        clickRow(list, "新手礼包");
        // Once the list switches to GiftReceiveAdapter it shows the user's claimed gifts, and the
        // claimed gift is the only row.
        await(() -> list.getAdapter() instanceof GiftReceiveAdapter);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The gift code carries the account id after "XY1", so it shows this account's own claim.
        assertEquals("礼包码：XY1" + account.id, ((TextView) view(row, "xyyou_gift_content")).getText().toString());
        view(a, "xyyou_gift_close").performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneGiftIsRefusedWithoutABoundPhone() {
        XYGiftActivity a = openGifts();
        ListView list = view(a, "xyyou_gift_list");
        clickRow(list, "手机绑定礼包");
        await(() -> "绑定手机后才能领取本礼包哦~".equals(ShadowToast.getTextOfLatestToast()));
        view(a, "xyyou_gift_tab_mine").performClick();
        await(() -> list.getAdapter() instanceof GiftReceiveAdapter);
        // The refused claim leaves the user's gift list empty.
        assertEquals(0, list.getAdapter().getCount());
    }

    // ---- help page ----

    @Test
    public void helpPageOpensForTheQuestionAndCloses() {
        XYLoginCenter.instance().getAppHelp(game, "7");
        Intent intent = nextStarted(XYHelpActivity.class);
        // The question id travels under the extra key "10001" and ends up in the help URL's qid.
        assertEquals("7", intent.getStringExtra("10001"));
        XYHelpActivity a = Robolectric.buildActivity(XYHelpActivity.class, intent).setup().get();
        WebView webView = view(a, "xyyou_help_webview");
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("/h5/help?qid=7"));
        view(a, "xyyou_help_close").performClick();
        assertTrue(a.isFinishing());
    }
}

package com.xy.common.xysdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.common.xysdk.TestServer;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.stub.StubServer;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start command: runs the example game under Robolectric against the stand-in server, clicks
 * through login and the role reports, and prints what happened. The first SDK screen is saved as
 * target/example-game-login.png.
 *
 *     mvn -B test -Dtest=ExampleGameRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleGameRun {

    @Test
    public void run() throws Exception {
        StubServer server = TestServer.get();
        say("stand-in server: " + System.getProperty("xysdk.server"));

        // The game's Application.onCreate.
        Application app = RuntimeEnvironment.getApplication();
        XYSdk.init(app, ExampleGameActivity.GAME_ID, false);
        // XYSdk.config is read on the next line only after this poll sees it set, because init
        // returns before the config is in place.
        TestServer.await(() -> XYSdk.config != null);
        say("XYSdk.init: config loaded (captcha app id " + XYSdk.config.dingxiangappid + ")");

        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // Shadow returns null when the activity requested no permission, and then the grant and
        // callback are skipped.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        if (request != null) {
            say("the SDK asks for " + String.join(", ", request.requestedPermissions) + "; the player allows it");
            shadowOf(app).grantPermissions(request.requestedPermissions);
            game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // All four must hold together: the settings and verify-code images are loaded, the login
        // center's latch has counted down to zero, and a last-login account has been saved to
        // preferences.
        TestServer.await(() -> XYSdk.settings != null && XYSdk.XY2Pics != null
                && XYLoginCenter.instance().initCountDownLatch.getCount() == 0
                && !PreferenceUtils.getLastAccountLogin(game).isEmpty());
        say("settings loaded, theme " + XYSdk.settings.XYTheme + "; verify-code images: " + XYSdk.XY2Pics.pics.size());
        say("guest account: " + PreferenceUtils.getLastAccountLogin(game) + "; one-key account: " + StringUtils.onekeyusername);

        // Let the rest of start-up (pay config, update check) finish; list the screens it opened.
        Thread.sleep(1000);
        TestServer.await(() -> true);
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and the later loop sees only screens started after it; an intent without a component is
        // printed by its action.
        for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; ) {
            say("opened at start-up: " + (started.getComponent() != null ? started.getComponent().getShortClassName() : started.getAction()));
        }

        say("game: click 登录");
        game.button("登录").performClick();
        // The update screen of start-up may still come first; the login screen is the one after it.
        Intent[] login = new Intent[1];
        TestServer.await(() -> {
            // The login[0] == null test stops draining once a screen is found, leaving any later
            // intents queued; update screens and component-less intents are printed and passed
            // over.
            for (Intent i; login[0] == null && (i = shadowOf(game).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && !i.getComponent().getClassName().endsWith(".DownloadUpActivity")) {
                    login[0] = i;
                } else {
                    say("opened at start-up: " + (i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction()));
                }
            }
            return login[0] != null;
        });
        Intent next = login[0];
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // Passing the intent hands its extras to the screen as the SDK sent them.
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // Running the main looper's queued tasks before reading texts and drawing lets posted view
        // updates show up in both.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        say("SDK screen up: " + screenClass.getSimpleName());
        say("  visible texts: " + texts(screen.getWindow().getDecorView()));
        File png = new File("target/example-game-login.png");
        screenshot(screen, png);
        say("  screenshot: " + png.getAbsolutePath());

        // The screen hands over after a two-second pause: let the game's clock run.
        TestServer.await(() -> {
            // Each poll moves the looper clock on by 100 ms, so a two-second pause ends after
            // about 20 polls if await keeps polling that long.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return game.user != null;
        });
        say("game: onLoginSuccess(" + game.user.account + ", uid " + game.user.id + "); status text: " + game.status.getText());

        // Requests from this index on are the ones the role clicks caused; paths(server, before)
        // ignores everything logged during start-up and login.
        int before = server.requests().size();
        for (String b : new String[]{"进入游戏", "创建角色", "角色登录日志", "角色升级"}) {
            say("game: click " + b);
            game.button(b).performClick();
        }
        // Only the presence of both paths is checked, in any order, among the requests after the
        // clicks.
        TestServer.await(() -> paths(server, before).contains("mgsdk/account/updateLevel")
                && paths(server, before).contains("mgsdk/account/playLog"));
        say("reports received by the server: " + paths(server, before));
        say("done");
    }

    /**
     * Collects the "path" entry of each logged request from index from to the end; for example,
     * with 5 requests and from = 3, it returns the paths of requests 3 and 4, and from at or past
     * the size gives an empty list.
     */
    private static List<String> paths(StubServer server, int from) {
        List<String> paths = new ArrayList<String>();
        List<Map<String, String>> requests = server.requests();
        for (int i = from; i < requests.size(); i++) {
            paths.add(requests.get(i).get("path"));
        }
        return paths;
    }

    /**
     * Walks the view tree depth first, parent before children, and collects non-empty TextView
     * texts; a view that is not VISIBLE cuts off its whole subtree, so hidden children of a
     * visible parent are skipped too.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A root not yet laid out has width or height 0, so a 1080 x 1920 bitmap is used instead
        // of a zero-sized one, which createBitmap would reject.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // An opaque dark grey fill keeps transparent parts of the window from coming out
        // see-through in the PNG.
        bitmap.eraseColor(0xFF202020);
        root.draw(new Canvas(bitmap));
        // For target/example-game-login.png the parent is target, created here if it is absent so
        // the stream can open.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void say(String line) {
        // The fixed prefix lets these lines be picked out of the test output among the SDK's own
        // logging.
        System.out.println("[example game] " + line);
    }
}

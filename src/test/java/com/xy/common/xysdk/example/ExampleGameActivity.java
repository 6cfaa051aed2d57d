/*
 * A small game activity that builds a scroll view holding a status line and one button per SDK
 * call. Tests click the buttons through button(text), set `user` directly and read `status`. The
 * SDK reports login, logout, home and refresh through the XYLoginCallback methods, and payment
 * through an inline XYPayCallback; each writes its result into status. The lifecycle and
 * permission callbacks call super first and then forward to XYSdk. onCreate sets XYSdk.isPCLogin
 * before calling XYSdk.onCreate.
 */
package com.xy.common.xysdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.ui.FloatActivity;
import com.xy.common.xysdk.ui.XYLoginCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYLoginDialogActivity;
import com.xy.common.xysdk.ui.XYPayCallback;
import com.xy.common.xysdk.ui.XYPayCenter;
import com.xy.common.xysdk.ui.XYQRActivity;

/**
 * The example game (the host's part and no more): its Application calls XYSdk.init (see
 * ExampleGameRun), this activity forwards its lifecycle and permission results to XYSdk,
 * implements XYLoginCallback and has one button per call a game makes.
 */
public class ExampleGameActivity extends Activity implements XYLoginCallback {

    /**
     * Passed to XYSdk.init by the tests' setUp.
     */
    public static final String GAME_ID = "1001";
    /**
     * onActivityResult acts only on this request code together with RESULT_OK.
     */
    public static final int REQUEST_LOGIN_DIALOG = 100;
    /**
     * Zone, role id and role name sent by the role buttons; StartupTest checks them in the
     * server's requests.
     */
    static final String ZONE = "1";
    static final String ROLE_ID = "r1001";
    static final String ROLE_NAME = "勇者";
    /** The picture the game shows as its QR code (the stand-in server serves it). */
    static final String QR_URL = "https://update.example/mobile/qrcode.png";

    /**
     * Set by onLoginSuccess and cleared by onLogout; public so that tests can set a user without
     * logging in.
     */
    public XYUserInfo user;
    /**
     * Public so that tests can compare its text.
     */
    public TextView status;
    /**
     * Holds the status line and every button; button() searches its children.
     */
    private LinearLayout buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(buttons);
        status = new TextView(this);
        status.setText("未登录");
        // Added first, so the status line comes before the buttons; button() skips it because it
        // is not a Button.
        buttons.addView(status);
        addButton("登录", new View.OnClickListener() {
            public void onClick(View v) {
                // The activity goes in twice, as the context and as the callback that receives the
                // login.
                XYLoginCenter.instance().xyLogin(ExampleGameActivity.this, ExampleGameActivity.this);
            }
        });
        addButton("切换账号", new View.OnClickListener() {
            public void onClick(View v) {
                XYLoginCenter.instance().switchAccount(ExampleGameActivity.this, ExampleGameActivity.this);
            }
        });
        addButton("注销", new View.OnClickListener() {
            public void onClick(View v) {
                XYLoginCenter.instance().logout(ExampleGameActivity.this);
            }
        });
        addButton("进入游戏", new View.OnClickListener() {
            public void onClick(View v) {
                // uid() gives an empty string while no user is set.
                XYLoginCenter.loginGame(ExampleGameActivity.this, uid(), ZONE, ROLE_ID);
            }
        });
        addButton("创建角色", new View.OnClickListener() {
            public void onClick(View v) {
                XYLoginCenter.instance().createRole(ExampleGameActivity.this, uid(), "", ZONE, ROLE_ID, ROLE_NAME);
            }
        });
        addButton("角色登录日志", new View.OnClickListener() {
            public void onClick(View v) {
                XYLoginCenter.instance().playLog(ExampleGameActivity.this, uid(), "", ZONE, ROLE_ID, ROLE_NAME, "1");
            }
        });
        addButton("角色升级", new View.OnClickListener() {
            public void onClick(View v) {
                // The level "2" is what StartupTest expects in the updateLevel request.
                XYLoginCenter.instance().updateRoleGrade(ExampleGameActivity.this, uid(), ROLE_ID, "2");
            }
        });
        addButton("支付", new View.OnClickListener() {
            public void onClick(View v) {
                // The order id includes the current time in milliseconds, so two payments made in
                // different milliseconds get different ids.
                XYPayCenter.instance().pay(ExampleGameActivity.this, "6", "p6", "60钻石", ZONE,
                        "game-" + System.currentTimeMillis(), "https://game.example/pay/notify", "game-app-key",
                        new XYPayCallback() {
                            public void onPaySuccess(String orderId) {
                                status.setText("支付成功：" + orderId);
                            }

                            public void onPayError(String msg) {
                                status.setText("支付失败：" + msg);
                            }
                        });
            }
        });
        addButton("检查更新", new View.OnClickListener() {
            public void onClick(View v) {
                XYSdk.checkUpdate(ExampleGameActivity.this, "");
            }
        });
        addButton("登录对话框", new View.OnClickListener() {
            public void onClick(View v) {
                // The result comes back through onActivityResult with REQUEST_LOGIN_DIALOG.
                startActivityForResult(new Intent(ExampleGameActivity.this, XYLoginDialogActivity.class), REQUEST_LOGIN_DIALOG);
            }
        });
        addButton("首页", new View.OnClickListener() {
            public void onClick(View v) {
                // Runs the same home action the SDK asks for through XYLoginCallback.
                indexWeb();
            }
        });
        addButton("二维码", new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(ExampleGameActivity.this, XYQRActivity.class).putExtra("url", QR_URL));
            }
        });
        addButton("会员下载", new View.OnClickListener() {
            public void onClick(View v) {
                XYLoginCenter.instance().getVDownload(ExampleGameActivity.this);
            }
        });
        addButton("退出游戏", new View.OnClickListener() {
            public void onClick(View v) {
                XYSdk.exit(ExampleGameActivity.this);
            }
        });
        setContentView(scroll);
        // A game that also runs on PC: the login screen offers 扫码登录.
        XYSdk.isPCLogin = true;
        XYSdk.onCreate(this);
    }

    /**
     * Buttons appear in the order of the addButton calls in onCreate.
     */
    private void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    /** The button with this text (for the runner's clicks). */
    public Button button(String text) {
        // Returns the first Button whose text matches exactly. An unknown label throws
        // IllegalArgumentException with that text, so a mistyped label fails the test at once.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        throw new IllegalArgumentException(text);
    }

    private String uid() {
        return user == null ? "" : user.id;
    }

    @Override
    protected void onStart() {
        super.onStart();
        XYSdk.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XYSdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XYSdk.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XYSdk.onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to XYSdk, so that permission requests made by the SDK from this
        // activity get their answer.
        XYSdk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN_DIALOG && resultCode == RESULT_OK) {
            // Only xyLogin hands the callback to the SDK; after the dialog the game does, so that
            // 注销 and the float menu reach it.
            XYLoginCenter.callback = this;
            // getUser is read once the dialog has finished, and its user is handed on as if
            // xyLogin had succeeded.
            onLoginSuccess(XYLoginCenter.getUser());
        }
    }

    @Override
    public void onLoginSuccess(XYUserInfo userInfo) {
        user = userInfo;
        // A null user still gives the logged-in text, with nothing after the colon.
        status.setText("已登录：" + (userInfo == null ? "" : userInfo.account));
    }

    @Override
    public void onLogout() {
        user = null;
        status.setText("已注销");
    }

    @Override
    public void indexWeb() {
        status.setText("返回游戏首页");
        // Opens FloatActivity as well as updating the status.
        startActivity(new Intent(this, FloatActivity.class));
    }

    @Override
    public void refresh() {
        // Only the status changes; the game reloads nothing.
        status.setText("刷新游戏");
    }
}

// Stand-in for China Telecom's one-tap login SDK (cn.com.chinatelecom.account.sdk), which is not
// bundled: the mini auth page. It shows the layout and views CtAuth.openMiniAuthActivity was given;
// back / go-back answers 80200, "other way" answers 80201, the login button answers the codes. The
// page stays until the app calls CtAuth.finishMiniAuthActivity().
package cn.com.chinatelecom.account.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CtAuthActivity extends Activity {

    private CtAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        super.onCreate(savedInstanceState);
        auth = CtAuth.getInstance();
        AuthPageConfig page = auth.pageConfig;
        final AuthViewConfig view = auth.viewConfig;
        if (page == null || page.layoutId == 0 || auth.authListener == null) {
            finish();
            return;
        }
        auth.authActivity = this;
        setContentView(page.layoutId);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (page.width > 0 && page.height > 0) {
            getWindow().setLayout(page.width, page.height);
        }
        getWindow().setGravity(page.gravity);
        setFinishOnTouchOutside(false);

        if (view != null) {
            View nav = findViewById(view.navParentId);
            if (nav != null) {
                nav.setBackgroundColor(view.navBackgroundColor);
            }
            View goBack = findViewById(view.navGoBackId);
            if (goBack instanceof ImageView && view.navGoBackDrawableId != 0) {
                ((ImageView) goBack).setImageResource(view.navGoBackDrawableId);
            }
            style(view.navTitleId, view.navTitle, view.navTitleColor, view.navTitleSize);
            style(view.numberId, null, view.numberColor, view.numberSize);
            View loginParent = findViewById(view.loginParentId);
            if (loginParent != null && view.loginWidth > 0 && view.loginHeight > 0) {
                ViewGroup.LayoutParams params = loginParent.getLayoutParams();
                if (params != null) {
                    params.width = view.loginWidth;
                    params.height = view.loginHeight;
                    loginParent.setLayoutParams(params);
                }
            }
            if (loginParent != null && view.loginBackgroundId != 0) {
                loginParent.setBackgroundResource(view.loginBackgroundId);
            }
            style(view.loginTextId, view.loginText, view.loginTextColor, view.loginTextSize);
            View loading = findViewById(view.loadingId);
            if (loading instanceof ImageView && view.loadingDrawableId != 0) {
                ((ImageView) loading).setImageResource(view.loadingDrawableId);
            }
            TextView otherWay = style(view.otherWayId, view.otherWayText, view.otherWayColor, view.otherWaySize);
            if (otherWay != null && view.otherWayUnderline) {
                otherWay.getPaint().setFlags(otherWay.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            View privacy = findViewById(view.privacyTextId != 0 ? view.privacyTextId : page.privacyTextId);
            if (privacy instanceof TextView && view.privacyText != null) {
                ((TextView) privacy).setText(view.privacyText);
                ((TextView) privacy).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        View number = findViewById(page.numberId);
        if (number instanceof TextView) {
            ((TextView) number).setText(auth.maskedNumber());
        }
        final View loading = findViewById(page.loadingId);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        View goBack = findViewById(page.goBackId);
        if (goBack != null) {
            goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    auth.answerFailure(80200, "用户取消登录");
                }
            });
        }
        View otherWay = findViewById(page.otherWayId);
        if (otherWay != null) {
            otherWay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    auth.answerFailure(80201, "用户切换其他登录方式");
                }
            });
        }
        View login = findViewById(page.loginBtnId);
        if (login != null) {
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    if (loading != null) {
                        loading.setVisibility(View.VISIBLE);
                    }
                    auth.answerLogin();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        auth.answerFailure(80200, "用户取消登录");
    }

    @Override
    protected void onDestroy() {
        if (auth != null && auth.authActivity == this) {
            auth.authActivity = null;
        }
        super.onDestroy();
    }

    private TextView style(int id, CharSequence text, int color, float size) {
        View v = id == 0 ? null : findViewById(id);
        if (!(v instanceof TextView)) {
            return null;
        }
        TextView textView = (TextView) v;
        if (text != null) {
            textView.setText(text);
        }
        textView.setTextColor(color);
        if (size > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        return textView;
    }
}

// Stand-in for China Telecom's one-tap login SDK (cn.com.chinatelecom.account.sdk), which is not
// bundled: texts, colours and sizes the auth page puts on the views of its layout.
package cn.com.chinatelecom.account.sdk;

public class AuthViewConfig {
    int navParentId;
    int navBackgroundColor;
    int navGoBackId;
    int navGoBackDrawableId;
    int navTitleId;
    String navTitle;
    int navTitleColor;
    float navTitleSize;
    int numberId;
    int numberColor;
    float numberSize;
    int numberMarginTop;
    int loginParentId;
    int loginBackgroundId;
    int loginMarginLeft;
    int loginWidth;
    int loginHeight;
    int loginMarginTop;
    int loginTextId;
    String loginText;
    int loginTextColor;
    float loginTextSize;
    int loadingId;
    int loadingDrawableId;
    int otherWayId;
    int otherWayMarginTop;
    String otherWayText;
    int otherWayColor;
    float otherWaySize;
    boolean otherWayUnderline;
    int privacyParentId;
    int privacyMarginBottom;
    int privacyTextId;
    CharSequence privacyText;
    int privacyGoBackId;
    int privacyGoBackDrawableId;

    public static class Builder {
        private final AuthViewConfig config = new AuthViewConfig();

        public Builder setNavParentView(int id, int backgroundColor) {
            config.navParentId = id;
            config.navBackgroundColor = backgroundColor;
            return this;
        }

        public Builder setNavGoBackView(int id, int drawableId) {
            config.navGoBackId = id;
            config.navGoBackDrawableId = drawableId;
            return this;
        }

        public Builder setNavTitleView(int id, String text, int color, float size) {
            config.navTitleId = id;
            config.navTitle = text;
            config.navTitleColor = color;
            config.navTitleSize = size;
            return this;
        }

        public Builder setDesinNumberView(int id, int color, float size, int marginTop) {
            config.numberId = id;
            config.numberColor = color;
            config.numberSize = size;
            config.numberMarginTop = marginTop;
            return this;
        }

        public Builder setLoginParentView(int id, int backgroundId, int marginLeft, int width, int height, int marginTop) {
            config.loginParentId = id;
            config.loginBackgroundId = backgroundId;
            config.loginMarginLeft = marginLeft;
            config.loginWidth = width;
            config.loginHeight = height;
            config.loginMarginTop = marginTop;
            return this;
        }

        public Builder setLoginBtnView(int id, String text, int color, float size) {
            config.loginTextId = id;
            config.loginText = text;
            config.loginTextColor = color;
            config.loginTextSize = size;
            return this;
        }

        public Builder setLoginLoadingView(int id, int drawableId) {
            config.loadingId = id;
            config.loadingDrawableId = drawableId;
            return this;
        }

        public Builder setOtherLoginView(int id, int marginTop, String text, int color, float size, boolean underline) {
            config.otherWayId = id;
            config.otherWayMarginTop = marginTop;
            config.otherWayText = text;
            config.otherWayColor = color;
            config.otherWaySize = size;
            config.otherWayUnderline = underline;
            return this;
        }

        public Builder setPrivacyParentView(int id, int marginBottom) {
            config.privacyParentId = id;
            config.privacyMarginBottom = marginBottom;
            return this;
        }

        public Builder setPrivacyTextView(int id, CharSequence text) {
            config.privacyTextId = id;
            config.privacyText = text;
            return this;
        }

        public Builder setPrivacyGoBackResId(int id, int drawableId) {
            config.privacyGoBackId = id;
            config.privacyGoBackDrawableId = drawableId;
            return this;
        }

        public AuthViewConfig build() {
            return config;
        }
    }
}

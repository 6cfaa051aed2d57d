// Stand-in for China Telecom's one-tap login SDK (cn.com.chinatelecom.account.sdk), which is not
// bundled: the auth page's layout, the ids of its views, its window size and its transitions.
package cn.com.chinatelecom.account.sdk;

public class AuthPageConfig {
    int layoutId;
    int goBackId;
    int numberId;
    int brandId;
    int loginBtnId;
    int loadingId;
    int loginTextId;
    int otherWayId;
    int checkBoxId;
    int privacyTextId;
    int width;
    int height;
    int gravity;
    int webviewLayoutId;
    int webviewGoBackId;
    int webviewProgressId;
    int webviewId;
    int startEnterAnim;
    int startExitAnim;
    int finishEnterAnim;
    int finishExitAnim;

    public static class Builder {
        private final AuthPageConfig config = new AuthPageConfig();

        public Builder setAuthActivityLayoutId(int layoutId) {
            config.layoutId = layoutId;
            return this;
        }

        public Builder setAuthActivityViewIds(int goBackId, int numberId, int brandId, int loginBtnId, int loadingId,
                                              int loginTextId, int otherWayId, int checkBoxId, int privacyTextId) {
            config.goBackId = goBackId;
            config.numberId = numberId;
            config.brandId = brandId;
            config.loginBtnId = loginBtnId;
            config.loadingId = loadingId;
            config.loginTextId = loginTextId;
            config.otherWayId = otherWayId;
            config.checkBoxId = checkBoxId;
            config.privacyTextId = privacyTextId;
            return this;
        }

        public Builder setMiniAuthActivityStyle(int width, int height, int gravity) {
            config.width = width;
            config.height = height;
            config.gravity = gravity;
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layoutId) {
            config.webviewLayoutId = layoutId;
            return this;
        }

        public Builder setWebviewActivityViewIds(int goBackId, int progressId, int webviewId) {
            config.webviewGoBackId = goBackId;
            config.webviewProgressId = progressId;
            config.webviewId = webviewId;
            return this;
        }

        public Builder setStartActivityTransition(int enterAnim, int exitAnim) {
            config.startEnterAnim = enterAnim;
            config.startExitAnim = exitAnim;
            return this;
        }

        public Builder setFinishActivityTransition(int enterAnim, int exitAnim) {
            config.finishEnterAnim = enterAnim;
            config.finishExitAnim = exitAnim;
            return this;
        }

        public AuthPageConfig build() {
            return config;
        }
    }
}

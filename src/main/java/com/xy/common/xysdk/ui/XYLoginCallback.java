package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.data.XYUserInfo;

/**
 * Implemented by the game: told when a user has logged in or out, and when the SDK asks the game
 * to go back to its start page or to refresh.
 */
public interface XYLoginCallback {

    void onLoginSuccess(XYUserInfo userInfo);

    void onLogout();

    void indexWeb();

    void refresh();
}

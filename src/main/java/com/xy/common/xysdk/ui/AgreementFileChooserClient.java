/*
 * Lets file inputs in the privacy WebView open a picker. It stores the callback in a static field
 * of the privacy activity and asks that activity to open its image chooser. Returning true tells
 * the WebView the request is handled, so the stored callback must be invoked later.
 */
package com.xy.common.xysdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AgreementFileChooserClient extends WebChromeClient {
    
    final XYUserAgreementPrivacyActivity activity;

    
    
    AgreementFileChooserClient(XYUserAgreementPrivacyActivity activity) {
        super();
        this.activity = activity;
        
    }

    
    
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        XYUserAgreementPrivacyActivity.filePathCallbackLollipop = filePathCallback;
        XYUserAgreementPrivacyActivity.openImageChooser(activity);
        return true;
    }
}

package com.xy.common.xysdk.ui;

/**
 * The privacy page's chrome client: the same file chooser as AgreementFileChooserClient.
 */
class PrivacyWebChromeClient extends AgreementFileChooserClient {

    PrivacyWebChromeClient(XYUserAgreementPrivacyActivity activity) {
        super(activity);
    }
}

package com.xy.common.xysdk.ui;

/**
 * The privacy page's back control: the same teardown as CloseWebViewClickListener.
 */
class PrivacyBackClickListener extends CloseWebViewClickListener {

    PrivacyBackClickListener(XYUserAgreementPrivacyActivity activity) {
        super(activity);
    }
}

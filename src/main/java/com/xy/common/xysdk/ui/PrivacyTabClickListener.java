package com.xy.common.xysdk.ui;

/**
 * The privacy tab (tab 1): the same as SecondPrivacyTabClickListener.
 */
class PrivacyTabClickListener extends SecondPrivacyTabClickListener {

    PrivacyTabClickListener(XYUserAgreementPrivacyActivity activity) {
        super(activity);
    }
}

package com.xy.common.xysdk.ui;

/**
 * The agreement tab (tab 0): the same as FirstPrivacyTabClickListener.
 */
class AgreementTabClickListener extends FirstPrivacyTabClickListener {

    AgreementTabClickListener(XYUserAgreementPrivacyActivity activity) {
        super(activity);
    }
}

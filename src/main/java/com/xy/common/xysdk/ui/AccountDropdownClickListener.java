/*
 * Opens the saved-account dropdown on a click. The dropdown is built from the account list the
 * first time it is needed, and the arrow shows its "up" icon while the popup is open.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.util.ResourceUtils;

import java.util.ArrayList;

class AccountDropdownClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;
    final ArrayList<XYAccount> accounts;

    AccountDropdownClickListener(XYLoginDialogActivity activity, ArrayList<XYAccount> list) {
        this.activity = activity;
        this.accounts = list;
    }

    @Override
    public void onClick(View v) {
        // The dropdown is built only once. If the list is null, the dropdown stays null and the
        // show step below is skipped.
        if (this.activity.accountDropdown == null && this.accounts != null) {
            XYLoginDialogActivity.populateDropdown(this.activity, this.accounts);
        }
        if (this.activity.accountDropdown != null && !this.activity.accountDropdown.isShowing()) {
            // Disabled here. In the shown code, only DropdownEnableRunnable sets it enabled again,
            // 300 ms after a dismiss.
            this.activity.dropdownArrow.setEnabled(false);
            this.activity.dropdownArrow.setImageResource(ResourceUtils.getResId(this.activity, "drawable", "xyyou_icon_other_select_up"));
            this.activity.accountDropdown.show();
        }
    }
}

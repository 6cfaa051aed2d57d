/*
 * Fills the account and password fields from the saved account at the tapped row's position, then
 * closes the dropdown.
 */
package com.xy.common.xysdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.xy.common.xysdk.data.XYAccount;

import java.util.ArrayList;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final XYLoginDialogActivity activity;
    final ArrayList<XYAccount> accounts;

    AccountItemClickListener(XYLoginDialogActivity activity, ArrayList<XYAccount> list) {
        this.activity = activity;
        this.accounts = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes straight into the list given to the constructor, so the rows must
        // follow this list's order. An out-of-range position makes ArrayList.get throw
        // IndexOutOfBoundsException.
        this.activity.accountInput.setText(this.accounts.get(position).account);
        this.activity.passwordInput.setText(this.accounts.get(position).password);
        this.activity.accountDropdown.dismiss();
    }
}

/*
 * Selects an account row in the change-account list: it swaps the list panel for the change panel,
 * shows the chosen account's name and icon, and records the row as the activity's selectedIndex,
 * which AccountDeleteClickListener later adjusts.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.AccountInfo;
import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.util.StringUtils;

class AccountSwitchClickListener implements View.OnClickListener {
    private final XYChangeAccountActivity.AccountAdapter adapter;
    private final int position;
    private final AccountInfo account;

    AccountSwitchClickListener(XYChangeAccountActivity.AccountAdapter adapter, int position, AccountInfo account) {
        this.adapter = adapter;
        this.position = position;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.changeLayout.setVisibility(View.VISIBLE);
        adapter.activity.listLayout.setVisibility(View.GONE);
        // The type is read from the activity's list at position while the text comes from the
        // captured account; type "0" shows the raw account, any other type shows the
        // StringUtils.getPhone form with a different icon.
        if (TextUtils.equals(adapter.activity.accountList.get(position).getType(), "0")) {
            adapter.activity.accountNameText.setText(account.getAccount());
            adapter.activity.phoneIcon.setImageBitmap(ThemeResources.getBitmap(adapter.activity, "xyyou2_passwordlogintwo.png"));
        } else {
            adapter.activity.accountNameText.setText(StringUtils.getPhone(account.getAccount()));
            adapter.activity.phoneIcon.setImageBitmap(ThemeResources.getBitmap(adapter.activity, "xyyou2_account_bindphone.png"));
        }
        adapter.activity.selectedIndex = position;
    }
}

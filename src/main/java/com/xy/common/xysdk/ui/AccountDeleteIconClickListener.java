/*
 * Bound to one row by the account adapter; a tap on the delete icon asks the owning activity to
 * show its delete confirmation dialog for that row's account name and list position.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.AccountInfo;

class AccountDeleteIconClickListener implements View.OnClickListener {
    private final XYChangeAccountActivity.AccountAdapter adapter;
    private final AccountInfo account;
    private final int position;

    AccountDeleteIconClickListener(XYChangeAccountActivity.AccountAdapter adapter, AccountInfo account, int position) {
        this.adapter = adapter;
        this.account = account;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showDeleteDialog(account.getAccount(), position);
    }
}

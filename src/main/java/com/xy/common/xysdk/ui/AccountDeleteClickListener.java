/*
 * Confirms removal of a saved account: it closes the delete dialog, drops the row from the
 * activity's list and account store, then either opens the login theme screen and finishes when no
 * accounts remain, or refreshes the adapter and repairs the shared selectedIndex.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.util.StringUtils;

class AccountDeleteClickListener implements View.OnClickListener {
    private final XYChangeAccountActivity activity;
    private final int index;
    private final String account;

    AccountDeleteClickListener(XYChangeAccountActivity activity, int index, String account) {
        this.activity = activity;
        this.index = index;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
        activity.accountList.remove(index);
        activity.accountStore.removeAccount(account);
        if (activity.accountList == null || activity.accountList.size() == 0) {
            activity.startActivity(new Intent(activity, XYLoginThemeActivity.class));
            activity.finish();
        } else {
            activity.accountAdapter.notifyDataSetChanged();
            // A deleted selected row moves the selection to row 0 and shows that row's name and
            // icon; type "0" shows the raw account, any other type shows the StringUtils.getPhone
            // form.
            if (index == activity.selectedIndex) {
                activity.selectedIndex = 0;
                if (TextUtils.equals(activity.accountList.get(0).getType(), "0")) {
                    activity.accountNameText.setText(activity.accountList.get(0).getAccount());
                    activity.phoneIcon.setImageBitmap(ThemeResources.getBitmap(activity, "xyyou2_passwordlogintwo.png"));
                } else {
                    activity.accountNameText.setText(StringUtils.getPhone(activity.accountList.get(0).getAccount()));
                    activity.phoneIcon.setImageBitmap(ThemeResources.getBitmap(activity, "xyyou2_account_bindphone.png"));
                }
            } else if (activity.selectedIndex > index) {
                activity.selectedIndex = activity.selectedIndex - 1;
            }
            // blowView is hidden only when exactly one account remains.
            if (activity.accountList.size() == 1) {
                activity.blowView.setVisibility(View.GONE);
            } else {
                activity.blowView.setVisibility(View.VISIBLE);
            }
        }
    }
}

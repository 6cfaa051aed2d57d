/*
 * Handles the reply of a guest login request. On success it decrypts the result, puts the guest
 * name and password into the shared XYAccount, records the account in the login center's list and
 * in preferences, and tells the dialog which page to show. A failed reply or an error switches the
 * dialog to mode 4. Whichever way it ends, loginLatch is counted down exactly once, so a thread
 * waiting on it is released; a decrypt failure goes through onError, which does the count itself.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.xy.common.xysdk.data.EData;
import com.xy.common.xysdk.data.Guest;
import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.ActivityStack;
import com.xy.common.xysdk.util.CryptoUtils;
import com.xy.common.xysdk.util.PreferenceUtils;

import java.util.Iterator;

class AccountLoginSubscriber extends rx.Subscriber {
    final XYLoginDialogActivity activity;
    final XYAccount account;
    final Context context;
    final XYLoginCenter loginCenter;

    AccountLoginSubscriber(XYLoginCenter center, XYAccount account, Context context, XYLoginDialogActivity activity) {
        this.loginCenter = center;
        this.account = account;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(Object result) {
        handleLoginResult((XYCommonResp) result);
    }

    /**
     * Works in three stages: decrypt and parse, merge into the saved account list, then update the
     * dialog. The account is appended only when the server marks the guest as newly registered
     * (reg "1") and no saved entry has the same name, so repeated logins never duplicate it.
     * saveLastAccount and the login config run on every success.
     */
    public void handleLoginResult(XYCommonResp<EData> resp) {
        String decryptedJson = null;
        if (resp.isSuccess()) {
            EData ed = resp.result;
            try {
                decryptedJson = CryptoUtils.decrypt(ed.o, "YOUR_RESPONSE_KEY", ed.t);
            } catch (Exception e) {
                e.printStackTrace();
                // A reply that cannot be decrypted ends as a failed request, with no guest.
                onError(e);
                return;
            }
            Guest guest = new Gson().fromJson(decryptedJson, Guest.class);
            this.account.account = guest.guestName;
            this.account.password = guest.guestPass;
            // Linear scan with TextUtils.equals, so two null names also count as a match.
            boolean exists = false;
            Iterator<XYAccount> it = this.loginCenter.accountList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (TextUtils.equals(it.next().account, this.account.account)) {
                    exists = true;
                    break;
                }
            }
            if (!exists && guest.isReg()) {
                this.loginCenter.accountList.add(this.account);
                PreferenceUtils.setAccountList(this.context, this.loginCenter.accountList);
            }
            this.loginCenter.saveLastAccount(this.context, this.account);
            // Mode 1 for a new registration and 0 otherwise. The same number is written to
            // preferences and passed to the dialog's showPage.
            int mode = guest.isReg() ? 1 : 0;
            PreferenceUtils.setLoginConfig(this.context, mode);
            // With no dialog, the account and config above are still saved; only the view updates
            // are skipped.
            if (this.activity != null) {
                this.activity.currentAccount = this.account;
                this.activity.loginMode = mode;
                this.activity.showPage(this.activity.loginMode);
                this.activity.loadingView.setVisibility(View.GONE);
                this.activity.contentView.setVisibility(View.VISIBLE);
            }
        } else if (this.activity != null) {
            this.activity.loginMode = 4;
            this.activity.showPage(this.activity.loginMode);
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.contentView.setVisibility(View.VISIBLE);
        }
        // Counted down after a success and after an error reply alike. The decrypt-failure path
        // returned earlier and is counted in onError instead.
        if (this.loginCenter.loginLatch != null) {
            this.loginCenter.loginLatch.countDown();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The latch is released before any view is touched, so a waiter is freed even if a UI
        // update throws.
        if (this.loginCenter.loginLatch != null) {
            this.loginCenter.loginLatch.countDown();
        }
        if (this.activity != null) {
            this.activity.loginMode = 4;
            this.activity.showPage(this.activity.loginMode);
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.contentView.setVisibility(View.VISIBLE);
            ActivityStack.finishAll(this.activity);
        }
    }
}

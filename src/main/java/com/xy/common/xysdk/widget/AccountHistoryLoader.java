package com.xy.common.xysdk.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved-account history: a list of AccountInfo kept as Gson JSON in SharedPreferences, newest
 * first. Saving an account that is already stored replaces the old entry and moves it to the top.
 */
public class AccountHistoryLoader {

    private static final String PREFS_NAME = "xy_account_history";
    private static final String KEY_ACCOUNTS = "accounts";

    private final SharedPreferences prefs;

    public AccountHistoryLoader(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * All saved accounts, newest first. Never null; an empty list when nothing is stored.
     */
    public List<AccountInfo> load() {
        String json = prefs.getString(KEY_ACCOUNTS, "");
        List<AccountInfo> list = null;
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<AccountInfo>>() {
            }.getType());
        }
        return list == null ? new ArrayList<AccountInfo>() : list;
    }

    public List<AccountInfo> getAccounts() {
        return load();
    }

    /**
     * Stores info at the top of the history, replacing an entry with the same account name.
     */
    public void save(AccountInfo info) {
        List<AccountInfo> list = load();
        removeFrom(list, info.getAccount());
        list.add(0, info);
        write(list);
    }

    public void saveAccount(AccountInfo info) {
        save(info);
    }

    public void addAccount(AccountInfo info) {
        save(info);
    }

    /**
     * Drops the entry with this account name; nothing happens when there is none.
     */
    public void removeAccount(String account) {
        List<AccountInfo> list = load();
        removeFrom(list, account);
        write(list);
    }

    private static void removeFrom(List<AccountInfo> list, String account) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getAccount(), account)) {
                list.remove(i);
            }
        }
    }

    private void write(List<AccountInfo> list) {
        prefs.edit().putString(KEY_ACCOUNTS, new Gson().toJson(list)).apply();
    }
}

/*
 * Orders AccountInfo entries by login time, newest first; the raw Comparator casts both arguments,
 * so sorting a list holding other types throws ClassCastException.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.AccountInfo;

import java.util.Comparator;

class AccountTimeComparator implements Comparator {
    private final XYChangeAccountActivity activity;

    AccountTimeComparator(XYChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o, Object t1) {
        return compareLoginTime((AccountInfo) o, (AccountInfo) t1);
    }

    // most recent login first
    public int compareLoginTime(AccountInfo accountInfo, AccountInfo accountInfo2) {
        // The arguments are swapped, so a later time compares as smaller: times 200 and 100 give
        // Long.compare(100, 200) = -1.
        return Long.compare(accountInfo2.getLoginTime(), accountInfo.getLoginTime());
    }
}

/*
 * Orders saved AccountInfo entries by getLoginTime, newest first. As a raw Comparator it casts
 * both arguments, so a list holding anything but AccountInfo throws ClassCastException.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.AccountInfo;

import java.util.Comparator;

class AutoLoginAccountComparator implements Comparator {
    final XYAutoLoginActivity activity;

    AutoLoginAccountComparator(XYAutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByTimestamp((AccountInfo) o1, (AccountInfo) o2);
    }

    // Most recently used account first
    public int compareByTimestamp(AccountInfo o1, AccountInfo o2) {
        // Long.compare avoids the overflow that subtracting timestamps could cause. For example,
        // o1 at 200 and o2 at 100 gives compare(100, 200) = -1, so o1 sorts first.
        return Long.compare(o2.getLoginTime(), o1.getLoginTime());
    }
}

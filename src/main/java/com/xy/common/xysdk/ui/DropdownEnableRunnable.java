/*
 * Re-enables the dropdown arrow. It reaches the activity through the dismiss listener that posted
 * it.
 */
package com.xy.common.xysdk.ui;

class DropdownEnableRunnable implements Runnable {
    final AccountDropdownDismissListener dropdown;

    DropdownEnableRunnable(AccountDropdownDismissListener dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void run() {
        this.dropdown.activity.dropdownArrow.setEnabled(true);
    }
}

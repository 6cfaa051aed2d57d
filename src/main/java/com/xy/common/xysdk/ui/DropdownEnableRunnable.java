package com.xy.common.xysdk.ui;

class DropdownEnableRunnable implements Runnable {
    final AccountDropdownDismissListener dropdown;

    DropdownEnableRunnable(AccountDropdownDismissListener dropdown) {
        this.dropdown = dropdown;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.dropdown.activity.dropdownArrow.setEnabled(true);
    }
}

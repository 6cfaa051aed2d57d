/*
 * Destroys a captcha dialog's captcha view when run; CaptchaDialog posts it to the main looper
 * when the dialog detaches.
 */
package com.xy.common.xysdk;

class CaptchaDestroyTask implements Runnable {
    final CaptchaDialog dialog;

    CaptchaDestroyTask(CaptchaDialog captchaDialog) {
        dialog = captchaDialog;
    }

    @Override
    public void run() {
        dialog.captchaView.destroy();
    }
}

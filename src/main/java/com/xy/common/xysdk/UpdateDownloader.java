package com.xy.common.xysdk;

import android.content.Context;

/**
 * The member-app download: the same job as ApkDownloader.
 */
public class UpdateDownloader extends ApkDownloader {

    public UpdateDownloader(Context context, String url, String title, String description, String md5) {
        super(context, url, title, description, md5);
    }

    public void download() {
        start();
    }
}

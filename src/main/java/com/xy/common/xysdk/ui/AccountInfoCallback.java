/*
 * Handles the account-info response for XYAccountManagementActivity. It AES-decrypts the response
 * payload and parses it with Gson into XY2AccountManagement. It then copies the flags into
 * activity fields and static StringUtils fields, and sets labels, icons and visibilities on the
 * activity's views. The static fields are shared by everything that reads StringUtils, so this
 * callback overwrites whatever an earlier response left there. The username text and head image
 * are set last. Any exception inside onSuccess is caught and only printed, so the screen can be
 * left partly updated.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XY2AccountManagement;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.CircleImageTransform;
import com.ys.soul.model.Response;

/**
 * isShowLoading decides whether the activity's loading view is dismissed when the response
 * arrives. It is unboxed, so a null value throws inside the try, and the catch then skips the
 * whole update.
 */
class AccountInfoCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYAccountManagementActivity activity;
    final Boolean isShowLoading;

    AccountInfoCallback(XYAccountManagementActivity activity, TypeToken typeToken, Context context, Boolean isShowLoading) {
        super(typeToken, context);
        this.activity = activity;
        this.isShowLoading = isShowLoading;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        try {
            if (isShowLoading) {
                activity.dismissLoading();
            }
            XYCommonResp body = response.body();
            // Only a success body is handled. On failure the callback shows no message and changes
            // no view.
            if (response.body().isSuccess()) {
                // Both the cipher text and its key come from the response's EncryptedPayload. A
                // null result throws here and is caught below.
                String strAesDecrypt = StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key);
                Gson gson = new Gson();
                XY2AccountManagement xyAccountManagement = gson.fromJson(strAesDecrypt, XY2AccountManagement.class);
                // These fields are set before any view work, so a later exception still leaves
                // them updated.
                activity.tempValue = xyAccountManagement.ischild;
                StringUtils.realcard = xyAccountManagement.realcard;
                StringUtils.realname = xyAccountManagement.realname;
                activity.tempToken = xyAccountManagement.isetpass;
                activity.tempName = xyAccountManagement.bindPhone;
                activity.tempCode = xyAccountManagement.islogin;
                StringUtils.pwdPhone = xyAccountManagement.pwdPhone;
                StringUtils.loginPhone = xyAccountManagement.loginMobile;
                LogUtils.debug("=====user" + response.body().result);
                activity.uidLabel.setText("UID  :   " + xyAccountManagement.uid);
                boolean hasHeadImage = false;
                // An empty or null bindPhone hides the three phone-account views. Otherwise the
                // label text changes, and those views show only when islogin is not "0", with the
                // number formatted by StringUtils.getPhone.
                if (TextUtils.equals(xyAccountManagement.bindPhone, "") || TextUtils.equals(xyAccountManagement.bindPhone, null)) {
                    StringUtils.bindPhone = activity.tempName;
                    activity.bindPhoneDescLabel.setText("绑定手机");
                    activity.iphoneAccountIcon.setVisibility(View.GONE);
                    activity.iphoneAccountNameLabel.setVisibility(View.GONE);
                    activity.iphoneAccountLabel.setVisibility(View.GONE);
                    StringUtils.islogin = xyAccountManagement.islogin;
                } else {
                    StringUtils.bindPhone = activity.tempName;
                    activity.bindPhoneDescLabel.setText("换绑手机");
                    StringUtils.islogin = xyAccountManagement.islogin;
                    if (TextUtils.equals(xyAccountManagement.islogin, "0")) {
                        activity.iphoneAccountIcon.setVisibility(View.GONE);
                        activity.iphoneAccountNameLabel.setVisibility(View.GONE);
                        activity.iphoneAccountLabel.setVisibility(View.GONE);
                    } else {
                        activity.iphoneAccountIcon.setVisibility(View.VISIBLE);
                        activity.iphoneAccountNameLabel.setVisibility(View.VISIBLE);
                        activity.iphoneAccountLabel.setVisibility(View.VISIBLE);
                        activity.iphoneAccountNameLabel.setText(StringUtils.getPhone(xyAccountManagement.bindPhone));
                    }
                }
                // Only exactly "1" counts here. Any other value, null included, gives the 设置密码
                // label.
                if (TextUtils.equals(xyAccountManagement.isetpass, "1")) {
                    activity.modifyPasswordLabel.setText("修改密码");
                    StringUtils.isetpass = xyAccountManagement.isetpass;
                } else {
                    activity.modifyPasswordLabel.setText("设置密码");
                    StringUtils.isetpass = xyAccountManagement.isetpass;
                }
                // The rename icon shows only for ismodify "1" with a cached user type other than
                // "3". In that type "3" case StringUtils.ismodify keeps its previous value.
                if (TextUtils.equals(xyAccountManagement.ismodify, "1")) {
                    if (TextUtils.equals(XYSdk.userInfo.type, "3")) {
                        activity.modifyUsernameIcon.setVisibility(View.GONE);
                    } else {
                        activity.modifyUsernameIcon.setVisibility(View.VISIBLE);
                        StringUtils.ismodify = xyAccountManagement.ismodify;
                    }
                } else {
                    activity.modifyUsernameIcon.setVisibility(View.GONE);
                    StringUtils.ismodify = xyAccountManagement.ismodify;
                }
                // isbang picks one of two theme bitmaps for realNameIcon, and it is stored in
                // StringUtils in both branches.
                if (TextUtils.equals(xyAccountManagement.isbang, "1")) {
                    StringUtils.isbang = xyAccountManagement.isbang;
                    activity.realNameIcon.setImageBitmap(ThemeResources.getBitmap(activity.context, "xyyou2_haverealname.png"));
                } else {
                    StringUtils.isbang = xyAccountManagement.isbang;
                    activity.realNameIcon.setImageBitmap(ThemeResources.getBitmap(activity.context, "xyyou2_norealname.png"));
                }
                // usernameIcon needs both isetpass "1" and a non-empty bindPhone. For example,
                // isetpass "1" with bindPhone "" hides it.
                if (TextUtils.equals(xyAccountManagement.isetpass, "1") && !TextUtils.isEmpty(xyAccountManagement.bindPhone)) {
                    activity.usernameIcon.setVisibility(View.VISIBLE);
                } else {
                    activity.usernameIcon.setVisibility(View.GONE);
                }
                // The response's flag decides, and the cached user info follows it. The block
                // overrides visibilities set above, so it must stay after them.
                if (TextUtils.equals(xyAccountManagement.ischild, "1")) {
                    XYSdk.userInfo.ischild = "1";
                    activity.switchAccountButton.setVisibility(View.VISIBLE);
                    activity.wordAccountLabel.setVisibility(View.VISIBLE);
                    activity.serverIcon.setVisibility(View.VISIBLE);
                    activity.iphoneAccountLabel.setVisibility(View.GONE);
                    activity.iphoneAccountNameLabel.setVisibility(View.GONE);
                    activity.iphoneAccountIcon.setVisibility(View.GONE);
                    activity.realNameIcon.setVisibility(View.GONE);
                    activity.managementLayout.setVisibility(View.GONE);
                    activity.modifyUsernameIcon.setVisibility(View.GONE);
                    activity.usernameIcon.setVisibility(View.GONE);
                    // isSubmitting is set true here and reset to false in the other branch, so it
                    // follows the latest ischild value.
                    activity.isSubmitting = true;
                    // No wrapping on this path. Type "0" shows the account, otherwise a non-empty
                    // uname, otherwise the account passed through StringUtils.getPhone.
                    if (TextUtils.equals(XYSdk.userInfo.type, "0")) {
                        activity.usernameText.setText(XYSdk.userInfo.account);
                    } else if (!TextUtils.isEmpty(XYSdk.userInfo.uname)) {
                        activity.usernameText.setText(XYSdk.userInfo.uname);
                    } else {
                        activity.usernameText.setText(StringUtils.getPhone(XYSdk.userInfo.account));
                    }
                } else {
                    XYSdk.userInfo.ischild = "0";
                    activity.isSubmitting = false;
                    // Names longer than 16 characters wrap onto a second line
                    if (TextUtils.equals(XYSdk.userInfo.type, "0")) {
                        if (XYSdk.userInfo.account.length() > 16) {
                            // A 20-character account becomes its first 16 characters, a newline,
                            // then the last 4.
                            String firstLine = XYSdk.userInfo.account.substring(0, 16);
                            String secondLine = XYSdk.userInfo.account.substring(16, XYSdk.userInfo.account.length());
                            activity.usernameText.setText(firstLine + "\n" + secondLine);
                        } else {
                            activity.usernameText.setText(XYSdk.userInfo.account);
                        }
                    } else if (!TextUtils.isEmpty(XYSdk.userInfo.uname)) {
                        if (XYSdk.userInfo.uname.length() > 16) {
                            String firstLine = XYSdk.userInfo.uname.substring(0, 16);
                            String secondLine = XYSdk.userInfo.uname.substring(16, XYSdk.userInfo.uname.length());
                            activity.usernameText.setText(firstLine + "\n" + secondLine);
                        } else {
                            activity.usernameText.setText(XYSdk.userInfo.uname);
                        }
                    } else if (XYSdk.userInfo.account.length() > 16) {
                        String firstLine = XYSdk.userInfo.account.substring(0, 16);
                        String secondLine = XYSdk.userInfo.account.substring(16, XYSdk.userInfo.account.length());
                        activity.usernameText.setText(firstLine + "\n" + secondLine);
                    } else if (TextUtils.equals(XYSdk.userInfo.type, "3")) {
                        activity.usernameText.setText(XYSdk.userInfo.account);
                    } else {
                        activity.usernameText.setText(StringUtils.getPhone(XYSdk.userInfo.account));
                    }
                }
                // Glide loads the head image only for a non-null, non-empty URL, cropped by
                // CircleImageTransform. Otherwise headIcon keeps what it already showed.
                if (xyAccountManagement.headimgurl != null && !xyAccountManagement.headimgurl.equals("")) {
                    hasHeadImage = true;
                }
                if (hasHeadImage) {
                    Glide.with(activity.context).load(xyAccountManagement.headimgurl).apply(RequestOptions.bitmapTransform(new CircleImageTransform(activity.context))).into(activity.headIcon);
                }
            }
        } catch (Exception e) {
            // Decrypt, parse and view errors all end here, with no message to the user.
            e.printStackTrace();
        }
    }
}

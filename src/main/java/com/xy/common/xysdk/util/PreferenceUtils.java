/*
 * Reads and writes the SDK's login and device state as named keys in the SpUtils preference file.
 * The type of each getter's default picks the SharedPreferences getter, so the getter and setter
 * of a key must agree on its type. Missing strings read as "" through getString. The account list
 * is stored as Gson JSON, and the device id is created on first read and then kept. getMacAddr
 * reads the network interfaces directly and stores nothing.
 */
package com.xy.common.xysdk.util;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XYAccount;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * Named values of the login state, kept in the SDK's preference file (SpUtils).
 */
public class PreferenceUtils {

    /**
     * A missing key reads as "", and so does one removed by putting null, because putString with
     * null removes the key.
     */
    static String getString(Context context, String key) {
        return (String) SpUtils.get(context, key, "");
    }

    public static ArrayList<XYAccount> getAccountList(Context context) {
        // An unset key gives "", which Gson parses to null, so the fallback returns a new empty
        // list.
        ArrayList<XYAccount> list = new Gson().fromJson(getString(context, "accountList"),
                new TypeToken<ArrayList<XYAccount>>() {}.getType());
        return list != null ? list : new ArrayList<XYAccount>();
    }

    public static void setAccountList(Context context, ArrayList<XYAccount> accountList) {
        // Replaces the whole stored list. A null list is written as "null", which reads back as an
        // empty list.
        SpUtils.put(context, "accountList", new Gson().toJson(accountList));
    }

    public static String getAgreementVersion(Context context) {
        return getString(context, "agreementVersion");
    }

    public static void setAgreementVersion(Context context, String version) {
        SpUtils.put(context, "agreementVersion", version);
    }

    /**
     * 1 once the user accepted the user agreement, 0 before or after declining it.
     */
    public static int getUserAgreem(Context context) {
        // Stored as a boolean and returned as 1 or 0. The Boolean default makes SpUtils use
        // getBoolean.
        return (Boolean) SpUtils.get(context, "userAgreem", false) ? 1 : 0;
    }

    public static void setUserAgreem(Context context, boolean agreed) {
        SpUtils.put(context, "userAgreem", agreed);
    }

    /**
     * The device id sent with requests: made once (ANDROID_ID, or a random id when there is
     * none) and then kept, so it stays the same for this installation.
     */
    public static String getIMEI(Context context) {
        String imei = getString(context, "imei");
        // Only the first call, or a call after the key was cleared, builds an id. Later calls
        // return the stored one.
        if (imei.isEmpty()) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (imei == null || imei.isEmpty()) {
                // The fallback is a random UUID with its four dashes removed, which leaves 32 hex
                // characters.
                imei = UUID.randomUUID().toString().replace("-", "");
            }
            // apply updates the in-memory preferences at once, so a second call right after sees
            // this id.
            SpUtils.put(context, "imei", imei);
        }
        return imei;
    }

    /**
     * The wlan0 hardware address as "aa:bb:cc:dd:ee:ff", or "" when it can't be read.
     */
    public static String getMacAddr(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0, compared without case, and only one with a
                // hardware address is formatted.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Formatter turns a negative byte into its unsigned value, so each byte gives
                    // two hex digits. Example: {0x02, 0x00, 0xAB} gives "02:00:ab".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getLastAccountLogin(Context context) {
        return getString(context, "lastAccount");
    }

    public static void setLastAccountLogin(Context context, String account) {
        SpUtils.put(context, "lastAccount", account);
    }

    public static String getLastAccountPwd(Context context) {
        return getString(context, "lastAccountPwd");
    }

    public static void setLastAccountPwd(Context context, String password) {
        SpUtils.put(context, "lastAccountPwd", password);
    }

    public static long getLastTimeOfSDKConfig(Context context) {
        // The 0L default makes SpUtils call getLong. An Integer default would call getInt and fail
        // on this key.
        return (Long) SpUtils.get(context, "lastTimeOfSDKConfig", 0L);
    }

    public static void setLastTimeOfSDKConfig(Context context, long time) {
        SpUtils.put(context, "lastTimeOfSDKConfig", time);
    }

    public static String getUid(Context context) {
        return getString(context, "uid");
    }

    public static void setUid(Context context, String uid) {
        SpUtils.put(context, "uid", uid);
    }

    public static void setToken(Context context, String token) {
        SpUtils.put(context, "token", token);
    }

    public static void setMobileAutoToken(Context context, String token) {
        SpUtils.put(context, "mobileAutoToken", token);
    }

    public static void setAutoLogin(Context context, boolean autoLogin) {
        SpUtils.put(context, "autoLogin", autoLogin);
    }

    public static void setRememberPassword(Context context, boolean rememberPassword) {
        // The stored key names differ from the method names. Changing a key string makes earlier
        // saved values unreadable.
        SpUtils.put(context, "recodePassword", rememberPassword);
    }

    public static void setLoading(Context context, Boolean loading) {
        // A null loading fails every instanceof check in SpUtils.put and ends up removing the key.
        SpUtils.put(context, "loding", loading);
    }

    public static void setGuestLoading(Context context, Boolean loading) {
        SpUtils.put(context, "guestLoding", loading);
    }

    /**
     * How the user last logged in (2 account, 3 phone, or the dialog's mode).
     */
    public static void setLoginConfig(Context context, int mode) {
        // Stored with putInt, so reading it needs an Integer default.
        SpUtils.put(context, "loginConfig", mode);
    }

    public static void setUserImgUrl(Context context, String url) {
        SpUtils.put(context, "userImgUrl", url);
    }

    public static void setUserLoginTime(Context context, String time) {
        SpUtils.put(context, "userLoginTime", time);
    }

    public static void setUserLogout(Context context, boolean logout) {
        SpUtils.put(context, "userLogout", logout);
    }

    public static void setUserName(Context context, String name) {
        SpUtils.put(context, "userName", name);
    }

    public static void setUserSex(Context context, String sex) {
        SpUtils.put(context, "userSex", sex);
    }
}

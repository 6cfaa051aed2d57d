package com.xy.common.xysdk;

/**
 * The real-name / anti-addiction state of the user (userVerified, getRealcardAge).
 * status "0" = not verified; the flags are 1 when set. touristsTime: the minutes of trial play
 * left to an unverified player (queryAntiAddiction).
 */
public class RealNameInfo {
    public String status;
    public int nonageFlag;
    public int limitFlag;
    public int antiAddictionLoginType;
    public int unsmzLimitLogin;
    public String touristsTime = "";
}

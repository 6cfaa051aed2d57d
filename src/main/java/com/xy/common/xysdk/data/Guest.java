package com.xy.common.xysdk.data;

/**
 * A guest account handed out by the server; reg is "1" when it was newly registered.
 */
public class Guest {
    public String guestName;
    public String guestPass;
    public String reg;

    public boolean isReg() {
        return "1".equals(reg);
    }
}

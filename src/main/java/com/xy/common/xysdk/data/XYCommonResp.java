package com.xy.common.xysdk.data;

/**
 * The envelope of every server reply: {errNo, msg, result}.
 */
public class XYCommonResp<T> {
    public String errNo;
    public String msg;
    public T result;

    public boolean isSuccess() {
        return "0".equals(errNo);
    }
}

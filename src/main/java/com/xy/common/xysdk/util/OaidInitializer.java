/*
 * Connects the MSA device-id library to a plain listener. init starts the library with this object
 * as its IIdentifierListener, and the library later calls OnSupport. The listener then receives
 * either the OAID or "", and never null.
 */
package com.xy.common.xysdk.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Asks the MSA device-id library for the OAID and hands it to the listener; "" when the device
 * offers none.
 */
public class OaidInitializer implements IIdentifierListener {

    public interface Listener {
        void onOaidObtained(String oaid);
    }

    private final Listener listener;

    public OaidInitializer(Listener listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        // The init code is only logged. The listener hears only through OnSupport.
        int code = MdidSdkHelper.InitSdk(context, true, this);
        Log.d("OaidInitializer", "MSA init code " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (!isSupport || supplier == null) {
            listener.onOaidObtained("");
            return;
        }
        String oaid = supplier.getOAID();
        listener.onOaidObtained(oaid == null ? "" : oaid);
    }
}

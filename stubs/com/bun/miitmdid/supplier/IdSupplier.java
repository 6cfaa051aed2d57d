// Stand-in for the MSA device-id library (com.bun.miitmdid), which is not bundled: the device's
// identifiers.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();
}

// Stand-in for the MSA device-id library (com.bun.miitmdid), which is not bundled: the callback
// that receives the identifiers, or a null supplier when the device offers none.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

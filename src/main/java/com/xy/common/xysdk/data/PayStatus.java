/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.xy.common.xysdk.data;

public class PayStatus {
}

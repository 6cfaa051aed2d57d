/*
 * TransitionOptions subclass that only fixes the self type for chained calls.
 */
package com.xy.common.xysdk;

import com.bumptech.glide.TransitionOptions;

public final class TypedRequestBuilder<TranscodeType>
        extends TransitionOptions<TypedRequestBuilder<TranscodeType>, TranscodeType> {
}

package com.xy.common.xysdk.data.Adapter;

import com.xy.common.xysdk.data.GiftReceiveListBean;
import com.xy.common.xysdk.ui.XYGiftActivity;

import java.util.List;

/**
 * The claimed gifts (type 1): GiftBagAdapter's rows with the code and 复制.
 */
public class GiftReceiveAdapter extends GiftBagAdapter {

    public GiftReceiveAdapter(XYGiftActivity activity, List<GiftReceiveListBean.Gift> gifts, int type) {
        super(activity, gifts, type);
    }
}

package com.xy.common.xysdk.data;

import java.util.List;

/**
 * The gifts the user has claimed.
 */
public class GiftReceiveListBean {
    public String cdk_tips;
    public List<Gift> giftList;

    public static class Gift extends GiftBean.Gift {
        public String code;
    }
}

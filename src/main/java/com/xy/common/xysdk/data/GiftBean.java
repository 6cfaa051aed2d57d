package com.xy.common.xysdk.data;

import java.util.List;

/**
 * The claimable gifts. isMobileCdk is 1 for a gift that needs a bound phone; isRedemption and the
 * two colours are set on the client for the item button.
 */
public class GiftBean {
    public String cdk_tips;
    public List<Gift> giftList;

    public static class Gift {
        public String id;
        public String name;
        public String content;
        public int isMobileCdk;
        public String isRedemption;
        public String btTextColor;
        public String btBackColor;
    }
}

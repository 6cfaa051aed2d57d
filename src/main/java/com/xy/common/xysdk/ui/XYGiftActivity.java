/*
 * Runs the gift centre. onCreate wires the two tabs and a close control, then opens tab 0.
 * switchTab colours the chosen tab and requests its list. claimGift either claims a gift at once
 * or first fetches the user status. Each request carries the current token and uid from
 * XYSdk.userInfo, encrypted onto its endpoint by StringUtils.AESencryption, and is sent with
 * Soul.get to a callback that receives this activity.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.GiftBean;
import com.xy.common.xysdk.data.GiftReceiveListBean;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift centre: tab 0 the claimable gifts, tab 1 the gifts the user has claimed (with their
 * codes). A mobile-CDK gift is claimed only by an account with a bound phone.
 */
public class XYGiftActivity extends BaseControlActivity {
    Context context;
    TextView cdkTipsText;
    TextView listTab;
    TextView mineTab;
    ListView giftListView;
    List<GiftBean.Gift> giftList = new ArrayList<>();
    List<GiftReceiveListBean.Gift> receivedGiftList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(ResourceUtils.getResourceId(this, "layout", "xyyou_activity_gift"));
        cdkTipsText = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_gift_cdk_tips"));
        listTab = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_gift_tab_list"));
        mineTab = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_gift_tab_mine"));
        giftListView = (ListView) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_gift_list"));
        listTab.setOnClickListener(new GiftListTabClickListener(this));
        mineTab.setOnClickListener(new GiftMineTabClickListener(this));
        findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_gift_close")).setOnClickListener(new GiftCloseClickListener(this));
        switchTab(0);
    }

    /**
     * Marks the tab and loads its list.
     */
    void switchTab(int tab) {
        // At most one tab gets mainColor: tab 0 colours the list tab and tab 1 the mine tab. Any
        // other value greys both tabs and still loads myGift through the else branch.
        listTab.setTextColor(Color.parseColor(tab == 0 ? XYTheme.mainColor : XYTheme.secondaryColor));
        mineTab.setTextColor(Color.parseColor(tab == 1 ? XYTheme.mainColor : XYTheme.secondaryColor));
        // Each switch sends a new request, so tapping the tab already shown reloads its list.
        if (tab == 0) {
            Soul.get(giftUrl("giftList", "")).execute(new GiftListCallback(this, new GiftListTypeToken(this), this));
        } else {
            Soul.get(giftUrl("myGift", "")).execute(new GiftReceiveListCallback(this, new GiftTypeToken(this), this));
        }
    }

    /**
     * The claim button: a mobile-CDK gift first checks for a bound phone (GiftClaimCallback).
     */
    public void claimGift(GiftBean.Gift gift) {
        // Only isMobileCdk == 1 goes through the status check; any other value, such as 0, goes
        // straight to receiveGift.
        if (gift.isMobileCdk == 1) {
            // Built by hand with only token and uid, unlike giftUrl, which also adds sid and
            // giftId.
            StringBuilder sb = new StringBuilder("&token=").append(XYSdk.userInfo.token).append("&uid=").append(XYSdk.userInfo.id);
            String url = StringUtils.AESencryption(this, sb, "https://www.sdk-service.example/sdkv3/profile/getUserStatus");
            // This status query goes to a different host from the gift paths built in giftUrl.
            Soul.get(url).execute(new GiftClaimCallback(this, new GiftResponseType(this), this, gift));
        } else {
            receiveGift(gift);
        }
    }

    void receiveGift(GiftBean.Gift gift) {
        // gift.id becomes the giftId parameter, and the same gift is handed to ReceiveGiftCallback
        // along with the reply.
        Soul.get(giftUrl("receiveGift", gift.id)).execute(new ReceiveGiftCallback(this, new ReceiveGiftTypeToken(this), this, gift));
    }

    /**
     * Builds &token=..&uid=..&sid=..&giftId=.. and encrypts it onto the gift endpoint named by
     * path. The list requests pass an empty giftId, so giftUrl("giftList", "") sends giftId= with
     * no value.
     */
    private String giftUrl(String path, String giftId) {
        StringBuilder sb = new StringBuilder("&token=").append(XYSdk.userInfo.token).append("&uid=").append(XYSdk.userInfo.id)
                .append("&sid=").append(StringUtils.sid).append("&giftId=").append(giftId);
        return StringUtils.AESencryption(this, sb, "https://www.gamesdk.example/sdkv3/gift/" + path);
    }
}

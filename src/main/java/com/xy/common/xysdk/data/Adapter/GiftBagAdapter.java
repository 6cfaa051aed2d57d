/*
 * Fills the gift centre list. getView fills each row's name, content and button from a gift. The
 * adapter is itself the button's click listener and finds the gift through the tag that getView
 * sets. The type fixed at construction applies to every row: 0 makes a click call
 * activity.claimGift. 1 shows the gift's code as the content, and any non-zero type copies that
 * code on a click.
 */
package com.xy.common.xysdk.data.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.GiftBean;
import com.xy.common.xysdk.data.GiftReceiveListBean;
import com.xy.common.xysdk.ui.XYGiftActivity;
import com.xy.common.xysdk.util.ResourceUtils;

import java.util.List;

/**
 * The rows of the gift centre: name, content (a claimed gift shows its code) and the item button,
 * 领取 (type 0, claims) or 复制 (type 1, copies the code).
 */
public class GiftBagAdapter extends BaseAdapter implements View.OnClickListener {
    final XYGiftActivity activity;
    /**
     * Held as given, not copied; with type 1 the items must be GiftReceiveListBean.Gift, because
     * getView and onClick cast to it.
     */
    final List<? extends GiftBean.Gift> gifts;
    final int type;

    public GiftBagAdapter(XYGiftActivity activity, List<? extends GiftBean.Gift> gifts, int type) {
        this.activity = activity;
        this.gifts = gifts;
        this.type = type;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is inflated only when no recycled view is offered; otherwise the recycled
        // view is refilled.
        if (convertView == null) {
            // The layout and views are looked up by name through ResourceUtils rather than through
            // R.
            convertView = LayoutInflater.from(activity).inflate(ResourceUtils.getResourceId(activity, "layout", "xyyou_item_gift"), parent, false);
        }
        GiftBean.Gift gift = gifts.get(position);
        ((TextView) convertView.findViewById(ResourceUtils.getResourceId(activity, "id", "xyyou_gift_name"))).setText(gift.name);
        ((TextView) convertView.findViewById(ResourceUtils.getResourceId(activity, "id", "xyyou_gift_content")))
                .setText(type == 1 ? "礼包码：" + ((GiftReceiveListBean.Gift) gift).code : gift.content);
        TextView button = (TextView) convertView.findViewById(ResourceUtils.getResourceId(activity, "id", "xyyou_gift_button"));
        // isRedemption holds the button text; both colour strings must parse with
        // Color.parseColor, which throws on an unknown value.
        button.setText(gift.isRedemption);
        button.setTextColor(Color.parseColor(gift.btTextColor));
        button.setBackgroundColor(Color.parseColor(gift.btBackColor));
        // Tagging on every bind makes a recycled row's button point at its current gift.
        button.setTag(gift);
        button.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        GiftBean.Gift gift = (GiftBean.Gift) v.getTag();
        if (type == 0) {
            activity.claimGift(gift);
        } else {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the gift code goes to the clipboard, under the label "code".
            clipboard.setPrimaryClip(ClipData.newPlainText("code", ((GiftReceiveListBean.Gift) gift).code));
            ToastUtils.show(activity, "复制成功");
        }
    }
}

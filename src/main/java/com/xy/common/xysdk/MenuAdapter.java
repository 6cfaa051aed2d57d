/*
 * SimpleAdapter for menu rows that also shows or hides a red marker image on each row. Only a row
 * whose item map has tag 3 can show the marker, and only while StringUtils.tips is true; every
 * other row hides it.
 */
package com.xy.common.xysdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;

import java.util.List;
import java.util.Map;

public class MenuAdapter extends SimpleAdapter {
    private List<Map<String, Object>> items;
    private Context context;

    public MenuAdapter(Context context, List<Map<String, Object>> items,
                       int resId, String[] from, int[] to) {
        super(context, items, resId, from, to);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Each item map must hold an Integer under "tag", because unboxing a missing value throws.
        int tag = (int) items.get(position).get("tag");
        // The row layout must contain iv_menu_codered, because its visibility is set on every path
        // below.
        ImageView imgCodeRed = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id", "iv_menu_codered"));
        if (tag == 3) {
            if (StringUtils.tips) {
                imgCodeRed.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space in the row, so rows stay
                // aligned.
                imgCodeRed.setVisibility(View.INVISIBLE);
            }
        } else {
            imgCodeRed.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}

/*
 * Renders one subcategory grid cell with its name and picture, marks the focused item as selected,
 * and reports taps to a Handler that the adapter stores under HANDLER_KEY. The cell's layout comes
 * from getLayoutId, and the Handler must be in the adapter's extras before any tap.
 */
package com.brireno.sample.home.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.data.ClassificationInfo;
import com.brireno.sample.misc.MessageIds;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class SubClassificationViewHolder extends TGRecyclerViewHolder<ClassificationInfo> {
    /**
     * Extras key for this holder's Handler; ClassificationViewHolder uses 102, so the two keys do
     * not collide.
     */
    public static final int HANDLER_KEY = 101;

    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.bg)
    RelativeLayout bg;
    @Bind(R.id.image)
    DraweeView image;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        View convertView = super.initView(parent, viewType);
        TypefaceHelper.typeface(convertView);
        return convertView;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, final ClassificationInfo itemData, int position, int viewType) {
        name.setText(itemData.getCategoryName());
        // Focus sets the bg container selected and the name red; otherwise both revert, which a
        // reused cell needs because it may have shown a focused item.
        if(itemData.isFocus()) {
            bg.setSelected(true);
            name.setTextColor(getColor(R.color.red));
        } else {
            bg.setSelected(false);
            name.setTextColor(getColor(R.color.text_gray));
        }
        // The picture loads from the item's pic key on every fill, with a small loading drawable
        // and white color while it loads.
        FrescoUtils.displayImage(itemData.getPicKey(), image, getDrawable(R.drawable.small_picture_loading), getColor(R.color.white));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must hold a Handler under HANDLER_KEY. A tap sends message
                // what item_2_click with the item as obj, which differs from the item_click sent by
                // ClassificationViewHolder.
                Handler handler = (Handler) getAdapter().getExtra(HANDLER_KEY);
                handler.sendMessage(handler.obtainMessage(MessageIds.item_2_click, itemData));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Unlike the other holders here, this one names its layout, classification_grid_layout.
        return R.layout.classification_grid_layout;
    }
}

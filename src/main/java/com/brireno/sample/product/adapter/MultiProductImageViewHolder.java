/*
 * Shows one ThemeProductInfo picture in a row whose border marks selection. fillData loads the
 * product picture through Fresco and then resets the row to unchecked. onCheckedChanged swaps the
 * stroke background and the padding between the two states.
 */
package com.brireno.sample.product.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.misc.ServerUrls;
import com.brireno.sample.product.data.ThemeProductInfo;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class MultiProductImageViewHolder extends TGRecyclerViewHolder<ThemeProductInfo> {

    @Bind(R.id.theme_product_image)
    DraweeView draweeView;

    @Override
    protected int getLayoutId() {
        return R.layout.theme_product_item;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, ThemeProductInfo itemData, int position, int viewType) {
        FrescoUtils.displayImage(ServerUrls.getAliPictureUrl(draweeView, itemData.getProductPic().getPicUrl()), draweeView,
                getDrawable(R.drawable.small_picture_loading), getColor(R.color.color_val_f2f2f2));

        // Every bind starts unchecked, so a reused row never keeps the look of the item it showed
        // before.
        onCheckedChanged(false);
    }

    public void onCheckedChanged(boolean checkState){
        draweeView.setBackgroundResource(checkState ? R.drawable.rectangle_4px_black_stroke_transparent_bg : R.drawable.rectangle_d9d9d9_stroke_transparent_bg);
        // Unchecked rows get 1px of padding inside the d9d9d9 stroke. Checked rows get the
        // margin_val_4px size inside the black 4px stroke, so the image sits inset within the
        // border.
        int padding = 1;
        if(checkState){
            padding = getContext().getResources().getDimensionPixelSize(R.dimen.margin_val_4px);
        }
        draweeView.setPadding(padding, padding, padding, padding);
    }

}

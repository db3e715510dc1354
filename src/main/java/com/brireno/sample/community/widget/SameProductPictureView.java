/*
 * Square thumbnail of one related product, with its price and an optional +N overlay. init sizes
 * the view, its image and its overlay from a third of the screen width less a margin. setImageInfo
 * loads a server picture, setPrice shows the text as given, and setProductCount shows or hides the
 * overlay.
 */
package com.brireno.sample.community.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.data.ImageInfo;
import com.brireno.sample.misc.ServerUrls;
import com.brireno.sample.widget.TGRelativeLayout;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.FrescoUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * 同工厂商品工厂图片缩略图
 */
public class SameProductPictureView extends TGRelativeLayout implements ISameProductPictureView {

    @Bind(R.id.product_image)
    DraweeView imageView;
    @Bind(R.id.product_count_layout)
    RelativeLayout productCountLayout;
    @Bind(R.id.product_count)
    TextView productCountView;
    @Bind(R.id.product_price)
    TextView priceView;

    public SameProductPictureView(Context context) {
        super(context);
    }

    public SameProductPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.same_product_picture_view, this);
        // For example, with a 1080 px screen and an 8 px margin_val_8px, integer division gives
        // (1080 - 8) / 3 = 357. The Context must be an Activity.
        int displayWidth = (DisplayUtils.getResolution((Activity) getContext())[0] - getResources().getDimensionPixelSize(R.dimen.margin_val_8px)) / 3;
        // Binding must come before the size adjustments below, which use imageView and
        // productCountLayout.
        ButterKnife.bind(this);
        TypefaceHelper.typeface(this);
        // A 1:1 ratio is passed for the whole view, the image and the overlay alike.
        DisplayUtils.adjustViewSizeByWidth(this, 1, 1, displayWidth);
        DisplayUtils.adjustViewSizeByWidth(imageView, 1, 1, displayWidth);
        DisplayUtils.adjustViewSizeByWidth(productCountLayout, 1, 1, displayWidth);
    }

    @Override
    public void setImageInfo(ImageInfo imageInfo) {
        // The picture is always loaded as a server picture; imageInfo and its URL must be
        // non-null.
        FrescoUtils.displayImage(ServerUrls.getAliPictureUrl(imageView, imageInfo.getPicUrl()), imageView, getDrawable(R.drawable.small_picture_loading), getColor(R.color.color_val_f2f2f2));
    }

    public void setPrice(String price) {
        priceView.setText(price);
    }

    @Override
    public void setProductCount(int count) {
        // A count of 0 or less hides the overlay; otherwise, for example, count 7 shows +7.
        if (count <= 0) {
            productCountLayout.setVisibility(GONE);
        } else {
            productCountLayout.setVisibility(VISIBLE);
            productCountView.setText("+" + count);
        }
    }
}

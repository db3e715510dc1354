/*
 * Lays out one picture card. It holds an optional title, an optional description, an image sized
 * from its stored dimensions and orientation, a picture count badge, a row of
 * SameProductPictureView thumbnails for related products, and a modify bar with delete and edit
 * buttons. Callers fill it through the IPictureInfoView setters. setTitle should run before
 * setDescription, because the picture's top margin depends on whether the title is visible. Delete
 * and edit taps go through onClick to the optional listeners, and each listener receives this
 * view.
 */
package com.brireno.sample.community.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.data.ImageInfo;
import com.brireno.sample.data.ProductInfo;
import com.brireno.sample.misc.ServerUrls;
import com.brireno.sample.widget.TGLinearLayout;
import com.mn.tiger.log.Logger;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.utility.StringUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * 一个图片和文字布局的封装
 */
public class PictureInfoView extends TGLinearLayout implements View.OnClickListener, IPictureInfoView {
    private static final Logger LOG = Logger.getLogger(PictureInfoView.class);

    @Bind(R.id.product_picture_title)
    TextView titleView;
    @Bind(R.id.product_picture_description)
    TextView descriptionView;
    @Bind(R.id.product_picture_image)
    DraweeView imageView;
    @Bind(R.id.product_picture_count)
    TextView imageCountView;
    @Bind(R.id.same_product_image_layout)
    LinearLayout sameProductImageLayout;
    @Bind(R.id.picture_modify_layout)
    LinearLayout pictureModifyLayout;
    @Bind(R.id.picture_delete_btn)
    ImageView deleteBtn;
    @Bind(R.id.picture_layout)
    RelativeLayout pictureLayout;
    @Bind(R.id.title_edit_btn)
    ImageView editBtn;

    /**
     * Both listeners are optional; while one is null, the matching button tap does nothing.
     */
    private OnPictureDeleteListener onPictureDeleteListener;
    private OnPictureEditListener onPictureEditListener;

    public PictureInfoView(Context context) {
        super(context);
    }

    public PictureInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        setOrientation(VERTICAL);
        // Fields are bound only after inflation, and every setter relies on them being non-null.
        inflate(getContext(), R.layout.product_picture_view, this);
        ButterKnife.bind(this);
        TypefaceHelper.typeface(this);
    }

    /**
     * Plain holder for a title, body text and an array of images.
     */
    public static class PictureInfo {
        private String title;
        private String content;
        private ImageInfo[] contentPicUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentPicUrl(ImageInfo[] contentPicUrl) {
            this.contentPicUrl = contentPicUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * Returns only the first image. contentPicUrl must be set and non-empty, or this throws.
         */
        public ImageInfo getContentPicUrl() {
            return contentPicUrl[0];
        }
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title hides the title view. setDescription later reads that visibility
        // to choose the picture margin.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setTitleClickListener(OnClickListener l) {
        titleView.setOnClickListener(l);
    }

    @Override
    public void setDescription(String description) {
        // Without a description, the picture needs its own top gap: margin_val_20px below a
        // visible title, and none when the title is hidden too.
        if (TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(GONE);
            LayoutParams layoutParams = (LayoutParams) pictureLayout.getLayoutParams();
            if (titleView.getVisibility() == VISIBLE) {
                int topMargin = getDimensionPixelSize(R.dimen.margin_val_20px);
                // Layout params are reapplied only when the margin actually changes, since
                // setLayoutParams requests a new layout.
                if (layoutParams.topMargin != topMargin) {
                    layoutParams.topMargin = topMargin;
                    pictureLayout.setLayoutParams(layoutParams);
                }
            } else {
                if (layoutParams.topMargin != 0) {
                    layoutParams.topMargin = 0;
                    pictureLayout.setLayoutParams(layoutParams);
                }
            }
        } else {
            // A non-empty description leaves the picture margin as it was.
            description = StringUtils.repairBreakLine(description);
            descriptionView.setText(description);
            descriptionView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setPicture(ImageInfo imageInfo) {
        // A null image leaves the previous picture and size untouched.
        if (imageInfo != null) {
            // The Context must be an Activity for this cast. Element 0 of the resolution is used
            // as the target width.
            int displayWidth = DisplayUtils.getResolution((Activity) getContext())[0];
            // Orientations 0 and 180 keep width and height in place; others such as 90 or 270 swap
            // them. For a 4000x3000 image at 90, 3000 is passed as the width and 4000 as the
            // height.
            if (imageInfo.getOrientation() % 180 == 0) {
                DisplayUtils.adjustViewSizeByWidth(imageView, imageInfo.getWidth(), imageInfo.getHeight(), displayWidth);
            } else {
                DisplayUtils.adjustViewSizeByWidth(imageView, imageInfo.getHeight(), imageInfo.getWidth(), displayWidth);
            }
            // Only http and https URLs go through ServerUrls.getAliPictureUrl and a remote load;
            // any other value goes to displayLocalImage. getPicUrl must not be null.
            if (imageInfo.getPicUrl().startsWith("http://") || imageInfo.getPicUrl().startsWith("https://")) {
                FrescoUtils.displayImage(ServerUrls.getAliPictureUrl(imageView, imageInfo.getPicUrl()), imageView,
                        getDrawable(R.drawable.small_picture_loading), getColor(R.color.color_val_f2f2f2));
            } else {
                FrescoUtils.displayLocalImage(imageInfo.getPicUrl(), imageView,
                        getDrawable(R.drawable.small_picture_loading), getColor(R.color.color_val_f2f2f2));
            }
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void setPictureCount(int count) {
        // Counts of 0 or 1 hide the badge, so a single picture shows no number.
        if (count <= 1) {
            imageCountView.setVisibility(GONE);
        } else {
            Drawable drawable = getDrawable(R.drawable.picture_count_icon);
            // setCompoundDrawables draws with the drawable's own bounds, so they are first set to
            // a margin_val_28px square.
            drawable.setBounds(0, 0, getDimensionPixelSize(R.dimen.margin_val_28px),
                    getDimensionPixelSize(R.dimen.margin_val_28px));
            imageCountView.setCompoundDrawables(drawable, null, null, null);
            imageCountView.setVisibility(VISIBLE);
            imageCountView.setText("" + count);
        }
    }

    @Override
    public void setSameProducts(int count, ProductInfo[] productInfos) {
        // count is passed separately from the array and may exceed its length; 0 or less hides the
        // row.
        if (count <= 0) {
            sameProductImageLayout.setVisibility(GONE);
        } else {
            sameProductImageLayout.setVisibility(VISIBLE);
            // Old thumbnails are removed before new ones are added, so repeat calls do not pile
            // up.
            sameProductImageLayout.removeAllViews();
            addSameProductPictureView(count, productInfos);
        }
    }

    private void addSameProductPictureView(int count, ProductInfo[] productInfos) {
        if (productInfos != null) {
            for (int i = 0; i < productInfos.length; i++) {
                ProductInfo productInfo = productInfos[i];
                // Only the first picture of each product is used, and products without pictures
                // are skipped. getPicUrls must not be null.
                ImageInfo imageInfo = productInfo.getPicUrls().length > 0 ? productInfo.getPicUrls()[0] : null;
                if (imageInfo != null) {
                    SameProductPictureView sameProductPictureView = new SameProductPictureView(getContext());
                    sameProductPictureView.setImageInfo(productInfo.getPicUrls()[0]);
                    // The gap depends on the array index, so if product 0 is skipped, the first
                    // visible thumbnail still gets the margin_val_4px left margin.
                    if (i != 0) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_val_4px);
                        sameProductPictureView.setLayoutParams(layoutParams);
                    }
                    // The total count goes on the last array entry only when count exceeds 3. For
                    // example, count 7 with 3 products puts +7 on the third thumbnail. If that
                    // last product has no picture, no badge appears.
                    if (i == productInfos.length - 1 && count > 3) {
                        sameProductPictureView.setProductCount(count);
                    }
                    // The price text is the currency mark directly followed by the minimum price,
                    // with no separator.
                    sameProductPictureView.setPrice(productInfo.getCurrencyMark() + productInfo.getMinPrice());
                    sameProductImageLayout.addView(sameProductPictureView);
                }
            }
        }
    }

    public void showPictureModifyLayout() {
        pictureModifyLayout.setVisibility(VISIBLE);
    }

    public void hidePictureModifyLayout() {
        pictureModifyLayout.setVisibility(GONE);
    }

    @OnClick({R.id.picture_delete_btn, R.id.title_edit_btn})
    @Override
    public void onClick(View v) {
        // Switching on the view id lets one handler serve both buttons wired in the binder; any
        // other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.picture_delete_btn:
                LOG.d("[Method:onClick] onPictureDelete");
                if (onPictureDeleteListener != null) {
                    onPictureDeleteListener.onPictureDelete(this);
                }
                break;
            case R.id.title_edit_btn:
                LOG.d("[Method:onClick] onPictureEdit");
                if (onPictureEditListener != null) {
                    onPictureEditListener.onPictureEdit(this);
                }
                break;
        }
    }

    public void setOnPictureDeleteListener(OnPictureDeleteListener onPictureDeleteListener) {
        this.onPictureDeleteListener = onPictureDeleteListener;
    }

    public void setOnPictureEditListener(OnPictureEditListener onPictureEditListener) {
        this.onPictureEditListener = onPictureEditListener;
    }

    public interface OnPictureDeleteListener {
        void onPictureDelete(PictureInfoView pictureInfoView);
    }

    public interface OnPictureEditListener {
        void onPictureEdit(PictureInfoView pictureInfoView);
    }
}

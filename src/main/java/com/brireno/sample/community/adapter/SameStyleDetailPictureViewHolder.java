/*
 * Draws one picture row, with image, title and description, for the TGViewHolder framework. Long
 * presses on the picture are reported through a listener taken from the adapter's extras.
 */
package com.brireno.sample.community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brireno.sample.R;
import com.brireno.sample.community.listener.PictureItemClickListener;
import com.brireno.sample.community.widget.PictureInfoView;
import com.mn.tiger.widget.adpter.TGViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class SameStyleDetailPictureViewHolder extends TGViewHolder<PictureInfoView.PictureInfo> {

    /**
     * Adapter extra key of the PictureItemClickListener read in initView.
     */
    public static final int PICTURE_ITEM_CLICK_CALLBACK = 301;

    private PictureInfoView pictureInfoView;

    private PictureItemClickListener listener;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        pictureInfoView = new PictureInfoView(getContext());
        // The image view must have RelativeLayout params for this cast to succeed. The unchanged
        // params are set back, which requests a new layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pictureInfoView.getImageView()
                .getLayoutParams();
        pictureInfoView.getImageView().setLayoutParams(layoutParams);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, getDimensionPixelSize(R.dimen.margin_val_20px), 0, 0);
        pictureInfoView.setLayoutParams(lp);
        TypefaceHelper.typeface(pictureInfoView);
        listener = (PictureItemClickListener) getAdapter().getExtra(PICTURE_ITEM_CLICK_CALLBACK);
        return pictureInfoView;
    }

    /**
     * Overridden with an empty body, so no per-item resizing is done here.
     */
    @Override
    protected void updateViewDimension(ViewGroup parent, View convertView, PictureInfoView.PictureInfo itemData, int position, int viewType) {
    }


    @Override
    public void fillData(ViewGroup parent, View convertView, final PictureInfoView.PictureInfo itemData, final int
            position, int viewType) {
        pictureInfoView.setPicture(itemData.getContentPicUrl());
        pictureInfoView.setTitle(itemData.getTitle());
        pictureInfoView.setDescription(itemData.getContent());
        // A non-empty title adds 20px of top padding. A null or empty title clears it, resetting
        // any padding left by an earlier item.
        if (!TextUtils.isEmpty(itemData.getTitle())) {
            pictureInfoView.setPadding(0, getDimensionPixelSize(R.dimen.margin_val_20px), 0, 0);
        } else {
            pictureInfoView.setPadding(0, 0, 0, 0);
        }
        // Rebuilt on each fill to capture the current item and position. It returns true even when
        // no listener is set, so the long press is always consumed.
        pictureInfoView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(itemData.getContentPicUrl().getPicUrl(), position);
                }
                return true;
            }
        });
    }
}

/*
 * Shows one picture entry of the feed detail list in a PictureInfoView built in code, with side
 * margins on the image, a white background and a top padding. initView builds the view and reads
 * the long-press listener from the adapter's extras; fillData sets picture, title and description
 * and reports long presses with the picture URL and the item position.
 */
package com.brireno.sample.community.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brireno.sample.R;
import com.brireno.sample.community.listener.PictureItemClickListener;
import com.brireno.sample.community.widget.PictureInfoView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class CommunityDetailPictureViewHolder extends TGRecyclerViewHolder<PictureInfoView.PictureInfo> {
    /**
     * Adapter extra key under which initView looks up the PictureItemClickListener.
     */
    public static final int PICTURE_ITEM_CLICK_CALLBACK = 301;
    private PictureInfoView pictureInfoView;
    private PictureItemClickListener listener;

    @Override
    protected int getLayoutId() {
        // No layout resource: initView builds the view in code and does not call super, so this id
        // is not used there.
        return 0;
    }

    @Override
    public View initView(ViewGroup parent, int viewType) {
        pictureInfoView = new PictureInfoView(getContext());
        // The cast requires PictureInfoView to place its image inside a RelativeLayout, or it
        // fails here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pictureInfoView.getImageView().getLayoutParams();
        layoutParams.leftMargin = getDimensionPixelSize(R.dimen.margin_val_30px);
        layoutParams.rightMargin = getDimensionPixelSize(R.dimen.margin_val_30px);
        pictureInfoView.getImageView().setLayoutParams(layoutParams);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        pictureInfoView.setLayoutParams(lp);
        pictureInfoView.setPadding(0, getDimensionPixelSize(R.dimen.margin_val_20px), 0, 0);
        pictureInfoView.setBackgroundColor(Color.WHITE);
        TypefaceHelper.typeface(pictureInfoView);
        listener = (PictureItemClickListener)getAdapter().getExtra(PICTURE_ITEM_CLICK_CALLBACK);
        return pictureInfoView;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, final PictureInfoView.PictureInfo itemData, final int position, int viewType) {
        pictureInfoView.setPicture(itemData.getContentPicUrl());
        pictureInfoView.setTitle(itemData.getTitle());
        pictureInfoView.setDescription(itemData.getContent());
        // An empty title keeps the padding set in initView; a titled item sets the same top
        // padding again.
        if (!TextUtils.isEmpty(itemData.getTitle())) {
            pictureInfoView.setPadding(0, getDimensionPixelSize(R.dimen.margin_val_20px), 0, 0);
        }
        pictureInfoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press whether or not a listener is set.
                if (listener != null)
                    listener.onItemLongClick(itemData.getContentPicUrl().getPicUrl(), position);
                return true;
            }
        });
    }
}

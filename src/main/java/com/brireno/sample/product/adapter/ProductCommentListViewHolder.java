/*
 * Reuses CommentListViewHolder's comment row on the product page. initView makes the row
 * background transparent and applies the app typeface. Each fillData runs the parent binding
 * before setting the comment text background.
 */
package com.brireno.sample.product.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.brireno.sample.R;
import com.brireno.sample.comment.adapter.CommentListViewHolder;
import com.brireno.sample.data.CommentInfo;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class ProductCommentListViewHolder extends CommentListViewHolder {

    @Override
    public View initView(ViewGroup parent, int viewType) {
        View mainView = super.initView(parent, viewType);

        mainView.setBackgroundColor(Color.TRANSPARENT);
        TypefaceHelper.typeface(mainView);

        return mainView;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, CommentInfo itemData, int position, int viewType) {
        super.fillData(parent, convertView, itemData, position, viewType);

        // This runs after super.fillData, so this background is the last one set on each bind.
        commentDetailLayout.setBackgroundResource(R.drawable.comment_list_cell_text_bg);
    }
}

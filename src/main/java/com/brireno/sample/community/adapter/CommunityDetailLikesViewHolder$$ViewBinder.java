/*
 * Binds and releases the two views of CommunityDetailLikesViewHolder: bind finds each id in the
 * source view, casts it and stores it in the holder's field, and unbind clears both fields so the
 * holder no longer references its views.
 */
package com.brireno.sample.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class CommunityDetailLikesViewHolder$$ViewBinder<T extends CommunityDetailLikesViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing, and the quoted
        // field name goes into that failure message.
        view = finder.findRequiredView(source, R.id.likes_user_layout, "field 'likesLayout'");
        target.likesLayout = (LinearLayout) finder.castView(view, R.id.likes_user_layout, "field 'likesLayout'");
        view = finder.findRequiredView(source, R.id.like_btn, "field 'likeBtn'");
        target.likeBtn = (ImageView) finder.castView(view, R.id.like_btn, "field 'likeBtn'");
    }

    @Override
    public void unbind(T target) {
        target.likesLayout = null;
        target.likeBtn = null;
    }
}

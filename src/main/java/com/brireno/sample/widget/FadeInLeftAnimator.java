/*
 * Gives a RecyclerView horizontal fade animations through BaseItemAnimator. preAnimateAddImpl sets
 * the start state, off to the left and transparent, and animateAddImpl returns the animation back
 * into place. Removal runs the reverse.
 */
package com.brireno.sample.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewPropertyAnimator;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;

/**
 * Added items fade in while sliding in from the left; removed items fade out towards the left.
 */
public class FadeInLeftAnimator extends BaseItemAnimator {

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationX(-slideDistance(holder));
        holder.itemView.setAlpha(0);
    }

    @Override
    protected ViewPropertyAnimator animateAddImpl(RecyclerView.ViewHolder holder) {
        return holder.itemView.animate().translationX(0).alpha(1);
    }

    @Override
    protected ViewPropertyAnimator animateRemoveImpl(RecyclerView.ViewHolder holder) {
        return holder.itemView.animate().translationX(-slideDistance(holder)).alpha(0);
    }

    /**
     * A quarter of the window width.
     */
    private float slideDistance(RecyclerView.ViewHolder holder) {
        // Measured from the root view, so a 1080-pixel-wide window gives a 270-pixel slide
        // whatever the item's own width.
        return holder.itemView.getRootView().getWidth() * 0.25f;
    }
}

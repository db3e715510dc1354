/* Replacement for recyclerview-animators (jp.wasabeef), written from this app's callers, on the support RecyclerView. */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.RecyclerView;
import android.view.ViewPropertyAnimator;

/** Fades added items in and removed items out. */
public class FadeInAnimator extends BaseItemAnimator {

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(0);
    }

    @Override
    protected ViewPropertyAnimator animateAddImpl(RecyclerView.ViewHolder holder) {
        return holder.itemView.animate().alpha(1);
    }

    @Override
    protected ViewPropertyAnimator animateRemoveImpl(RecyclerView.ViewHolder holder) {
        return holder.itemView.animate().alpha(0);
    }
}

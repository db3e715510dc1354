/* Replacement for recyclerview-animators (jp.wasabeef), written from this app's callers, on the support RecyclerView. */
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

/**
 * Animates added and removed items with the ViewPropertyAnimator that a subclass sets up; moves and
 * changes are not animated. At the end of each animation the item's alpha and translation are reset.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<RecyclerView.ViewHolder>();
    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<RecyclerView.ViewHolder>();
    private final ArrayList<RecyclerView.ViewHolder> runningAnimations = new ArrayList<RecyclerView.ViewHolder>();

    /** Puts an added item in its start state (e.g. transparent) before it is animated. */
    protected abstract void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    /** Returns the item's animator, set towards its normal state; the base sets duration and listener. */
    protected abstract ViewPropertyAnimator animateAddImpl(RecyclerView.ViewHolder holder);

    /** Returns the item's animator, set towards its removed state. */
    protected abstract ViewPropertyAnimator animateRemoveImpl(RecyclerView.ViewHolder holder);

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        preAnimateAddImpl(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // The item jumps to its new place at once, while the library slides it from the old
        // position.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // Both holders finish at once, without the library's cross-fade between the old and new
        // views.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Added items appear once the removed ones are gone
        long addDelay = pendingRemovals.isEmpty() ? 0 : getRemoveDuration();
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            start(holder, animateRemoveImpl(holder).setDuration(getRemoveDuration()).setStartDelay(0), false);
        }
        pendingRemovals.clear();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            start(holder, animateAddImpl(holder).setDuration(getAddDuration()).setStartDelay(addDelay), true);
        }
        pendingAdditions.clear();
    }

    private void start(final RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, final boolean add) {
        runningAnimations.add(holder);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (add) {
                    dispatchAddStarting(holder);
                } else {
                    dispatchRemoveStarting(holder);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (runningAnimations.remove(holder)) {
                    holder.itemView.animate().setListener(null);
                    finish(holder, add);
                }
            }
        }).start();
    }

    private void finish(RecyclerView.ViewHolder holder, boolean add) {
        View view = holder.itemView;
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        if (add) {
            dispatchAddFinished(holder);
        } else {
            dispatchRemoveFinished(holder);
        }
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        if (pendingRemovals.remove(holder)) {
            finish(holder, false);
        }
        if (pendingAdditions.remove(holder)) {
            finish(holder, true);
        }
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<RecyclerView.ViewHolder>(runningAnimations)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<RecyclerView.ViewHolder>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<RecyclerView.ViewHolder>(pendingAdditions)) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        return !pendingAdditions.isEmpty() || !pendingRemovals.isEmpty() || !runningAnimations.isEmpty();
    }
}

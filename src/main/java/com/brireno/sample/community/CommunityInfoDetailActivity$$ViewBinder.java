/*
 * Connects the four view fields of CommunityInfoDetailActivity to their layout views, and later
 * clears them again. ButterKnife calls bind with a finder and a source to look each view up by id
 * and cast it to the field's type. It calls unbind to drop those references. bind must run before
 * the activity touches any of these fields.
 */
package com.brireno.sample.community;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.comment.widget.CommunityCommentLayout;
import com.brireno.sample.widget.CommentBar;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;

public class CommunityInfoDetailActivity$$ViewBinder<T extends CommunityInfoDetailActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each field takes two steps: findRequiredView looks the view up by id in source, then
     * castView checks it against the field type. The quoted field name goes into the error raised
     * when a view is missing or has the wrong type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View commentBarView = (View) finder.findRequiredView(source, R.id.comment_list_commentbar, "field 'clickCommentBar'");
        target.clickCommentBar = (CommentBar) finder.castView(commentBarView, R.id.comment_list_commentbar, "field 'clickCommentBar'");
        View commentLayoutView = (View) finder.findRequiredView(source, R.id.comment_layout, "field 'commentBarLayout'");
        target.commentBarLayout = (CommunityCommentLayout) finder.castView(commentLayoutView, R.id.comment_layout, "field 'commentBarLayout'");
        View parentLayoutView = (View) finder.findRequiredView(source, R.id.comment_info_detail_layout, "field 'parentLayout'");
        target.parentLayout = (RelativeLayout) finder.castView(parentLayoutView, R.id.comment_info_detail_layout, "field 'parentLayout'");
        View detailListView = (View) finder.findRequiredView(source, R.id.detail_list, "field 'detailList'");
        target.detailList = (PullToRefreshRecyclerView) finder.castView(detailListView, R.id.detail_list, "field 'detailList'");
    }

    /**
     * Sets every bound field back to null, so the activity keeps no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.clickCommentBar = null;
        target.commentBarLayout = null;
        target.parentLayout = null;
        target.detailList = null;
    }
	
}

/*
 * Sends each item of the community detail list to a holder for its type: getItemViewType picks a
 * type from the item's class, and initViewHolderByViewType asks CommunityViewHolderFactory for the
 * matching holder.
 */
package com.brireno.sample.community.adapter;

import android.view.ViewGroup;

import com.brireno.sample.community.data.CommunityDetailCommentCountInfo;
import com.brireno.sample.community.data.CommunityDetailLikesInfo;
import com.brireno.sample.community.data.CommunityDetailUserItemInfo;
import com.brireno.sample.community.manager.CommunityViewHolderFactory;
import com.brireno.sample.community.widget.PictureInfoView;
import com.brireno.sample.data.CommunityCommentInfo;
import com.mn.tiger.widget.recyclerview.TGMultiViewTypeRecyclerViewHolder;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class CommunityDetailViewHolder extends TGMultiViewTypeRecyclerViewHolder {

    @Override
    protected TGRecyclerViewHolder<Object> initViewHolderByViewType(ViewGroup parent, int viewType) {
        return CommunityViewHolderFactory.create(parent, viewType);
    }

    // Maps item data classes to the view types built by CommunityViewHolderFactory
    @Override
    public int getItemViewType(int position) {
        Object data = getAdapter().getItem(position);
        // The checks run in order and stop at the first match; an item of any other class, or
        // null, is given type 0.
        return (data instanceof CommunityDetailUserItemInfo) ? CommunityViewHolderFactory.TYPE_USER_TITLE :
                (data instanceof PictureInfoView.PictureInfo) ? CommunityViewHolderFactory.TYPE_PICTURE :
                        (data instanceof CommunityDetailLikesInfo) ? CommunityViewHolderFactory.TYPE_LIKES_USER :
                                (data instanceof CommunityDetailCommentCountInfo) ? CommunityViewHolderFactory.TYPE_COMMENT_COUNT :
                                        (data instanceof CommunityCommentInfo) ? CommunityViewHolderFactory.TYPE_COMMENT_ITEM : 0;
    }

    @Override
    protected int getLayoutId() {
        // No layout of its own: each row's view comes from the holder the factory creates.
        return -1;
    }
}

/*
 * Maps the five feed-detail row types, numbered 101 to 105, to new view holders for a RecyclerView
 * adapter. Adapters must return these constants as item view types for create to build a holder.
 */
package com.brireno.sample.community.manager;

import android.view.ViewGroup;

import com.brireno.sample.community.adapter.CommunityDetailCommentCountViewHolder;
import com.brireno.sample.community.adapter.CommunityDetailCommentViewHolder;
import com.brireno.sample.community.adapter.CommunityDetailLikesViewHolder;
import com.brireno.sample.community.adapter.CommunityDetailPictureViewHolder;
import com.brireno.sample.community.adapter.UserTitlteViewHolder;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

/**
 * 图文帖 ViewHolder 工厂
 */
public class CommunityViewHolderFactory {

    /**
     * 帖子用户信息
     */
    public static final int TYPE_USER_TITLE = 101;
    /**
     * 帖子图片信息
     */
    public static final int TYPE_PICTURE = TYPE_USER_TITLE + 1;
    /**
     * 点赞用户信息
     */
    public static final int TYPE_LIKES_USER = TYPE_USER_TITLE + 2;
    /**
     * 评论数量信息：愉悦点评(num)
     */
    public static final int TYPE_COMMENT_COUNT = TYPE_USER_TITLE + 3;
    /**
     * 评论内容
     */
    public static final int TYPE_COMMENT_ITEM = TYPE_USER_TITLE + 4;


    /**
     * Builds a new holder on each call. A viewType outside 101 to 105 leaves the result null, so
     * callers must pass only these constants. For example, TYPE_COMMENT_COUNT is 101 + 3 = 104 and
     * yields a CommunityDetailCommentCountViewHolder.
     */
    public static TGRecyclerViewHolder create(ViewGroup parent, int viewType) {
        TGRecyclerViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_USER_TITLE:
                viewHolder = new UserTitlteViewHolder();
                break;
            case TYPE_PICTURE:
                viewHolder = new CommunityDetailPictureViewHolder();
                break;
            case TYPE_LIKES_USER:
                viewHolder = new CommunityDetailLikesViewHolder();
                break;
            case TYPE_COMMENT_COUNT:
                viewHolder = new CommunityDetailCommentCountViewHolder();
                break;
            case TYPE_COMMENT_ITEM:
                viewHolder = new CommunityDetailCommentViewHolder();
                break;
        }
        return viewHolder;
    }
}

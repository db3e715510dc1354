/*
 * Row holder that shows a feed's comment total in the detail list. initView applies the typeface
 * helper to the inflated layout, and fillData formats the count into
 * community_detail_comment_count_txt.
 */
package com.brireno.sample.community.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.brireno.sample.R;
import com.brireno.sample.community.data.CommunityDetailCommentCountInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * 社区-详情评论数量
 */
public class CommunityDetailCommentCountViewHolder extends TGRecyclerViewHolder<Object> {

    @Bind(R.id.comment_count_tv)
    TextView commentCountTV;

	@Override
	public View initView(ViewGroup parent, int viewType) {
		View view = super.initView(parent, viewType);
        TypefaceHelper.typeface(view);
		return view;
	}

	@Override
	public void fillData(ViewGroup parent, View convertView, Object itemData, int position, int viewType) {
		// The cast is unchecked, so an item of another type throws ClassCastException. A null item
		// shows 0.
		CommunityDetailCommentCountInfo data = (CommunityDetailCommentCountInfo) itemData;
		int commentCount = 0;
		if (data != null) {
			commentCount = data.getCommunityInfo().getFeedCommentCount();
		}
        // The count is passed as a string, for example "12", so the resource's placeholder must
        // accept a string.
        commentCountTV.setText(String.format(getContext().getString(R.string.community_detail_comment_count_txt),
				""+commentCount));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.community_info_detail_comment_count_item_layout;
	}

}

/*
 * Binds a community message row to a CommunityMessageViewHolder by id. bind finds six required
 * views in source and casts each into the holder field of the same name. No click listeners are
 * set here. unbind clears the same six fields. fillData reads these views and changes their
 * visibility, so bind has to run before it.
 */
package com.brireno.sample.comment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class CommunityMessageViewHolder$$ViewBinder<T extends CommunityMessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if this id is missing from source; the string names the field for
    // that message.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.message_image, "field 'messageImage'");
    target.messageImage = finder.castView(view, R.id.message_image, "field 'messageImage'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'messageContent'");
    target.messageContent = finder.castView(view, R.id.message_content, "field 'messageContent'");
    // message_content_pic is bound as a plain ImageView; fillData only shows or hides it and loads
    // no image into it.
    view = finder.findRequiredView(source, R.id.message_content_pic, "field 'messageContentPic'");
    target.messageContentPic = finder.castView(view, R.id.message_content_pic, "field 'messageContentPic'");
    view = finder.findRequiredView(source, R.id.message_time, "field 'messageTime'");
    target.messageTime = finder.castView(view, R.id.message_time, "field 'messageTime'");
  }

  @Override
  public void unbind(T target) {
    target.userAvatar = null;
    target.messageImage = null;
    target.userName = null;
    target.messageContent = null;
    target.messageContentPic = null;
    target.messageTime = null;
  }
}

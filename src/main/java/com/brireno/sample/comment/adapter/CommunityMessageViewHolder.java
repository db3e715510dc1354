/*
 * Shows one CommunityMessage in a RecyclerView row: the sender's circular avatar, an optional
 * content picture, the sender's name, a body picked by message type, and the time. getLayoutId
 * supplies community_message_list_item, and initView applies the app typeface to each new row.
 * fillData sets visibility in both branches of every check it covers, so a recycled row does not
 * keep the previous message's layout. The time string is trimmed, parsed as "yyyy-MM-dd HH:mm:ss"
 * and shown as month-day "MM-dd".
 */
package com.brireno.sample.comment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brireno.sample.R;
import com.brireno.sample.data.CommunityMessage;
import com.brireno.sample.misc.ServerUrls;
import com.brireno.sample.utils.FaceConversionUtil;
import com.mn.tiger.utility.DateUtils;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class CommunityMessageViewHolder extends TGRecyclerViewHolder<CommunityMessage> {

    /**
     * Values compared with getMsgType in fillData to choose the body: text for follow, the picture
     * view for liked, converted content for normal.
     */
    public static final int MSG_TYPE_FOLLOW = 1;
    public static final int MSG_TYPE_LIKED = 2;
    public static final int MSG_TYPE_NORMAL = 3;

    @Bind(R.id.user_avatar)
    SimpleDraweeView userAvatar;

    @Bind(R.id.message_image)
    SimpleDraweeView messageImage;

    @Bind(R.id.user_name)
    TextView userName;

    @Bind(R.id.message_content)
    TextView messageContent;

    @Bind(R.id.message_content_pic)
    ImageView messageContentPic;

    @Bind(R.id.message_time)
    TextView messageTime;

    @Override
    protected int getLayoutId() {
        return R.layout.community_message_list_item;
    }

    @Override
    public View initView(ViewGroup parent, int type) {
        View mainView = super.initView(parent, type);
        TypefaceHelper.typeface(mainView);
        return mainView;
    }

    @Override
    public void updateViewDimension(ViewGroup parent, View convertView, CommunityMessage data, int position,
                                    int viewType) {
        // Only calls the superclass; row size handling is left as TGRecyclerViewHolder does it.
        super.updateViewDimension(parent, convertView, data, position, viewType);
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, CommunityMessage message, int position,
                         int viewType) {
        // getByUser is dereferenced with no null check, so every message needs a sender with a
        // head picture value.
        FrescoUtils.displayImageAsCircle(ServerUrls.getAliPictureUrl(userAvatar, message.getByUser().getHeadPic()),
                userAvatar, getDrawable(R.drawable.big_picture_loading));

        // 消息显示的图片
        if(message.getContentPic() != null && message.getContentPic().getPicUrl() != null) {
            // The picture URL is built with convertView as the view argument, while the avatar's
            // uses userAvatar.
            FrescoUtils.displayImage(ServerUrls.getAliPictureUrl(convertView, message.getContentPic().getPicUrl()),
                    messageImage, getDrawable(R.drawable.small_picture_loading),
                    getColor(R.color.color_val_f2f2f2));
            messageImage.setVisibility(View.VISIBLE);
        }
        else {
            // GONE frees the image's space when there is no picture or URL; setting it here also
            // hides an image left over from a recycled row.
            messageImage.setVisibility(View.GONE);
        }

        // 用户昵称
        userName.setText(message.getByUser().getUserName());

        // 消息类型: 1-关注 2-喜欢 3-普通
        if(message.getMsgType() == MSG_TYPE_FOLLOW) {
            // A follow message shows only the msg_follow string, with the picture view hidden.
            messageContent.setText(getContext().getResources().getString(R.string.msg_follow));
            messageContentPic.setVisibility(View.GONE);
            messageContent.setVisibility(View.VISIBLE);
        }
        else if(message.getMsgType() == MSG_TYPE_LIKED) {
            // A liked message shows only messageContentPic. The text view is hidden, and its text
            // is left as it was.
            messageContentPic.setVisibility(View.VISIBLE);
            messageContent.setVisibility(View.GONE);
        }
        else if(message.getMsgType() == MSG_TYPE_NORMAL) {
            // A normal message shows its content after getExpressionString. A type matching none
            // of the three constants leaves text and visibility as the recycled row had them.
            messageContent.setText(FaceConversionUtil.getInstace(getContext())
                    .getExpressionString(getContext(), message.getContent()));
            messageContentPic.setVisibility(View.GONE);
            messageContent.setVisibility(View.VISIBLE);
        }

        // 消息时间 月-日
        messageTime.setText(DateUtils.date2String(DateUtils.string2Date(message.getMsgTime().trim(),
                "yyyy-MM-dd HH:mm:ss"), "MM-dd"));
    }
}

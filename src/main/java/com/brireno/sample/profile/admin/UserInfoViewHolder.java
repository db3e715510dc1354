/*
 * Draws one stored user in the account-switch list as a circular avatar and a name. The name is
 * red when the row is the user currently signed in and black otherwise. getLayoutId supplies the
 * layout whose views are bound to the two fields before fillData runs.
 */
package com.brireno.sample.profile.admin;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.misc.ServerUrls;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class UserInfoViewHolder extends TGRecyclerViewHolder<UserInfo> {

    @Bind(R.id.user_avatar)
    DraweeView userAvatar;
    @Bind(R.id.user_name)
    TextView userName;


    @Override
    protected int getLayoutId() {
        return R.layout.multi_user_info_list_item;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, UserInfo itemData, int position, int viewType) {

        FrescoUtils.displayImageAsCircle(ServerUrls.getAliPictureUrl(userAvatar, itemData.getHeadPic()), userAvatar, null);

        // The signed-in user is read again for each row and compared by requestUserId, the same
        // key MultiUserManager saves by. With no signed-in user, every name is black.
        UserInfo curUser = MediaAuthorization.getUserInfo(getContext());
        if(curUser != null && curUser.getRequestUserId().equals(itemData.getRequestUserId())){
            userName.setTextColor(Color.RED);
        } else {
            // Both branches set a colour because a recycled row would otherwise keep the red of
            // the row it showed before.
            userName.setTextColor(Color.BLACK);
        }
        userName.setText(itemData.getUserName());


    }
}

/*
 * Lists the users stored by MultiUserManager and switches the session to the one tapped. A tap
 * first logs out the current session. Only after logout succeeds are the chosen user's stored
 * email and password set on MediaAuthorization and a new authorisation started. A successful
 * authorisation closes every open activity and starts MainActivity. A cancelled or failed logout
 * or authorisation leaves this screen as it is.
 */
package com.brireno.sample.profile.admin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.home.MainActivity;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.authorize.IAuthorizeCallback;
import com.mn.tiger.authorize.ILogoutCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

public class MultiUserSelectActivity extends BaseActivity implements TGRecyclerView.OnItemClickListener, IAuthorizeCallback {

    private TGRecyclerViewAdapter<UserInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setBarTitleText(getString(R.string.change_user_title));

        TGRecyclerView recyclerView = new TGRecyclerView(this);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_val_f2f2f2));
        setContentView(recyclerView);

        // The list is read once here and is not reloaded while the screen stays open.
        List<UserInfo> userInfos =  MultiUserManager.getInstance().getHistoryUsers();

        adapter = new TGRecyclerViewAdapter<UserInfo>(this, userInfos, UserInfoViewHolder.class);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {

        // Credentials must change only after the old session has ended, so the whole account
        // switch runs inside onLogoutSuccess.
        MediaAuthorization.getSingleInstance().logout(this, new ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {

                // The position is captured from the click and resolved only when logout completes,
                // against the adapter's data at that time.
                UserInfo  userInfo = adapter.getItem(position);

                MediaAuthorization.getSingleInstance().setAccount(userInfo.getEmail());
                MediaAuthorization.getSingleInstance().setPassword(userInfo.getPassword());
                // This activity is passed twice, as the context and as the IAuthorizeCallback that
                // receives the outcome below.
                MediaAuthorization.getSingleInstance().authorize(MultiUserSelectActivity.this, MultiUserSelectActivity.this);
            }

            @Override
            public void onLogoutCancel() {

            }

            @Override
            public void onLogoutError(int errCode, String errDesc, String token) {

            }
        });


    }


    @Override
    public void onAuthorizeSuccess(TGAuthorizeResult authorizeResult) {

        // Every activity is finished before MainActivity starts, so no screen from the previous
        // user's session stays on the back stack.
        TGApplicationProxy.getInstance().finishAllActivity();
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAuthorizeError(int errCode, String errDesc, String token) {
    }

    @Override
    public void onAuthorizeCancel() {

    }
}

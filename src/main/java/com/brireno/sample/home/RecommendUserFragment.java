/*
 * Shows one recommended user's title row and up to four of their latest pictures, in a grid whose
 * cell sizes depend on the picture count. onCreateView binds the views, takes the cell width from
 * dimension resources, and takes the cell height from the measured images layout, waiting for a
 * pre-draw pass if that layout is not measured yet. refreshUi draws only once userInfo, both
 * heights and the bound views are all present, so setUserInfo may be called before or after
 * layout. Follow and unfollow events, from the title view or from an activity result, change the
 * shared userInfo locally, redraw, and are passed on to an optional outer callback.
 */
package com.brireno.sample.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.app.BaseFragment;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.community.widget.UserTitleView;
import com.brireno.sample.data.ImageInfo;
import com.brireno.sample.home.manager.FollowManager;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.misc.ServerUrls;
import com.mn.tiger.utility.FrescoUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class RecommendUserFragment extends BaseFragment implements FollowManager.FollowUserCallBack {

    @Bind(R.id.user_title)
    UserTitleView userTitle;
    @Bind(R.id.image_view_1) DraweeView imageView1;
    @Bind(R.id.image_view_2) DraweeView imageView2;
    @Bind(R.id.two_pic_layout) LinearLayout twoPicLayout;
    @Bind(R.id.image_view_3) DraweeView imageView3;
    @Bind(R.id.image_view_4) DraweeView imageView4;
    @Bind(R.id.images_layout) LinearLayout imagesLayout;
    @Bind(R.id.null_view) TextView noPicTV;

    /**
     * Null until setUserInfo is called; refreshUi skips drawing while it is null, but the follow
     * handlers read it without a check.
     */
    private UserInfo userInfo;

    /**
     * Gap between two grid cells; it is subtracted once when a span is split into two cells and
     * added once when two cells are joined.
     */
    private int marginSize;
    private int imageWidth;
    private int imageHeight;

    /**
     * Full grid height and width; a single picture fills both, and two or three pictures use one
     * of them for some cells.
     */
    private int imageMaxHeight;
    private int imageMaxWidth;

    /**
     * Optional outer listener; it may stay null, and each forward checks it first.
     */
    private FollowManager.FollowUserCallBack callBack;

    @Override
    protected View onCreateView(LayoutInflater inflater,Bundle savedInstanceState) {
        // Inflated without a parent; the container supplied by BaseFragment is not used here.
        View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_user_fragment,null);
        ButterKnife.bind(this,mainView);
        TypefaceHelper.typeface(mainView);

        // The width must be set up first, because both branches of initImageHeight read
        // marginSize.
        initImageWidth();
        initImageHeight();

        // Draws only if userInfo was already set and the height was known right away; otherwise
        // the pre-draw listener or setUserInfo draws later.
        refreshUi();
        userTitle.setFollowUserCallBack(this);
        userTitle.setFollowBtnVisibleType(UserTitleView.VisibleType.VISIBLE);
        return mainView;
    }

    private void initImageWidth() {
        marginSize = getActivity().getResources().getDimensionPixelOffset(R.dimen.margin_val_10px);
        imageMaxWidth = getActivity().getResources().getDimensionPixelOffset(R.dimen.margin_val_520px);
        // For example, a max width of 520 and a margin of 10 give two cells of (520 - 10) / 2 =
        // 255 each.
        imageWidth = (imageMaxWidth - marginSize)/2;
    }

    private void initImageHeight() {
        imageMaxHeight = imagesLayout.getMeasuredHeight();
        // Before the first layout pass the measured height is 0, so the height has to come from
        // the first pre-draw callback instead.
        if(imageMaxHeight <= 0) {
            ViewTreeObserver vto = imagesLayout.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself, so the heights are computed from one
                    // measurement only.
                    imagesLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    // In this branch the measured layout height becomes the cell height, and the
                    // full height is derived from it: 200 and a margin of 10 give 200 * 2 + 10 =
                    // 410. The else branch does the reverse: 410 gives (410 - 10) / 2 = 200.
                    imageHeight = imagesLayout.getMeasuredHeight();
                    imageMaxHeight = imageHeight * 2 + marginSize;

                    // A refresh is needed here because any earlier refreshUi call was skipped
                    // while imageHeight was 0.
                    refreshUi();
                    return true;
                }
            });
        } else {
            imageHeight = (imageMaxHeight - marginSize)/2;
        }
    }

    public void setUserInfo(UserInfo data) {
        this.userInfo = data;
        refreshUi();
    }

    public void setFollowerCallBack(FollowManager.FollowUserCallBack callBack) {
        this.callBack = callBack;
    }

    private void refreshUi() {
        // The userTitle check stops drawing after onDestroyView has unbound the views.
        if(userInfo != null && imageMaxHeight > 0 && imageHeight > 0 && userTitle != null) {
            userTitle.setUserInfo(userInfo);
            userTitle.setFollowing(userInfo.isFollowed());
            userTitle.setUserDescription(String.format(getString(R.string.community_user_followers_des),
                    userInfo.getFollowersCount()));
            userTitle.setBackgroundColor(0xFFFFFFFF);
            ImageInfo[] imageInfos = userInfo.getLatestPics();
            // A null picture array leaves the images as they were; an empty one hides them all and
            // shows the no-picture text.
            if(imageInfos != null) {
                initImageViewSize(imageInfos.length);
                // Picture i is shown only when the array holds more than i entries; anything past
                // the fourth is ignored.
                if(imageInfos.length > 0) {
                    setImageView1Visible(true);
                    displayImage(imageView1,imageInfos[0]);
                }else {
                    setImageView1Visible(false);
                }
                if(imageInfos.length > 1) {
                    setImageView2Visible(true);
                    displayImage(imageView2, imageInfos[1]);
                }else {
                    setImageView2Visible(false);
                }
                if(imageInfos.length > 2) {
                    setImageView3Visible(true);
                    displayImage(imageView3, imageInfos[2]);
                }else {
                    setImageView3Visible(false);
                }
                if(imageInfos.length > 3) {
                    setImageView4Visible(true);
                    displayImage(imageView4,imageInfos[3]);
                }else {
                    setImageView4Visible(false);
                }
            }
        }
    }

    /**
     * Every cell first gets the half-width, half-height default, which is the four-picture grid.
     * Three pictures stretch the third across the full width. Two pictures make both cells full
     * height in a single row. One picture fills the whole area. Zero changes nothing.
     */
    private void initImageViewSize(int imageCount) {
        if(imageCount > 0) {
            updateLayoutParams(imageView1,imageWidth,imageHeight);
            updateLayoutParams(imageView2,imageWidth,imageHeight);
            updateLayoutParams(imageView3,imageWidth,imageHeight);
            updateLayoutParams(imageView4,imageWidth,imageHeight);
            //两排布局
            if(imageCount == 3) {
                updateLayoutParams(imageView3,imageMaxWidth,imageHeight);
            }
            //一排布局
            if(imageCount == 2) {
                updateLayoutParams(imageView1,imageWidth,imageMaxHeight);
                updateLayoutParams(imageView2, imageWidth, imageMaxHeight);
            }
            if(imageCount == 1) {
                updateLayoutParams(imageView1,imageMaxWidth,imageMaxHeight);
            }
        }
    }

    /**
     * Changes the view's existing params object in place and does not call setLayoutParams. The
     * cast requires the view's parent to be a LinearLayout.
     */
    private LinearLayout.LayoutParams updateLayoutParams(DraweeView view,int width,int height) {
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams)view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        return lp;
    }

    /**
     * Loads the picture through Fresco with a loading drawable and a background color. The view is
     * passed to ServerUrls so the URL can be built for that view.
     */
    private void displayImage(DraweeView imageView,ImageInfo imageInfo) {
        FrescoUtils.displayImage(ServerUrls.getAliPictureUrl(imageView,imageInfo.getPicUrl()),
                imageView,getResources().getDrawable(R.drawable.small_picture_loading),getResources().getColor(R.color.color_val_f2f2f2));
    }

    /**
     * The no-picture text is visible exactly when the first image is hidden, which happens only
     * when there are no pictures.
     */
    private void setImageView1Visible(boolean isVisible) {
        imageView1.setVisibility(isVisible ? View.VISIBLE:View.GONE);
        noPicTV.setVisibility(!isVisible ? View.VISIBLE:View.GONE);
    }

    private void setImageView2Visible(boolean isVisible) {
        imageView2.setVisibility(isVisible ? View.VISIBLE:View.GONE);
    }

    /**
     * The bottom row container follows the third image, so it is gone whenever there are fewer
     * than three pictures.
     */
    private void setImageView3Visible(boolean isVisible) {
        imageView3.setVisibility(isVisible ? View.VISIBLE:View.GONE);
        twoPicLayout.setVisibility(!isVisible ? View.GONE:View.VISIBLE);
    }

    private void setImageView4Visible(boolean isVisible) {
        imageView4.setVisibility(isVisible ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onFollowUserSuccess(int userId) {
        onFollowUser();
        if(callBack != null) {
            callBack.onFollowUserSuccess(userId);
        }
    }

    private void onFollowUser() {
        // The follower count is adjusted locally by one and not read again from the server.
        userInfo.setFollowersCount(userInfo.getFollowersCount() + 1);
        userInfo.setIsFollowed(true);
        refreshUi();
    }

    @Override
    public void unFollowUserSuccess(int userId) {
        unFollowerUser();
        if(callBack != null) {
            callBack.unFollowUserSuccess(userId);
        }
    }

    private void unFollowerUser() {
        userInfo.setFollowersCount(userInfo.getFollowersCount() - 1);
        userInfo.setIsFollowed(false);
        refreshUi();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ThemeActivity.finish sets this result code when it has collected follow changes.
        if(resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            ActivityResultData resultData = (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            if(resultData != null) {
                //如果有被关注过的用户,则刷新该Fragment
                if(resultData.getFollowedUserIdArray() != null) {
                    int[] userIdArray = resultData.getFollowedUserIdArray();
                    for (int i = 0; i < userIdArray.length; i++) {
                        if(userIdArray[i] == userInfo.getUserId()) {
                            onFollowUser();
                            break;
                        }
                    }
                }
                //如果有取消关注过的用户,则刷新该Fragment
                if(resultData.getUnFollowedUserIdArray() != null) {
                    int[] userIdArray = resultData.getUnFollowedUserIdArray();
                    for (int i = 0; i < userIdArray.length; i++) {
                        if(userIdArray[i] == userInfo.getUserId()) {
                            unFollowerUser();
                            break;
                        }
                    }
                }
            }
        }
    }
}

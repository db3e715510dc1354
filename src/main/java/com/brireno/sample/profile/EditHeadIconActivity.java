/*
 * Lets the user crop a profile picture and upload it. The source image path and a rotation arrive
 * as Intent extras. The image is decoded to fit the screen minus the status bar and 48 dp, and a
 * circular crop frame sits over it. Tapping the right bar button writes the region under the
 * circle's bounds to a JPEG file, uploads that file, and returns the server's picture address and
 * the local file path to the caller. Calls run as save click, cutPicture, updateHeadPicture, then
 * onResultHead, the last only after a successful response; headPictureFile is shared by all of
 * them.
 */
package com.brireno.sample.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.misc.AppSettings;
import com.brireno.sample.profile.info.HeadInfo;
import com.brireno.sample.profile.widget.CircleHeadTopView;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.widget.ScaleImageView;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.BitmapUtils;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 头像编辑页面
 */
public class EditHeadIconActivity extends BaseActivity {


    /**
     * 裁剪框
     */
    @Bind(R.id.head_top_circle_view)
    CircleHeadTopView circleHeadTopView;

    /**
     * 原图
     */
    @Bind(R.id.head_source_img)
    ScaleImageView imageView;

    /**
     * 原图方向
     */
    private int orientation;

    /**
     * 原图地址
     */
    private String  sourceImgFilePath;

    /**
     * 裁剪图片
     */
    private File headPictureFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_setting_head_activity_layout);

        // The file name depends only on the user id, so each save overwrites the previous crop in
        // the same file.
        headPictureFile = new File(AppSettings.IMAGE_FOLDER,MediaAuthorization.getUserInfo(this).getRequestUserId()+"_icon_head_cut_picture.jpg");

        // Binding must follow setContentView so the views exist; imageView and circleHeadTopView
        // stay null until this runs.
        ButterKnife.bind(this, this);
        TypefaceHelper.typeface(this);

        setNavigationBarVisible(true);
        initNavigationBar();

        sourceImgFilePath   = getIntent().getStringExtra("head_picture_filepaht");
        orientation         = getIntent().getIntExtra("orientation",0);
        int decodeBitmapW   = DisplayUtils.getResolution(this)[0];
        // For example, a 1920 px tall screen with a 72 px status bar and 48 dp equal to 144 px
        // gives a decode height of 1704 px.
        int decodeBitmapH   = DisplayUtils.getResolution(this)[1] - DisplayUtils.getStatusHeight(this) - DisplayUtils.dip2px(this, 48);

        // 设置原图方向
        imageView.setRotation(orientation);
        // setRotation above turns only the view, by orientation degrees (0 when the extra is
        // absent). A decode failure is only logged, which leaves the image view empty while the
        // screen stays open.
        try {
            imageView.setImageBitmap(BitmapUtils.decodeSampledBitmapFromFile(sourceImgFilePath, decodeBitmapW, decodeBitmapH));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化导航条
     */
    private void initNavigationBar(){
        setBarTitleText(getString(R.string.my_photo_page_title));

        showLeftBarButton(true);
        showRightBarButton(true);

        getRightBarButton().setText(getString(R.string.right_save_btn));
        getRightBarButton().setTextSize(15);

        getRightBarButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cropping and upload start only when ClickUtils.isReClick returns false for this
                // button's id; cutPicture dismisses the loading dialog shown here on each local
                // failure.
                if (!ClickUtils.isReClick(v.getId())) {
                    showLoadingDialog();
                    cutPicture();
                }
            }
        });
    }

    /**
     * 裁剪图片
     */
    private void cutPicture(){
        // 判断图片目录是否存在
        File cachesFile = new File(AppSettings.IMAGE_FOLDER);
        // Creates the image folder and any missing parents; if that does not succeed,
        // createNewFile below throws IOException and the failure path runs.
        if (!cachesFile.exists()){
            cachesFile.mkdirs();
        }

        // 判断裁剪后的图片文件是否存在
        if (!headPictureFile.exists()){
            try {
                headPictureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                dismissLoadingDialog();
                // Each failure path dismisses the loading dialog, shows the same toast and
                // returns, so nothing is uploaded.
                ToastUtils.showToast(this,R.string.cut_picture_fail);
                return;
            }
        }

        // 获取裁剪框范围内的位图后进行保存
        try (OutputStream os = new FileOutputStream(headPictureFile)) {
            
            // The crop rectangle is the circle's edge bounds. Only that region is written, as JPEG
            // at quality 80. The stream is closed whether or not the write succeeds.
            imageView.getBitmap(
                    circleHeadTopView.getCircleEdge().getLeft(),
                    circleHeadTopView.getCircleEdge().getTop(),
                    circleHeadTopView.getCircleEdge().getRight(),
                    circleHeadTopView.getCircleEdge().getBottom()
            ).compress(Bitmap.CompressFormat.JPEG,80,os);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            dismissLoadingDialog();
            ToastUtils.showToast(this,R.string.cut_picture_fail);
            return;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            dismissLoadingDialog();
            ToastUtils.showToast(this,R.string.cut_picture_fail);
            return;
        }
        // Reached only when the file was written without an exception; its absolute path is what
        // gets uploaded.
        updateHeadPicture(headPictureFile.getAbsolutePath());
    }

    /**
     * 从新上传头像
     */
    private void updateHeadPicture(final String imgFilePath){
        final HttpLoader<HeadInfo> httpLoader = new HttpLoader<>();
        httpLoader.addRequestParam("method", "updateHeadPic");
        // The crop goes up in a POST as a file part named "images", alongside the "method"
        // parameter.
        httpLoader.addFileParam("images",imgFilePath);

        httpLoader.loadByPost(this, "http://api.brireno.example/wish/user/updateUser", HeadInfo.class, new SimpleLoadCallback<HeadInfo>(this){
            @Override
            public void onLoadSuccess(HeadInfo result, TGHttpResult httpResult) {
                // Only a non-null result with a non-empty head picture address closes the screen;
                // any other response leaves it open.
                if (result != null && !TextUtils.isEmpty(result.getHeadPic())) {
                    onResultHead(result.getHeadPic());
                }
            }
        });
    }

    /**
     * 将新的头像地址返回
     */
    private void onResultHead(String headPicPath){
        // The launching Intent is reused, so its original extras come back too, plus the server
        // address under "result" and the local crop path under "local_pic_path".
        Intent intent = getIntent();
        intent.putExtra("result",headPicPath);
        intent.putExtra("local_pic_path",headPictureFile.getAbsolutePath());
        setResult(RESULT_OK,intent);
        finish();
    }
}

/*
 * Shows the device's local images in a three-column grid, lets the user toggle pictures, and
 * returns the chosen ones when the bar's done button is pressed. Paths passed in under
 * old_local_paths are marked as selected once the image list is available. The grid adapter holds
 * selectPhotoCallBack, whose toggle edits selectPictureList and whose limit check compares its
 * size with maxSelect. LocalImageLoaderManager supplies the images, and refreshUI runs once at
 * setup and again when the manager reports loading complete.
 */
package com.brireno.sample.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.community.adapter.MultiPhotoViewHolder;
import com.brireno.sample.community.data.LocalPictureInfo;
import com.brireno.sample.community.manager.LocalImageLoaderManager;
import com.brireno.sample.data.ImageInfo;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.IntentKeys;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Grid picker over local images. Confirming returns the chosen pictures to the caller under
 * MULTI_PHOTO_PATHS with RESULT_CODE_SELECT_MULTI_PHOTO.
 */
public class MultiPhotoActivity extends BaseActivity {

    @Bind(R.id.picture_gridview)
    TGRecyclerView mPhotoGridView;

    private TGRecyclerViewAdapter<LocalPictureInfo> mPhotoAdapter;

    /**
     * Pictures currently chosen. checkChangeSelectData rebuilds it from oldSelectPaths,
     * refreshSelectPhoto toggles entries, and confirming returns it.
     */
    private ArrayList<LocalPictureInfo> selectPictureList = new ArrayList<>();
    /**
     * Paths to preselect; it stays empty when the launching intent carries none.
     */
    private ArrayList<String> oldSelectPaths = new ArrayList<>();
    private int maxSelect = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setNavigationBarVisible(true);
        initNavigationBar();
        setContentView(R.layout.multi_picture_activity_layout);
        ButterKnife.bind(this, this);
        TypefaceHelper.typeface(this);

        ArrayList<String> paths = getIntent().getStringArrayListExtra("old_local_paths");

        if (paths != null) {
            oldSelectPaths = paths;
        }

        setupView();
    }

    private void initNavigationBar() {
        this.setBarTitleText(getString(R.string.photo_btn_txt));
        this.showLeftBarButton(true);
        this.showRightBarButton(true);
        this.getRightBarButton().setText(getString(R.string.done_btn_txt));
        getRightBarButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isReClick(v.getId())) {
                    onConfirmSelectPicture();
                }
            }
        });
    }

    private void setupView() {
        // The adapter must exist before refreshUI feeds it. This first refreshUI shows any images
        // the manager already holds, and initPhotoes refreshes again once loading completes.
        initPhotoView();
        refreshUI();
        initPhotoes();
    }

    private void initPhotoView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mPhotoGridView.setLayoutManager(manager);

        // Starts with no data; the selection callback is stored in the adapter's extras under
        // MultiPhotoViewHolder's key.
        mPhotoAdapter = new TGRecyclerViewAdapter<>(this, null, MultiPhotoViewHolder.class);
        mPhotoAdapter.putExtra(MultiPhotoViewHolder.SELECT_PHOTO_CALLBACK, selectPhotoCallBack);
        mPhotoGridView.setAdapter(mPhotoAdapter);
    }

    private void initPhotoes() {
        LocalImageLoaderManager.getInstance().init(this, new LocalImageLoaderManager.InitLocalImageCallBack() {
            @Override
            public void onStart() {
                // Both callbacks go through runOnUiThread because they touch the dialog and the
                // adapter, whatever thread the manager calls from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                    }
                });
            }

            @Override
            public void onComplate() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();

                        refreshUI();
                    }
                });
            }
        });
    }

    private void refreshUI() {
        // While the manager holds no images, the adapter keeps its current data.
        if (LocalImageLoaderManager.getInstance().getAllImages().size() > 0) {
            mPhotoAdapter.updateData(checkChangeSelectData(LocalImageLoaderManager.getInstance().getAllImages(), oldSelectPaths));
        }
        refreshTitle();
    }

    private void refreshTitle() {
    }

    /**
     * Marks each item in data whose picture URL matches a path in selectPaths, ignoring case, and
     * adds one new entry per path, matched or not. Example: paths /a.jpg and /b.jpg against images
     * /A.JPG and /c.jpg mark /A.JPG and leave two entries. With null or empty selectPaths nothing
     * changes. Items are marked in place and the same list is returned.
     */
    private LinkedList<LocalPictureInfo> checkChangeSelectData(LinkedList<LocalPictureInfo> data, ArrayList<String> selectPaths) {
        if (selectPaths != null && selectPaths.size() > 0) {
            // Each run clears the list first, so toggles made before a later refreshUI are
            // replaced by the old paths.
            selectPictureList.clear();
            for (int k = 0; k < selectPaths.size(); k++) {
                for (int i = 0; i < data.size(); i++) {
                    if (selectPaths.get(k).equalsIgnoreCase(data.get(i).getImageInfo().getPicUrl())) {
                        data.get(i).setIsSelected(true);
                    }
                }

                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setPicUrl(selectPaths.get(k));
                LocalPictureInfo localPictureInfo = new LocalPictureInfo();
                localPictureInfo.setImageInfo(imageInfo);
                if (selectPictureList.indexOf(localPictureInfo) <= -1) {
                    selectPictureList.add(localPictureInfo);
                }
            }
        }
        return data;
    }

    private void onConfirmSelectPicture() {
        // Reuses the launching intent, so extras it arrived with, such as old_local_paths, go back
        // with the result.
        Intent intent = getIntent();
        intent.putExtra(IntentKeys.MULTI_PHOTO_PATHS, selectPictureList);
        setResult(ActivityResultCode.RESULT_CODE_SELECT_MULTI_PHOTO, intent);
        finish();
    }

    /**
     * Toggles by URL, ignoring case: the first matching entry is removed, otherwise the picture is
     * appended. Example: with /a.jpg selected, toggling /A.JPG empties the list, and toggling
     * /c.jpg gives /a.jpg and /c.jpg. No limit is applied here; isSelectMax exposes it.
     */
    private void refreshSelectPhoto(LocalPictureInfo pictureInfo) {
        int index = -1;
        if (selectPictureList.size() > 0) {
            for (int i = 0; i < selectPictureList.size(); i++) {
                if (pictureInfo.getImageInfo().getPicUrl().equalsIgnoreCase(selectPictureList.get(i).getImageInfo().getPicUrl())) {
                    index = i;
                    break;
                }
            }
        }
        if (index == -1) {
            selectPictureList.add(pictureInfo);
        } else {
            selectPictureList.remove(index);
        }
        refreshTitle();
    }

    public interface SelectPhotoCallBack {
        void onSelectPhotoCallBack(LocalPictureInfo pictureInfo);

        boolean isSelectMax();
    }

    SelectPhotoCallBack selectPhotoCallBack = new SelectPhotoCallBack() {
        @Override
        public void onSelectPhotoCallBack(LocalPictureInfo pictureInfo) {
            refreshSelectPhoto(pictureInfo);
        }

        @Override
        public boolean isSelectMax() {
            return selectPictureList.size() >= maxSelect;
        }
    };
}

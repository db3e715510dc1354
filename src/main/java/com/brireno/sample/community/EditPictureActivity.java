/*
 * Receives the picked pictures in its intent, turns each one into a PictureInfo entry and lists
 * the entries through a TGListAdapter. A data-set observer reruns refreshButtons on every adapter
 * change. Adding opens the multi-photo picker with the current paths, and its result replaces the
 * list while keeping entries that are already edited. Publishing sends the list through
 * CommunityManager behind a loading dialog and a repeat-click check.
 */
package com.brireno.sample.community;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.community.adapter.PictureViewHolder;
import com.brireno.sample.community.data.LocalPictureInfo;
import com.brireno.sample.community.manager.CommunityManager;
import com.brireno.sample.community.widget.PictureInfoView.PictureInfo;
import com.brireno.sample.data.ImageInfo;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.widget.adpter.TGListAdapter;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor between the photo picker and publishing: each picked picture gets a title and a
 * description, can be removed, and more can be picked up to 9. A successful publish returns
 * RESULT_CODE_ACTIVITY_RESULT_OK.
 */
public class EditPictureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only to hide the add option; the list itself is not cut to this size.
     */
    private static final int MAX_PICTURE_COUNT = 9;

    private View addPictureLayout;

    private View publishBtn;

    /**
     * Its list is the one that is published: PictureViewHolder edits and removes its items.
     */
    private TGListAdapter<PictureInfo> listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_picture_activity);
        setBarTitleText(getString(R.string.edit_picture_page_title));
        TypefaceHelper.typeface(this);

        ListView listView = (ListView) findViewById(R.id.picture_list_view);
        addPictureLayout = findViewById(R.id.add_picture_layout);
        publishBtn = findViewById(R.id.picture_publish_btn);
        findViewById(R.id.add_picture_btn).setOnClickListener(this);
        publishBtn.setOnClickListener(this);

        // An unchecked cast of the serialized extra. A missing extra gives null, which
        // toPictureInfos turns into an empty list.
        ArrayList<LocalPictureInfo> localPictures = (ArrayList<LocalPictureInfo>) getIntent().getSerializableExtra(IntentKeys.MULTI_PHOTO_PATHS);
        // A new empty list serves as the listed set, since nothing has been edited on first open.
        listAdapter = new TGListAdapter<PictureInfo>(this, toPictureInfos(localPictures, new ArrayList<PictureInfo>()),
                R.layout.edit_picture_item_layout, PictureViewHolder.class);
        // Keeps the add option and the publish button in step whenever the adapter reports a data
        // change.
        listAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshButtons();
            }
        });
        listView.setAdapter(listAdapter);
        // The observer reacts only to later changes, so the starting state is set directly here.
        refreshButtons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_picture_btn:
                addPictures();
                break;
            case R.id.picture_publish_btn:
                // publish runs only when ClickUtils.isReClick returns false for this button id.
                if (!ClickUtils.isReClick(v.getId())) {
                    publish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * "Add photos" only while fewer than 9 pictures are listed; publishing needs one at least.
     */
    private void refreshButtons() {
        // Example: with 8 pictures the add option stays visible, and with 9 it is hidden; with 0
        // pictures publish is disabled.
        addPictureLayout.setVisibility(listAdapter.getCount() < MAX_PICTURE_COUNT ? View.VISIBLE : View.GONE);
        publishBtn.setEnabled(listAdapter.getCount() > 0);
    }

    /**
     * The picker starts with the listed pictures selected and returns the whole new selection.
     */
    private void addPictures() {
        ArrayList<String> paths = new ArrayList<String>();
        for (PictureInfo pictureInfo : listAdapter.getListItems()) {
            paths.add(pictureInfo.getContentPicUrl().getPicUrl());
        }
        Intent intent = new Intent(this, MultiPhotoActivity.class);
        // The key is a plain string literal rather than an IntentKeys constant, so the picker has
        // to read the same literal.
        intent.putStringArrayListExtra("old_local_paths", paths);
        // The answer comes back in onActivityResult under REQUEST_CODE_SELECT_MULTI_PHOTO.
        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SELECT_MULTI_PHOTO);
    }

    private void publish() {
        // The adapter's own list is sent, so titles and descriptions edited in the rows go out as
        // they are shown.
        CommunityManager.sendContentToCommunity(this, listAdapter.getListItems(), Void.class, new SimpleLoadCallback<Void>(this) {
            @Override
            public void onLoadStart() {
                super.onLoadStart();
                // super runs first, so SimpleLoadCallback's own start handling is kept before the
                // dialog is shown.
                showLoadingDialog();
            }

            @Override
            public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                // This override is the only place here that sets a result and finishes the
                // activity.
                setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_OK);
                finish();
            }

            @Override
            public void onLoadOver() {
                super.onLoadOver();
                // Pairs with showLoadingDialog in onLoadStart, after super's own handling.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. A cancelled picker or any other result code leaves the
        // list as it was.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_SELECT_MULTI_PHOTO && resultCode == ActivityResultCode.RESULT_CODE_SELECT_MULTI_PHOTO && data != null) {
            ArrayList<LocalPictureInfo> localPictures = (ArrayList<LocalPictureInfo>) data.getSerializableExtra(IntentKeys.MULTI_PHOTO_PATHS);
            // The current items serve as the listed set. Example: the list holds A (titled) and B,
            // and the picker returns B and C. The result is B as before with its text, plus a new
            // C; A is dropped.
            listAdapter.updateData(toPictureInfos(localPictures, listAdapter.getListItems()));
        }
    }

    /**
     * One entry per selected picture, in selection order. A picture already listed keeps its
     * entry, with its title and description; paths compare ignoring case, as in the picker.
     */
    private List<PictureInfo> toPictureInfos(List<LocalPictureInfo> localPictures, List<PictureInfo> listed) {
        List<PictureInfo> pictureInfos = new ArrayList<PictureInfo>();
        // A null selection gives an empty list, which then disables publish.
        if (localPictures == null) {
            return pictureInfos;
        }
        for (LocalPictureInfo localPicture : localPictures) {
            String path = localPicture.getImageInfo().getPicUrl();
            PictureInfo pictureInfo = null;
            for (PictureInfo item : listed) {
                // Example: "/DCIM/a.JPG" matches an entry for "/dcim/a.jpg", so the old entry is
                // reused.
                if (item.getContentPicUrl().getPicUrl().equalsIgnoreCase(path)) {
                    pictureInfo = item;
                    break;
                }
            }
            if (pictureInfo == null) {
                pictureInfo = new PictureInfo();
                // A new entry holds one ImageInfo for the local file and has no title or
                // description yet.
                pictureInfo.setContentPicUrl(new ImageInfo[]{createLocalImageInfo(path)});
            }
            pictureInfos.add(pictureInfo);
        }
        return pictureInfos;
    }

    /**
     * PictureInfoView sizes a picture from its width, height and rotation, so they are read from
     * the file. An unreadable file is shown square.
     */
    private ImageInfo createLocalImageInfo(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading the pixels into
        // memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setPicUrl(path);
        // When the file cannot be decoded, the sizes are not positive, so the fallback branch
        // runs.
        if (options.outWidth > 0 && options.outHeight > 0) {
            imageInfo.setWidth(options.outWidth);
            imageInfo.setHeight(options.outHeight);
            // The orientation is read only for a readable file; the fallback keeps ImageInfo's
            // default orientation.
            imageInfo.setOrientation(DisplayUtils.getPicOrientation(path));
        } else {
            // A 1 by 1 size keeps the ratio at 1:1 and avoids zero dimensions.
            imageInfo.setWidth(1);
            imageInfo.setHeight(1);
        }
        return imageInfo;
    }
}

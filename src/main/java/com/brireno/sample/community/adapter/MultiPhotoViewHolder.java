/*
 * Shows one local photo in a three-column picker grid and toggles its selection. initView sizes
 * the cell from the screen width, binds the views and picks up an optional SelectPhotoCallBack
 * from the adapter extra. fillData stores the LocalPictureInfo, loads the image, and sets
 * identical click handlers on the photo and the check mark. Each handler flips the item's selected
 * flag, redraws the mark and reports to the callback. A new selection is refused with a toast when
 * the callback reports the maximum is reached.
 */
package com.brireno.sample.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.community.MultiPhotoActivity;
import com.brireno.sample.community.data.LocalPictureInfo;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class MultiPhotoViewHolder extends TGRecyclerViewHolder<LocalPictureInfo> {

    public static final int SELECT_PHOTO_CALLBACK = 0x65;

    @Bind(R.id.image_view)
    DraweeView imageView;
    @Bind(R.id.select_iv)
    ImageView selectedView;

    private LocalPictureInfo pictureInfo;

    private MultiPhotoActivity.SelectPhotoCallBack callBack = null;

    @Override
    protected int getLayoutId() {
        // initView is overridden to inflate its own layout without calling the parent, so it does
        // not rely on this value.
        return -1;
    }

    @Override
    public View initView(ViewGroup parent, int viewType) {
        int mWindowWidth = DisplayUtils.getResolution((Activity) getContext())[0];
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.multi_photo_item_layout, null);
        int mImageThumbSpacing = 2;
        // Integer division sets the square cell size; for example, a 1080 px wide screen gives
        // 1080 / 3 - 2 = 358 px on each side.
        convertView.setLayoutParams(new AbsListView.LayoutParams(mWindowWidth / 3 - mImageThumbSpacing, mWindowWidth / 3 - mImageThumbSpacing));
        // The views must be bound before imageView's layout params are set on the next line.
        ButterKnife.bind(this, convertView);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(mWindowWidth / 3 - mImageThumbSpacing, mWindowWidth / 3 - mImageThumbSpacing));
        Object extra = getAdapter().getExtra(SELECT_PHOTO_CALLBACK);
        // The callback is optional; without it photos still toggle, but the maximum check and the
        // reporting are skipped.
        if (extra != null && extra instanceof MultiPhotoActivity.SelectPhotoCallBack) {
            callBack = ((MultiPhotoActivity.SelectPhotoCallBack) extra);
        }
        TypefaceHelper.typeface(convertView);
        return convertView;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, final LocalPictureInfo itemData, int position, int viewType) {
        pictureInfo = itemData;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        refreshSelectedView();

        String path = itemData.getImageInfo().getPicUrl();
        FrescoUtils.displayLocalImage(path, imageView, getDrawable(R.drawable.small_picture_loading), getColor(R.color.color_val_f2f2f2));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a new selection is blocked at the maximum; an already selected photo can
                // always be deselected.
                if (!itemData.isSelected() && callBack != null && callBack.isSelectMax()) {
                    ToastUtils.showToast(getContext(), R.string.multi_photo_select_max_9_imgs);
                } else {
                    if (itemData.isSelected()) {
                        itemData.setIsSelected(false);
                    } else {
                        itemData.setIsSelected(true);
                    }
                    refreshSelectedView();
                    if (callBack != null) {
                        callBack.onSelectPhotoCallBack(itemData);
                    }
                }

            }
        });
        // Repeats the photo click logic, so tapping the check mark behaves exactly like tapping
        // the photo.
        selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!itemData.isSelected() && callBack != null && callBack.isSelectMax()) {
                    ToastUtils.showToast(getContext(), R.string.multi_photo_select_max_9_imgs);
                } else {
                    if (itemData.isSelected()) {
                        itemData.setIsSelected(false);
                    } else {
                        itemData.setIsSelected(true);
                    }
                    refreshSelectedView();
                    if (callBack != null) {
                        callBack.onSelectPhotoCallBack(itemData);
                    }
                }

            }
        });

    }

    /**
     * Reads the stored item, so it must be called after fillData; GONE keeps an unselected mark
     * from taking up space.
     */
    private void refreshSelectedView() {
        if (pictureInfo.isSelected()) {
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.GONE);
        }
    }
}

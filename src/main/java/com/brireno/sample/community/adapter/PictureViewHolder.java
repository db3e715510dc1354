/*
 * Shows one editable picture entry in a list. fillData puts the picture, title and description
 * into a PictureInfoView, opens its modify controls with a top padding, and hooks up delete and
 * edit actions. Delete asks for confirmation and then removes the item from the adapter. Edit
 * opens a dialog prefilled with the current text and writes the result back into the PictureInfo.
 * refreshTitle then redraws the title area, showing a prompt and making the title tappable when
 * both texts are empty.
 */
package com.brireno.sample.community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.brireno.sample.R;
import com.brireno.sample.community.dialog.DeletePictureInfoDialog;
import com.brireno.sample.community.dialog.EditPictureInfoDialog;
import com.brireno.sample.community.widget.PictureInfoView;
import com.brireno.sample.community.widget.PictureInfoView.PictureInfo;
import com.mn.tiger.widget.adpter.TGViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class PictureViewHolder extends TGViewHolder<PictureInfo> {

    @Bind(R.id.picture_info)
    PictureInfoView pictureInfoView;

    private PictureInfo pictureInfo;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        View mainView =  super.initView(parent, viewType);
        TypefaceHelper.typeface(mainView);
        return mainView;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, final PictureInfo itemData, final int position, int viewType) {
        pictureInfo = itemData;
        pictureInfoView.setPicture(itemData.getContentPicUrl());
        pictureInfoView.setTitle(itemData.getTitle());
        pictureInfoView.setDescription(itemData.getContent());
        // Replaces the title just set when both texts are empty, so an empty entry shows the
        // prompt.
        refreshTitle();
        pictureInfoView.setPadding(0, getDimensionPixelSize(R.dimen.margin_val_16px), 0, 0);
        pictureInfoView.showPictureModifyLayout();
        pictureInfoView.setOnPictureDeleteListener(new PictureInfoView.OnPictureDeleteListener() {
            @Override
            public void onPictureDelete(PictureInfoView view) {
                new DeletePictureInfoDialog(getContext(), new DeletePictureInfoDialog.DeleteDialogClickListener() {
                    @Override
                    public void onDeleteClick(){
                        // The item captured at fill time is removed as an object, not by position.
                        getAdapter().removeItem(itemData);
                    }
                }).show();


            }
        });

        pictureInfoView.setOnPictureEditListener(new PictureInfoView.OnPictureEditListener() {
            @Override
            public void onPictureEdit(PictureInfoView view) {
                onEditClick();
            }
        });
    }

    private void onEditClick(){
        new EditPictureInfoDialog(getContext(), new EditPictureInfoDialog.EditPictureDialogCallBack() {
            @Override
            public void editCallBack(String title, String description) {
                // The item is changed in place, so the new text survives when the row is filled
                // again.
                pictureInfo.setTitle(title);
                pictureInfo.setContent(description);
                refreshTitle();
            }
        }).setTitle(pictureInfo.getTitle()).setDescription(pictureInfo.getContent()).show();
    }

    private void refreshTitle() {
        // An empty string and null both count as empty, so a title of "" with null content shows
        // the prompt; if either text has content, the real title is shown.
        if (TextUtils.isEmpty(pictureInfo.getTitle()) && TextUtils.isEmpty(pictureInfo.getContent())) {
            pictureInfoView.setTitle(getContext().getString(R.string.edit_picture_add_new_title_hit));
            pictureInfoView.setDescription(pictureInfo.getContent());
            pictureInfoView.setTitleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditClick();
                }
            });
        } else {
            pictureInfoView.setTitle(pictureInfo.getTitle());
            pictureInfoView.setDescription(pictureInfo.getContent());
            // Clearing the listener keeps a prompt click handler from staying on a recycled row
            // that now has text.
            pictureInfoView.setTitleClickListener(null);
        }
    }
}

/*
 * Callback for a long press on a picture, given its URL and list position.
 */
package com.brireno.sample.community.listener;

public interface PictureItemClickListener {
    void onItemLongClick(String picUrl, int position);
}

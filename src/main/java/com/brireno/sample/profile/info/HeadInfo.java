/*
 * Holds the reply to a head picture change: the new picture address.
 */
package com.brireno.sample.profile.info;

/**
 * Answer of updateHeadPic: the new head picture url.
 */
public class HeadInfo {

    private String headPic;

    public String getHeadPic() {
        return headPic;
    }
}

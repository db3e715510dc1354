/*
 * Holds two tag arrays, the user's tags and a general tag list, set and read independently;
 * neither is copied, so callers share the arrays.
 */
package com.brireno.sample.home.data;

import com.brireno.sample.data.TagInfo;

public class TagListWrapper {
    private TagInfo[] userTagList;
    private TagInfo[] tagList;



    public TagInfo[] getUserTagList() {
        return userTagList;
    }

    public void setUserTagList(TagInfo[] userTagList) {
        this.userTagList = userTagList;
    }

    public TagInfo[] getTagList() {
        return tagList;
    }

    public void setTagList(TagInfo[] tagList) {
        this.tagList = tagList;
    }
}

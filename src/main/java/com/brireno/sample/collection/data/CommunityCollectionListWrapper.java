package com.brireno.sample.collection.data;

import com.brireno.sample.community.data.CommunityInfo;

/**
 * Community collections data wrapper.
 */
public class CommunityCollectionListWrapper {
    /** community list data */
    CommunityInfo[] feedList;

    /** whether exists more feeds */
    boolean hasMore;

    /** last id of the feeds */
    double lastId;

    public CommunityInfo[] getFeedList() {
        return feedList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * The cursor is a double here, unlike the long lastId in ProductCollectionListWrapper.
     */
    public double getLastId() {
        return lastId;
    }
}

/*
 * Event carrying changed collection ids and one collected flag that applies to all of them; the id
 * array is kept by reference, not copied.
 */
package com.brireno.sample.home.event;

public class CollectionsChangedEvent {

    private long[] changedCollectionIds;
    private boolean collected;

    public CollectionsChangedEvent(long[] changedCollectionIds, boolean collected) {
        this.changedCollectionIds = changedCollectionIds;
        this.collected = collected;
    }

    public long[] getChangedCollectionIds() {
        return changedCollectionIds;
    }

    public boolean isCollected() {
        return collected;
    }
}

/*
 * Carries the user ids whose follow state changed and whether they are now followed; the array is
 * stored without a copy, so later edits to it show through.
 */
package com.brireno.sample.community.event;

public class CommunityUserFollowChangedEvent
{
    private int[] userIdArray;
    private boolean isFollow;
    
    public CommunityUserFollowChangedEvent(int[] userIdArray, boolean isFollow)
    {
        this.userIdArray = userIdArray;
        this.isFollow = isFollow;
    }
    
    public int[] getUserIdArray()
    {
        return userIdArray;
    }
    
    public boolean isFollow()
    {
        return isFollow;
    }
    
}

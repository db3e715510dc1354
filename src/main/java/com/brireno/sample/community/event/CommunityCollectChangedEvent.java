/*
 * Carries an array of feed ids together with one collect flag that applies to all of them; the
 * caller's array is stored without copying.
 */
package com.brireno.sample.community.event;

public class CommunityCollectChangedEvent
{
	private int[] feedIdArray;
	private boolean isCollect;
	
	public CommunityCollectChangedEvent(int[] feedIdArray, boolean isCollect)
	{
		this.feedIdArray = feedIdArray;
		this.isCollect = isCollect;
	}
	
	public int[] getFeedIdArray()
	{
		return feedIdArray;
	}
	
	public boolean isCollect()
	{
		return isCollect;
	}
	
}

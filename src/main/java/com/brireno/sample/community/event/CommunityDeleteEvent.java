/*
 * Carries the array of deleted feed ids; the caller's array reference is kept as passed.
 */
package com.brireno.sample.community.event;

/***
 * 删除社群事件通知
 * 
 */
public class CommunityDeleteEvent
{
	private int[] deleteFeedIdArray;

	public CommunityDeleteEvent(int[] feedIdArray)
	{
		deleteFeedIdArray = feedIdArray;
	}

	public int[] getDeleteFeedIdArray()
	{
		return deleteFeedIdArray;
	}
}

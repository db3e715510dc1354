/*
 * Carries no data; the event's type alone is the signal.
 */
package com.brireno.sample.community.event;

/***
 * 社群新发布数量改变
 * 
 */
public class CommunityNewPublishChangedEvent
{
	public CommunityNewPublishChangedEvent()
	{
	}
}

/*
 * Serializable holder for one CommunityInfo, set in the constructor and exposed only through a
 * getter, with no setter.
 */
package com.brireno.sample.community.data;

import java.io.Serializable;

public class CommunityDetailCommentCountInfo implements Serializable
{
	private CommunityInfo communityInfo;
	
	public CommunityDetailCommentCountInfo(CommunityInfo communityInfo)
	{
		this.communityInfo = communityInfo;
	}
	
	public CommunityInfo getCommunityInfo()
	{
		return communityInfo;
	}
}

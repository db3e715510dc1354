/*
 * Serializable holder for one CommunityInfo, set in the constructor and only readable afterwards.
 */
package com.brireno.sample.community.data;

import java.io.Serializable;

public class CommunityDetailLikesInfo implements Serializable
{
	private CommunityInfo communityInfo;
	
	public CommunityDetailLikesInfo(CommunityInfo communityInfo)
	{
		this.communityInfo = communityInfo;
	}
	
	public CommunityInfo getCommunityInfo()
	{
		return communityInfo;
	}
}

/*
 * Serializable holder for one CommunityInfo; fillData in UserTitlteViewHolder casts row items to
 * this type.
 */
package com.brireno.sample.community.data;

import java.io.Serializable;

public class CommunityDetailUserItemInfo implements Serializable
{
	private CommunityInfo communityInfo;
	public CommunityDetailUserItemInfo(CommunityInfo communityInfo)
	{
		this.communityInfo = communityInfo;
	}
	
	public CommunityInfo getCommunityInfo()
	{
		return communityInfo;
	}
	
	
}

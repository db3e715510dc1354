/*
 * One page of CommunityInfo posts, plus a hasMore flag and a double lastId, all exposed through
 * getters only.
 */
package com.brireno.sample.community.data;

import java.io.Serializable;

public class CommunityInfoListWrapper implements Serializable
{
	CommunityInfo[] feedList;
	boolean hasMore;
	double lastId;
	
	public CommunityInfo[] getFeedList()
	{
		return feedList;
	}
	
	public boolean isHasMore()
	{
		return hasMore;
	}
	
	public double getLastId()
	{
		return lastId;
	}
}

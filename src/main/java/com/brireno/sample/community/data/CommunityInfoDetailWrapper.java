/*
 * Holds one CommunityInfo in the field feedDetail, readable only through its getter.
 */
package com.brireno.sample.community.data;

import java.io.Serializable;

public class CommunityInfoDetailWrapper implements Serializable
{
	private CommunityInfo feedDetail;
	
	public CommunityInfo getFeedDetail()
	{
		return feedDetail;
	}
}

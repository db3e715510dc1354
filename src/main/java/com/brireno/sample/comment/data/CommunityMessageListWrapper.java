/*
 * A serializable page of community messages with a more-pages flag and last id, exposed only
 * through getters, so nothing here changes it.
 */
package com.brireno.sample.comment.data;

import com.brireno.sample.data.CommunityMessage;

import java.io.Serializable;

/**
 * 消息列表
 */

public class CommunityMessageListWrapper implements Serializable {
	CommunityMessage[] msgList;
	boolean hasMore;
	long lastId;
	
	public CommunityMessage[] getMsgList() {
		return msgList;
	}
	public boolean isHasMore() {
		return hasMore;
	}
	public long getLastId() {
		return lastId;
	}
	
	
		
}

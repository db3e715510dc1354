/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.push.data;

import java.io.Serializable;

/** Unread message counts by message type. */
public abstract class TGPushUnReadCount implements Serializable {

    public abstract int getUnReadCount(int messageType);

    public abstract int setUnReadCount(int messageType, int count);

    public abstract int getAllUnReadCount();
}

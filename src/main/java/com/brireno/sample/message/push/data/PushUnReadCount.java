/*
 * Unread-count holder that stores nothing: each override ignores its arguments and returns 0, so
 * every message type always reads as having no unread messages.
 */
package com.brireno.sample.message.push.data;

import com.mn.tiger.push.data.TGPushUnReadCount;

public class PushUnReadCount extends TGPushUnReadCount {

    private static final long serialVersionUID = 1L;

    @Override
    public int getUnReadCount(int messageType) {
        return 0;
    }

    @Override
    public int setUnReadCount(int messageType, int count) {
        return 0;
    }

    @Override
    public int getAllUnReadCount() {
        return 0;
    }
}

/*
 * Integer codes for three push message kinds: being followed, a feed liked, a feed commented on.
 */
package com.brireno.sample.message.push.data;

public class MessageType {
    public static final int MSG_TYPE_BEEN_FOLLOWED = 1;
    public static final int MSG_TYPE_FEED_BEEN_COMMENT = 3;
    public static final int MSG_TYPE_FEED_BEEN_LIKED = 2;
}

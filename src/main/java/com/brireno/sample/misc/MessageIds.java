/*
 * Two distinct integer ids, 100 and 101, for item click messages.
 */
package com.brireno.sample.misc;

public class MessageIds {

    public static final int item_click = 100;
    public static final int item_2_click = 101;

}

/*
 * Holds one permission name as a compile-time string constant.
 */
package com.brireno.sample;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.brireno.leku.permission.JPUSH_MESSAGE";
    }
}

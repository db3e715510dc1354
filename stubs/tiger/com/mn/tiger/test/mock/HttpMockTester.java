/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.test.mock;

public class HttpMockTester {
    public static boolean TEST_ABLE = false;
}

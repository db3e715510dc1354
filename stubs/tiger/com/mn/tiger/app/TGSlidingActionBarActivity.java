/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.app;

/** The navigation-bar activity; the app uses no sliding-menu feature of it. */
public class TGSlidingActionBarActivity extends TGActionBarActivity {
}

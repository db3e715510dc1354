/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.authorize;

/** Result handed to sign-in and register callbacks; subclasses carry the data. */
public class TGAuthorizeResult {
}

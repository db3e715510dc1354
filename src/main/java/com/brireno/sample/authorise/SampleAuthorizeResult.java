/*
 * Adds a typed payload to the framework's authorize result, so callers read the server answer as T
 * without a cast.
 */
package com.brireno.sample.authorise;

import com.mn.tiger.authorize.TGAuthorizeResult;

/**
 * Authorize result carrying the server's answer.
 */
public class SampleAuthorizeResult<T> extends TGAuthorizeResult {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}

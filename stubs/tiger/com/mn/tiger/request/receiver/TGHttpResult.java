/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.request.receiver;

/** The outcome of one request: HTTP status (-1 when no answer came) and raw response body. */
public class TGHttpResult {

    private int responseCode = -1;

    private String result;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

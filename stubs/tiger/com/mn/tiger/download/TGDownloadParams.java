/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.download;

/** What to download (url) and where to put it (full file path). */
public class TGDownloadParams {

    private String url;

    private String savePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}

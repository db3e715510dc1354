/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.download.observe;

import com.mn.tiger.download.TGDownloader;

/** Told on the main thread when a download has finished. */
public class TGDownloadObserver {

    public void onSuccess(TGDownloader downloader) {
    }
}

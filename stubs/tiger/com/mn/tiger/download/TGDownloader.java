/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.download;

import com.mn.tiger.request.TGHttpLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** One download task: fetches the url into the save path (a ".tmp" file renamed when complete). */
public class TGDownloader {

    private final TGDownloadParams params;

    TGDownloader(TGDownloadParams params) {
        this.params = params;
    }

    void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(TGHttpLoader.toServerUrl(params.getUrl())).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            File target = new File(params.getSavePath());
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            File temp = new File(target.getPath() + ".tmp");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!temp.renameTo(target)) {
                temp.delete();
                throw new IOException("cannot write " + target);
            }
        } finally {
            connection.disconnect();
        }
    }
}

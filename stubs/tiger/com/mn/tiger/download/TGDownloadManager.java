/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.mn.tiger.download.observe.TGDownloadObserver;
import com.mn.tiger.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs downloads off the main thread and tells each task's observer on the main thread. */
public class TGDownloadManager {

    private static final Logger LOG = Logger.getLogger(TGDownloadManager.class);

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final AtomicInteger NEXT_TASK_ID = new AtomicInteger(1);

    /** Observers by task id; read and written on the main thread only. */
    private static final SparseArray<TGDownloadObserver> OBSERVERS = new SparseArray<TGDownloadObserver>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TGDownloadManager(Context context) {
    }

    /** Starts the download and returns its task id. */
    public int start(TGDownloadParams params) {
        final int taskId = NEXT_TASK_ID.getAndIncrement();
        final TGDownloader downloader = new TGDownloader(params);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    downloader.download();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            TGDownloadObserver observer = OBSERVERS.get(taskId);
                            OBSERVERS.remove(taskId);
                            if (observer != null) {
                                observer.onSuccess(downloader);
                            }
                        }
                    });
                } catch (Exception e) {
                    LOG.e(e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            OBSERVERS.remove(taskId);
                        }
                    });
                }
            }
        });
        return taskId;
    }

    public void registerDownloadObserver(int taskId, TGDownloadObserver observer) {
        OBSERVERS.put(taskId, observer);
    }
}

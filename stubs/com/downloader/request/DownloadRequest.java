// Stand-in for the file downloader library's download request (PRDownloader, not served). start() runs an
// HTTP GET of the url into dirPath/fileName (parent folders made) on a background thread; progress, completion
// and errors are posted to the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * start returns nothing in this stub, unlike PRDownloader, whose start returns a download id that
 * is used to pause, resume or cancel that download.
 */
public class DownloadRequest {
    public final DownloadRequestBuilder request;
    private OnProgressListener onProgressListener;
    private OnStartOrResumeListener onStartOrResumeListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    DownloadRequest(DownloadRequestBuilder request) {
        this.request = request;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** Kept for the callers; this stand-in never pauses. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public void start(final OnDownloadListener listener) {
        if (onStartOrResumeListener != null) {
            onStartOrResumeListener.onStartOrResume();
        }
        Thread thread = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                if (connection.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + request.url);
                }
                long total = connection.getContentLengthLong();
                File file = new File(request.dirPath, request.fileName);
                file.getParentFile().mkdirs();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // an unknown length is reported as the bytes so far, never as 0
                        post(done, total > 0 ? total : Math.max(done, 1));
                    }
                }
                post(done, total > 0 ? total : Math.max(done, 1));
                main.post(listener::onDownloadComplete);
            } catch (Exception ex) {
                main.post(() -> listener.onError(new Error()));
            }
        }, "download " + request.fileName);
        thread.start();
    }

    private void post(long done, long total) {
        if (onProgressListener != null) {
            final Progress progress = new Progress(done, total);
            main.post(() -> onProgressListener.onProgress(progress));
        }
    }
}

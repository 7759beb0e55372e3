// Stand-in for the file downloader library's download request (not served). d() runs an HTTP GET of the
// url into dirPath/fileName (parent folders made) on a background thread; progress, completion and errors
// are posted to the main thread.
package e.f.n;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a {
    public final d_2 request;
    public e.f.d_2 k;
    public e.f.e_2 startListener;
    public e.f.c_2 pauseListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public a(d_2 request) {
        this.request = request;
    }

    public void d(final e.f.b listener) {
        if (startListener != null) {
            startListener.a();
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
                main.post(() -> listener.onError(new e.f.a()));
            }
        }, "download " + request.fileName);
        thread.start();
    }

    private void post(long done, long total) {
        if (k != null) {
            final e.f.g_2 progress = new e.f.g_2(done, total);
            main.post(() -> k.a(progress));
        }
    }
}

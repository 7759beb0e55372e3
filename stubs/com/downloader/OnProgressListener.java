// Stand-in for the file downloader library's progress listener (PRDownloader, not served).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}

// Stand-in for the file downloader library's completion listener (PRDownloader, not served): told when a
// download ends.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}

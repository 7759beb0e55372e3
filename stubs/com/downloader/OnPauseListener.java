// Stand-in for the file downloader library's pause listener (PRDownloader, not served).
package com.downloader;

public interface OnPauseListener {
    void onPause();
}

// Stand-in for the file downloader library's start-or-resume listener (PRDownloader, not served).
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}

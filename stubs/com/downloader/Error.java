// Stand-in for the file downloader library's error (PRDownloader, not served): passed to onError when a
// download fails.
package com.downloader;

public class Error {
}

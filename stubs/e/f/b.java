// Stand-in for the file downloader library's completion listener (not served): told when a download ends.
package e.f;

public interface b {
    void onDownloadComplete();

    void onError(a error);
}

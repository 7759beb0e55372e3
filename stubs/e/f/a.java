// Stand-in for the file downloader library's error (not served): passed to onError when a download fails.
package e.f;

public class a {
}

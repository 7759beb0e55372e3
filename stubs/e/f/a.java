// Stand-in for the file downloader library's error (not served): why a download failed.
package e.f;

public class a {
    public final Exception cause;

    public a(Exception cause) {
        this.cause = cause;
    }
}

// Stand-in for the file downloader library's progress value (not served): bytes so far (b) of the total (f).
package e.f;

public class g_2 {
    public long b;
    public long f;

    public g_2(long b, long f) {
        this.b = b;
        this.f = f;
    }
}

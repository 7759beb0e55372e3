// Stand-in for the file downloader library's progress listener (not served).
package e.f;

public interface d_2 {
    void a(g_2 progress);
}

// Stand-in for the file downloader library's pause listener (not served).
package e.f;

public interface c_2 {
    void onPause();
}

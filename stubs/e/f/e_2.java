// Stand-in for the file downloader library's start-or-resume listener (not served).
package e.f;

public interface e_2 {
    void a();
}

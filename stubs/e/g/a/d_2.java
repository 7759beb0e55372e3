// Stand-in for the colour-picker dialog library's on-colour-selected listener (not served).
package e.g.a;

public interface d_2 {
    /** Called each time the user picks a colour in the open dialog. */
    void a(int color);
}

/*
 * Shared, stateless file comparator for sorting by modification time.
 */
package app.facebook.listeners;

import java.io.File;
import java.util.Comparator;

/** Orders files newest first. */
public final class FileDateComparator implements Comparator<File> {
    public static final FileDateComparator instance = new FileDateComparator();

    @Override
    public final int compare(File file, File file2) {
        // The arguments are swapped: times 200 and 100 give Long.compare(100, 200) < 0, so the 200
        // file sorts first. Missing files report 0 and sort last.
        return Long.compare(file2.lastModified(), file.lastModified());
    }
}

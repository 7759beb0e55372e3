/*
 * Stateless comparator, shared through INSTANCE, that sorts files by last-modified time.
 */
package app.photo.story;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator<File> {
    public static final FileModifiedComparator INSTANCE = new FileModifiedComparator();

    // Orders files newest first
    @Override
    public final int compare(File firstFile, File secondFile) {

        long diff = firstFile.lastModified() - secondFile.lastModified();
        // For a first file at 100 and a second at 200, diff is -100 and the result is 1, so the
        // newer second file sorts first.
        return diff < 0L ? 1 : (diff == 0L ? 0 : -1);
    }
}

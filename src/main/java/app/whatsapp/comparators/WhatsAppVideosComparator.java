/*
 * Orders files by lastModified, newest first, through one shared stateless instance; equal times
 * compare as 0.
 */
package app.whatsapp.comparators;

import java.io.File;
import java.util.Comparator;

public final class WhatsAppVideosComparator implements Comparator<File> {
    public static final WhatsAppVideosComparator instance = new WhatsAppVideosComparator();

    // newest file first
    @Override
    public final int compare(File first, File second) {
        long diff = first.lastModified() - second.lastModified();
        // The sign is inverted: times 100 and 200 give a diff of -100, so 1 is returned and the
        // older file sorts after.
        return diff < 0L ? 1 : diff == 0L ? 0 : -1;
    }
}

package app.whatsapp.comparators;

import java.io.File;
import java.util.Comparator;

public final class WhatsAppVideosComparator implements Comparator {
    public static final WhatsAppVideosComparator instance = new WhatsAppVideosComparator();

    // newest file first
    @Override
    public final int compare(Object file, Object file2) {
        long diff = ((File) file).lastModified() - ((File) file2).lastModified();
        // Equal timestamps return 0; for example 500 against 800 gives diff -300, so 1.
        return diff < 0L ? 1 : diff == 0L ? 0 : -1;
    }
}

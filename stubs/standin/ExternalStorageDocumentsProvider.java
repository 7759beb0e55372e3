// Stand-in for Android's external storage documents provider (authority
// "com.android.externalstorage.documents"), which Robolectric lacks. It serves the files under
// Environment.getExternalStorageDirectory() as documents whose id is "primary:" plus the path
// relative to that folder, so that a granted tree URI
// (content://com.android.externalstorage.documents/tree/primary%3A...) can be listed and read with
// androidx DocumentFile: fromTreeUri, fromSingleUri, exists, isDirectory, canRead, canWrite,
// listFiles, getName, lastModified, and opening a document's stream.
// Register it in tests and in the start command:
// Robolectric.setupContentProvider(ExternalStorageDocumentsProvider.class, ExternalStorageDocumentsProvider.AUTHORITY).
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.List;

public class ExternalStorageDocumentsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String ROOT_ID = "primary:";

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Answers a document URI (…/document/ID, …/tree/T/document/ID) with that document's row, or
     * a children URI (…/document/ID/children) with one row per entry of that folder. A missing
     * file gives no rows.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        File file = fileOf(uri);
        List<String> segments = uri.getPathSegments();
        if ("children".equals(segments.get(segments.size() - 1))) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addRow(cursor, child);
                }
            }
        } else if (file.exists()) {
            addRow(cursor, file);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return mimeTypeOf(fileOf(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static File fileOf(Uri uri) {
        String relative = DocumentsContract.getDocumentId(uri).substring(ROOT_ID.length());
        File root = Environment.getExternalStorageDirectory();
        return relative.isEmpty() ? root : new File(root, relative);
    }

    private static String documentIdOf(File file) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = file.getAbsolutePath();
        return ROOT_ID + (path.length() > root.length() ? path.substring(root.length() + 1) : "");
    }

    private static String mimeTypeOf(File file) {
        if (file.isDirectory()) {
            return DocumentsContract.Document.MIME_TYPE_DIR;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null ? type : "application/octet-stream";
    }

    private static void addRow(MatrixCursor cursor, File file) {
        // A writable folder takes new files, which is what DocumentFile.canWrite asks of a folder.
        int flags = file.isDirectory() && file.canWrite() ? DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE : 0;
        cursor.newRow()
                .add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, documentIdOf(file))
                .add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(DocumentsContract.Document.COLUMN_MIME_TYPE, mimeTypeOf(file))
                .add(DocumentsContract.Document.COLUMN_FLAGS, flags)
                .add(DocumentsContract.Document.COLUMN_LAST_MODIFIED, file.lastModified());
    }
}

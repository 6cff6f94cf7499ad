// Stand-in for the phone's external-storage documents provider (authority com.android.externalstorage.documents), serving a real folder as volume "primary"; for Robolectric only, never in the app's manifest.
package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

/**
 * A small working replacement for the system's external-storage documents provider. The folder
 * given to the constructor is the volume "primary": document id "primary:" is that folder and
 * "primary:DCIM/a.jpg" is the file DCIM/a.jpg under it.
 * <p>
 * Register it with Robolectric, never in the manifest (on a phone it would claim the system's
 * authority):
 * <pre>
 * ProviderInfo info = new ProviderInfo();
 * info.authority = ExternalStorageProvider.AUTHORITY;
 * info.exported = true;
 * info.grantUriPermissions = true;
 * ContentProviderController.of(new ExternalStorageProvider(root)).create(info);
 * </pre>
 * As on a device: a bare tree Uri (content://…/tree/ID with no document part) is no document
 * (query throws UnsupportedOperationException, getType gives null, openFile throws
 * FileNotFoundException); a document outside the Uri's granted tree is refused with a
 * SecurityException; a document that does not exist gives null from query and getType and
 * FileNotFoundException from openFile.
 */
public class ExternalStorageProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    public static final String ROOT_DOCUMENT_ID = "primary:";

    private static final String[] DEFAULT_COLUMNS = {
            Document.COLUMN_DOCUMENT_ID,
            Document.COLUMN_MIME_TYPE,
            Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_LAST_MODIFIED,
    };

    private final File root;

    public ExternalStorageProvider(File root) {
        this.root = root;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String documentId = documentIdOf(uri);
        if (documentId == null) throw new UnsupportedOperationException("Unsupported Uri " + uri);
        checkInsideTree(uri, documentId);
        File file;
        try {
            file = fileOf(documentId);
        } catch (FileNotFoundException e) {
            return null;
        }
        String[] columns = projection != null ? projection : DEFAULT_COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        if ("children".equals(uri.getLastPathSegment())) {
            File[] children = file.listFiles();
            if (children == null) return null;
            Arrays.sort(children);
            for (File child : children) {
                String childId = documentId.endsWith(":") ? documentId + child.getName() : documentId + "/" + child.getName();
                addRow(cursor, columns, childId, child);
            }
        } else {
            addRow(cursor, columns, documentId, file);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String documentId = documentIdOf(uri);
        if (documentId == null) return null;
        checkInsideTree(uri, documentId);
        try {
            return mimeTypeOf(fileOf(documentId));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String documentId = documentIdOf(uri);
        if (documentId == null) throw new FileNotFoundException("Not a document: " + uri);
        checkInsideTree(uri, documentId);
        File file = fileOf(documentId);
        if (file.isDirectory()) throw new FileNotFoundException("Is a directory: " + documentId);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * Only DocumentsContract.METHOD_RENAME_DOCUMENT: renames the real file and answers the new
     * document Uri under DocumentsContract.EXTRA_URI (an empty Bundle when the name is unchanged).
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only renaming is handled. Other document methods such as create, delete, copy or move go
        // to ContentProvider.call, which returns null, whereas the system provider handles them.
        if (!DocumentsContract.METHOD_RENAME_DOCUMENT.equals(method)) return super.call(method, arg, extras);
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        String displayName = extras.getString(Document.COLUMN_DISPLAY_NAME);
        String documentId = documentIdOf(uri);
        if (documentId == null) throw new UnsupportedOperationException("Unsupported Uri " + uri);
        checkInsideTree(uri, documentId);
        if (documentId.equals(ROOT_DOCUMENT_ID)) throw new UnsupportedOperationException("Cannot rename the volume root");
        if (displayName == null || displayName.isEmpty()) throw new IllegalArgumentException("No display name");
        File before;
        try {
            before = fileOf(documentId);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("Failed to rename " + documentId, e);
        }
        // Only '/' is replaced here; the system provider also replaces other characters that are
        // not allowed in FAT file names.
        File after = new File(before.getParentFile(), displayName.replace('/', '_'));
        Bundle out = new Bundle();
        if (after.getName().equals(before.getName())) return out;
        // as the system's provider does, a taken name gets " (1)", " (2)" … before the extension
        String base = after.getName();
        String extension = "";
        if (base.lastIndexOf('.') > 0) {
            extension = base.substring(base.lastIndexOf('.'));
            base = base.substring(0, base.lastIndexOf('.'));
        }
        for (int n = 1; after.exists(); n++) after = new File(before.getParentFile(), base + " (" + n + ")" + extension);
        if (!before.renameTo(after)) throw new IllegalStateException("Failed to rename to " + after);
        int parentEnd = Math.max(documentId.lastIndexOf('/'), documentId.indexOf(':')) + 1;
        String newDocumentId = documentId.substring(0, parentEnd) + after.getName();
        Uri newUri = DocumentsContract.isTreeUri(uri)
                ? DocumentsContract.buildDocumentUriUsingTree(uri, newDocumentId)
                : DocumentsContract.buildDocumentUri(AUTHORITY, newDocumentId);
        out.putParcelable(DocumentsContract.EXTRA_URI, newUri);
        return out;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns null here, while DocumentsProvider declares insert, update and delete final and
        // throws UnsupportedOperationException from them.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns 0 rather than throwing UnsupportedOperationException as the system provider
        // does.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 0 rather than throwing UnsupportedOperationException as the system provider
        // does.
        return 0;
    }

    /** The document id in a document Uri (tree-based or not, "children" included); null for a bare tree Uri or any other Uri. */
    private static String documentIdOf(Uri uri) {
        try {
            return DocumentsContract.getDocumentId(uri);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** For a tree-based Uri, refuses a document that is neither the granted tree nor below it. */
    private static void checkInsideTree(Uri uri, String documentId) {
        if (!DocumentsContract.isTreeUri(uri)) return;
        String treeId = DocumentsContract.getTreeDocumentId(uri);
        boolean inside = documentId.equals(treeId)
                || (treeId.endsWith(":") ? documentId.startsWith(treeId) : documentId.startsWith(treeId + "/"));
        if (!inside) throw new SecurityException("Document " + documentId + " is not a descendant of " + treeId);
    }

    /** The existing file or folder for a "primary:" document id. */
    private File fileOf(String documentId) throws FileNotFoundException {
        // Only volume "primary" exists in this stub: ids of removable volumes, such as
        // "1234-5678:DCIM", are not found, while the system provider serves each mounted volume
        // under its own id.
        if (!documentId.startsWith(ROOT_DOCUMENT_ID)) throw new FileNotFoundException("No root for " + documentId);
        String relativePath = documentId.substring(ROOT_DOCUMENT_ID.length());
        File file = relativePath.isEmpty() ? root : new File(root, relativePath);
        try {
            String rootPath = root.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            if (!filePath.equals(rootPath) && !filePath.startsWith(rootPath + File.separator)) {
                throw new FileNotFoundException("Outside the volume: " + documentId);
            }
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        if (!file.exists()) throw new FileNotFoundException("Missing file for " + documentId);
        return file;
    }

    private static String mimeTypeOf(File file) {
        if (file.isDirectory()) return Document.MIME_TYPE_DIR;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mimeType = dot >= 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase()) : null;
        return mimeType != null ? mimeType : "application/octet-stream";
    }

    private static void addRow(MatrixCursor cursor, String[] columns, String documentId, File file) {
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (Document.COLUMN_DOCUMENT_ID.equals(columns[i])) row[i] = documentId;
            else if (Document.COLUMN_MIME_TYPE.equals(columns[i])) row[i] = mimeTypeOf(file);
            else if (Document.COLUMN_DISPLAY_NAME.equals(columns[i])) row[i] = file.getName();
            else if (Document.COLUMN_LAST_MODIFIED.equals(columns[i])) row[i] = file.lastModified();
        }
        cursor.addRow(row);
    }
}

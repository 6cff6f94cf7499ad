/*
 * Reads one column of the first row that a ContentResolver query returns for a Uri. Any failure
 * becomes a logged warning and a null result, and the cursor is closed on every path.
 */
package cz.zalrazo.renamephotos;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Single-column lookups on a document Uri, as the scan and PhotoFile need them.
 */
public final class ContentResolverUtils {

    // gives the column's text for the document, or null when the query fails or has no value
    public static String queryForString(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Accepts null, because queryForString reaches its finally block with a null cursor when query
     * throws. A RuntimeException from close is dropped, so it cannot replace the value being
     * returned.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (RuntimeException e) {
            }
        }
    }
}

/*
 * Resolves a Uri to a file path. A file Uri gives its path directly; any other Uri is queried
 * through the content resolver for its data column.
 */
package com.obveto.android.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Files behind Uris.
 */
public final class UriUtils {
    private UriUtils() {
    }

    /** The file path of a file or media Uri, null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor on every path. Only the first column of the first
        // row is read, and a null cursor or an empty result gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}

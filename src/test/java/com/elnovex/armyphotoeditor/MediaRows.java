/*
 * A content provider that keeps inserted ContentValues in a list. insert appends the values and
 * returns the given uri with the new index; the first insert gets 0. query builds a one-column
 * cursor named after projection[0]. It returns every row for the external images uri, and
 * otherwise only the row whose index equals the uri's id. The remaining operations change nothing
 * and return 0 or null.
 */
package com.elnovex.armyphotoeditor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** MediaStore stand-in: rows of values; a row's uri ends in its index. */
public class MediaRows extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        return ContentUris.withAppendedId(uri, rows.size() - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        boolean all = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        for (int i = 0; i < rows.size(); i++) {
            if (all || ContentUris.parseId(uri) == i) {
                // Only the first projected column is filled, so a query for several columns gets
                // one value per row.
                cursor.addRow(new Object[]{rows.get(i).getAsString(projection[0])});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

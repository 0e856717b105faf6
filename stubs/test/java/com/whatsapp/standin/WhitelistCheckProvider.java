/*
 * Stand-in for WhatsApp's whitelist-check provider (compiled for the tests and the start only):
 * is_whitelisted answers "result" 1 for a pack that EnableStickerPackActivity accepted, else 0.
 */
package com.whatsapp.standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public class WhitelistCheckProvider extends ContentProvider {

    /** Accepted packs as "authority/identifier". */
    static final Set<String> accepted = new HashSet<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
        final String pack = uri.getQueryParameter("authority") + "/" + uri.getQueryParameter("identifier");
        cursor.addRow(new Object[]{accepted.contains(pack) ? 1 : 0});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}

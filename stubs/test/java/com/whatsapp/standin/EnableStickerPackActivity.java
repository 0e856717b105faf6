/*
 * Stand-in for WhatsApp's ENABLE_STICKER_PACK screen (compiled for the tests and the start only):
 * reads the named pack back through the app's provider as WhatsApp would, its metadata, its
 * stickers and every file, then accepts it with RESULT_OK, or answers RESULT_CANCELED with a
 * "validation_error" extra.
 */
package com.whatsapp.standin;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class EnableStickerPackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String authority = getIntent().getStringExtra("sticker_pack_authority");
        final String identifier = getIntent().getStringExtra("sticker_pack_id");
        try {
            validate(authority, identifier);
            WhitelistCheckProvider.accepted.add(authority + "/" + identifier);
            setResult(RESULT_OK);
        } catch (Exception e) {
            setResult(RESULT_CANCELED, new Intent().putExtra("validation_error", String.valueOf(e)));
        }
        finish();
    }

    private void validate(String authority, String identifier) throws Exception {
        final ContentResolver resolver = getContentResolver();
        final Uri base = Uri.parse("content://" + authority);
        try (Cursor pack = resolver.query(Uri.withAppendedPath(base, "metadata/" + identifier), null, null, null, null)) {
            if (pack == null || !pack.moveToFirst()) {
                throw new IllegalStateException("no metadata for pack " + identifier);
            }
            if (!pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name"))
                    .equals(getIntent().getStringExtra("sticker_pack_name"))) {
                throw new IllegalStateException("pack name differs from the metadata");
            }
            open(base, identifier, pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        try (Cursor stickers = resolver.query(Uri.withAppendedPath(base, "stickers/" + identifier), null, null, null, null)) {
            if (stickers == null || !stickers.moveToFirst()) {
                throw new IllegalStateException("pack " + identifier + " has no stickers");
            }
            do {
                open(base, identifier, stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            } while (stickers.moveToNext());
        }
    }

    private void open(Uri base, String identifier, String fileName) throws Exception {
        final Uri file = Uri.withAppendedPath(base, "stickers_asset/" + identifier + "/" + fileName);
        getContentResolver().openAssetFileDescriptor(file, "r").close();
    }
}

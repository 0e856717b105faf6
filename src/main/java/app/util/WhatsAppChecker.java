/*
 * Answers two questions about the device: whether the WhatsApp package is installed, found by
 * looking it up in the package manager, and whether packs are added, found by querying WhatsApp's
 * whitelist content provider once per pack. areAllPacksAdded runs that query for each catalog pack
 * and stops at the first pack that is not added.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import app.sticker.StickerCatalog;
import app.sticker.StickerPack;

/**
 * Asks whether WhatsApp is installed and which packs it has added, through its whitelist check.
 */
public class WhatsAppChecker {

    private final Activity activity;

    public WhatsAppChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isWhatsAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo("com.whatsapp", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A pack counts as added when WhatsApp's whitelist check answers 1; no answer: not added. */
    public boolean isPackAdded(String identifier) {
        // The query names this app's sticker provider authority and the pack identifier, and the
        // answer is read from a column named result.
        final Uri uri = new Uri.Builder().scheme("content")
                .authority("com.whatsapp.provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", "com.example.stickers.stickercontentprovider")
                .appendQueryParameter("identifier", identifier)
                .build();
        // try-with-resources closes the cursor on every path. A null or empty cursor gives false
        // instead of an exception, but a cursor with no result column throws from
        // getColumnIndexOrThrow.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }

    public boolean areAllPacksAdded() {
        for (StickerPack pack : StickerCatalog.getInstance().buildPacks()) {
            // Packs are identified by getNumberText, the same text the indexing service puts in
            // its URIs. An empty catalog makes this method return true.
            if (!isPackAdded(pack.getNumberText())) {
                return false;
            }
        }
        return true;
    }
}

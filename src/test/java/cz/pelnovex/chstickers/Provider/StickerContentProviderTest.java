/*
 * Queries the sticker content provider through the app's ContentResolver, as a client would. The
 * checks cover pack metadata, sticker lists, MIME types, asset file opening, and the cases it
 * refuses. Expected numbers follow the catalogue: four packs, thirty stickers in pack 1, seven in
 * pack 4 ending with st097. Unknown pack numbers give empty cursors, while unknown URI shapes and
 * writes throw.
 */
package cz.pelnovex.chstickers.Provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static Uri uri(String path) {
        return Uri.parse("content://com.example.stickers.stickercontentprovider/" + path);
    }

    private int rows(String path) {
        try (Cursor cursor = resolver.query(uri(path), null, null, null, null)) {
            // Assumes a non-null cursor; a null one fails the test with a NullPointerException.
            return cursor.getCount();
        }
    }

    @Test
    public void servesPackMetadataAndStickerLists() {
        // One metadata row per pack.
        assertEquals(4, rows("metadata"));
        try (Cursor pack = resolver.query(uri("metadata/2"), null, null, null, null)) {
            assertTrue(pack.moveToFirst());
            assertEquals(1, pack.getCount());
            assertEquals("2", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_identifier")));
            // Every pack row names trayIcon.png, which is then opened from stickers_asset/<pack>/
            // like any sticker file.
            assertEquals("trayIcon.png", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        assertEquals(30, rows("stickers/1"));
        try (Cursor stickers = resolver.query(uri("stickers/4"), null, null, null, null)) {
            assertEquals(7, stickers.getCount());
            stickers.moveToLast();
            // moveToLast shows that rows keep catalogue order, with st097 last in pack 4.
            assertEquals("st097.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        }
        // An unknown pack number yields an empty cursor instead of an exception.
        assertEquals(0, rows("metadata/9"));
        assertEquals(0, rows("stickers/9"));
    }

    @Test
    public void answersTypesPerUri() {
        // The list URI answers a dir type, while the single-pack URI answers an item type.
        assertEquals("vnd.android.cursor.dir/vnd.com.example.stickers.stickercontentprovider.metadata",
                resolver.getType(uri("metadata")));
        assertEquals("vnd.android.cursor.item/vnd.com.example.stickers.stickercontentprovider.metadata",
                resolver.getType(uri("metadata/1")));
        assertEquals("vnd.android.cursor.dir/vnd.com.example.stickers.stickercontentprovider.stickers",
                resolver.getType(uri("stickers/1")));
        // Asset types follow the file extension: webp gives image/webp and png gives image/png.
        assertEquals("image/webp", resolver.getType(uri("stickers_asset/1/st001.webp")));
        assertEquals("image/png", resolver.getType(uri("stickers_asset/1/trayIcon.png")));
    }

    @Test
    public void opensStickerAndTrayIconFiles() throws Exception {
        try (AssetFileDescriptor sticker = resolver.openAssetFileDescriptor(uri("stickers_asset/3/st061.webp"), "r");
             AssetFileDescriptor tray = resolver.openAssetFileDescriptor(uri("stickers_asset/4/trayIcon.png"), "r")) {
            // A positive length shows the asset exists and was opened, not just typed.
            assertTrue(sticker.getLength() > 0);
            assertTrue(tray.getLength() > 0);
        }
    }

    @Test
    public void refusesUnknownUrisFilesOutsideTheCatalogueAndWrites() {
        try (ContentProviderClient client = resolver.acquireContentProviderClient("com.example.stickers.stickercontentprovider")) {
            // The provider object is called directly, so its own null returns and exceptions are
            // observed without the resolver in between.
            final StickerContentProvider provider = (StickerContentProvider) client.getLocalContentProvider();
            assertNull(provider.openAssetFile(uri("stickers_asset/1/st999.webp"), "r"));
            // st031 exists, but in pack 2, so asking for it under pack 1 is refused like an
            // unknown code.
            assertNull(provider.openAssetFile(uri("stickers_asset/1/st031.webp"), "r"));
            // Asset URIs can be opened but not queried.
            assertThrows(IllegalArgumentException.class, () -> provider.query(uri("stickers_asset/1/st001.webp"), null, null, null, null));
            assertThrows(IllegalArgumentException.class, () -> provider.getType(uri("unknown")));
            // Insert, update and delete all throw.
            assertThrows(UnsupportedOperationException.class, () -> provider.insert(uri("metadata"), new ContentValues()));
            assertThrows(UnsupportedOperationException.class, () -> provider.update(uri("metadata"), new ContentValues(), null, null));
            assertThrows(UnsupportedOperationException.class, () -> provider.delete(uri("metadata"), null, null));
        }
    }
}

/*
 * Serves sticker packs from the StickerCatalog singleton to other apps under the authority that
 * MainActivity passes to WhatsApp. Metadata and sticker lists are returned as in-memory
 * MatrixCursors rebuilt from the catalog on every query. Single images are opened straight from
 * the app's assets, under a folder named after the pack's number text. URI patterns are registered
 * once in onCreate, with one exact pattern per tray icon and per sticker, so only files the
 * catalog listed at that moment can match. Inserts, deletes and updates are rejected.
 */
package cz.pelnovex.chstickers.Provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.sticker.Sticker;
import app.sticker.StickerCatalog;
import app.sticker.StickerPack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class StickerContentProvider extends ContentProvider {

    /**
     * Shared by query, getType and openAssetFile. Code 1 means all metadata, 2 one pack's
     * metadata, 3 a sticker list, 4 a sticker image and 5 a tray icon.
     */
    public static UriMatcher uriMatcher;

    @Override
    public boolean onCreate() {
        final StickerCatalog catalog = StickerCatalog.getInstance();
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI("com.example.stickers.stickercontentprovider", "metadata", 1);
        matcher.addURI("com.example.stickers.stickercontentprovider", "metadata/*", 2);
        matcher.addURI("com.example.stickers.stickercontentprovider", "stickers/*", 3);
        // For example, a pack with number text "3" gets "stickers_asset/3/trayIcon.png" as code 5,
        // and "stickers_asset/3/x.webp" as code 4 for a sticker whose code is x.
        for (StickerPack pack : catalog.buildPacks()) {
            matcher.addURI("com.example.stickers.stickercontentprovider",
                    "stickers_asset/" + pack.getNumberText() + "/trayIcon.png", 5);
            for (Sticker sticker : pack.stickers) {
                matcher.addURI("com.example.stickers.stickercontentprovider",
                        "stickers_asset/" + pack.getNumberText() + "/" + sticker.code + ".webp", 4);
            }
        }
        uriMatcher = matcher;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            // all packs
            case 1:
                return buildPackCursor(
                        uri, StickerCatalog.getInstance().buildPacks());

            // single pack metadata
            case 2: {
                // When no pack's number text equals the last segment, the result is an empty
                // cursor rather than an error.
                final String identifier = uri.getLastPathSegment();
                List<StickerPack> packs = new ArrayList<>();
                if (identifier != null) {
                    for (StickerPack pack : StickerCatalog.getInstance().buildPacks()) {
                        if (identifier.equals(pack.getNumberText())) {
                            packs = Collections.singletonList(pack);
                            break;
                        }
                    }
                }
                return buildPackCursor(uri, packs);
            }

            // stickers of a pack
            case 3: {
                // A null segment returns the pack-metadata columns with no rows. An unknown pack
                // id gives the sticker columns with no rows.
                final String identifier = uri.getLastPathSegment();
                if (identifier == null) {
                    return buildPackCursor(uri, new ArrayList<>());
                }
                final MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                for (StickerPack pack : StickerCatalog.getInstance().buildPacks()) {
                    if (identifier.equals(pack.getNumberText())) {
                        for (Sticker sticker : pack.stickers) {
                            // The emoji column is always written as an empty string.
                            cursor.addRow(new Object[]{sticker.code + ".webp", ""});
                        }
                    }
                }
                cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
                return cursor;
            }

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            case 1:
                return "vnd.android.cursor.dir/vnd.com.example.stickers.stickercontentprovider.metadata";

            case 2:
                return "vnd.android.cursor.item/vnd.com.example.stickers.stickercontentprovider.metadata";

            case 3:
                return "vnd.android.cursor.dir/vnd.com.example.stickers.stickercontentprovider.stickers";

            // Image types follow the file extension each pattern was registered with in onCreate.
            case 4:
                return "image/webp";

            case 5:
                return "image/png";

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        // Codes 4 and 5 come only from the three-segment patterns built in onCreate; the size
        // check below guards the indexing that follows.
        final int code = uriMatcher.match(uri);
        // only single stickers and tray icons are served as files
        if(code == 4 || code == 5) {
            final AssetManager assetManager = Objects.requireNonNull(
                    getContext()).getAssets();
            //get last path segments of the uri
            final List<String> pathSegments = uri.getPathSegments();
            if(pathSegments.size() != 3) {
                throw new IllegalArgumentException(
                        "path segments should be 3, uri is: " + uri
                );
            }
            // For example, the path "stickers_asset/3/trayIcon.png" gives fileName "trayIcon.png"
            // and identifier "3", so the asset opened is "3/trayIcon.png".
            final String fileName = pathSegments.get(pathSegments.size() -1);
            final String identifier = pathSegments.get(pathSegments.size() -2);

            if(TextUtils.isEmpty(identifier)) {
                throw new IllegalArgumentException(
                        "identifier is empty, uri: " + uri
                );
            }

            if(TextUtils.isEmpty(fileName)) {
                throw new IllegalArgumentException(
                        "file name is empty, uri: " + uri
                );
            }

            final List<Sticker> stickers =
                    StickerCatalog.getInstance().stickers;

            // A sticker name is accepted if it matches any sticker in the catalog's stickers list.
            // An unknown name returns null instead of throwing.
            if(!fileName.equals("trayIcon.png")) {
                boolean validName = false;
                for(Sticker sticker : stickers) {
                    if(fileName.equals(sticker.code + ".webp")) {
                        validName = true;
                    }
                }

                if(!validName) {
                    return null;
                }
            }

            return openStickerAsset(uri, assetManager, fileName, identifier);
        }
        return null;
    }

    /**
     * Opens the asset at identifier/fileName. A missing or unreadable asset is logged under the
     * package name and reported as null.
     */
    public final AssetFileDescriptor openStickerAsset(Uri uri, AssetManager assetManager,
                                                      String fileName, String identifier) {
        try {
            return assetManager.openFd(identifier + "/" + fileName);
        } catch (IOException e) {
            Log.e(Objects.requireNonNull(getContext()).getPackageName(), "IOException when getting asset file, uri:" + uri, e);
            return null;
        }
    }

    /**
     * Builds one row per pack in column order. Only the identifier, name, publisher, tray icon
     * file and store link are filled, and the other five columns are empty strings. An empty list
     * gives a cursor with its columns but no rows.
     */
    public final Cursor buildPackCursor(Uri uri, List<StickerPack> packs) {
        final MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website"});
        for (StickerPack pack : packs) {
            final MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(pack.getNumberText());
            builder.add(pack.getTitle());
            builder.add("Example Publisher");
            // The tray icon is given as a bare file name; openAssetFile resolves it under the
            // pack's asset folder.
            builder.add("trayIcon.png");
            builder.add("https://play.google.com/store/apps/details?id=com.example.stickers");
            builder.add("");
            builder.add("");
            builder.add("");
            builder.add("");
            builder.add("");
        }
        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }

    /**
     * The provider is read-only, so insert, delete and update all throw.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}

/*
 * Runs on the IntentService worker thread. It builds the catalog's packs and turns each pack into
 * one index entry whose children are its stickers. Each entry is sent to Firebase App Indexing,
 * and a local STICKERS_UPDATE_FINISHED broadcast follows once every pack has been handed over.
 */
package cz.pelnovex.chstickers.Sticker;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;

import app.sticker.Sticker;
import app.sticker.StickerCatalog;
import app.sticker.StickerPack;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts every pack and its stickers, with their tags as keywords, into the on-device index that
 * keyboards search, then tells the main screen through STICKERS_UPDATE_FINISHED.
 */
public class StickerIndexingService extends IntentService {

    public StickerIndexingService() {
        super("StickerIndexingService");
    }

    /**
     * The entry point for indexing; each call queues one full pass, and the IntentService handles
     * queued passes one at a time.
     */
    public static void startIndexing(Context context) {
        context.startService(new Intent(context, StickerIndexingService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String base = "content://com.example.stickers.stickercontentprovider/";
        for (StickerPack pack : StickerCatalog.getInstance().buildPacks()) {
            final List<Indexable> stickers = new ArrayList<>();
            for (Sticker sticker : pack.stickers) {
                // Each sticker entry is named by its code, points at its webp under
                // stickers_asset/<pack number>/, takes its tags as keywords and has no children.
                stickers.add(new Indexable(sticker.code, base + "stickers_asset/"
                        + pack.getNumberText() + "/" + sticker.code + ".webp",
                        sticker.tags.tags, new ArrayList<>()));
            }
            // update is called once for each pack, not in a batch. The pack entry points at
            // metadata/<pack number> and has no keywords of its own.
            FirebaseAppIndex.getInstance(this).update(new Indexable(pack.getTitle(),
                    base + "metadata/" + pack.getNumberText(), new ArrayList<>(), stickers));
        }
        // Sent after the loop, so it follows every update call, though not necessarily the
        // completion of those asynchronous updates.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("STICKERS_UPDATE_FINISHED"));
    }
}

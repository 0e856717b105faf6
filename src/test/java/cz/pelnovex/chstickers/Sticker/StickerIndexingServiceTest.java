/*
 * Runs the indexing service through Host and reads the resulting FirebaseAppIndex entries, keyed
 * by URL. The checks cover the pack names, sticker URLs and tag keywords in the default locale and
 * in Czech. The catalogue singleton, the tag registry, the default locale and the shared index are
 * reset around every test, so each run rebuilds from scratch.
 */
package cz.pelnovex.chstickers.Sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import cz.pelnovex.chstickers.Host;

import app.sticker.StickerCatalog;
import app.tags.Tags;
import app.tags.TranslationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StickerIndexingServiceTest {

    private static final String BASE = "content://com.example.stickers.stickercontentprovider/";
    private final Locale locale = Locale.getDefault();

    /**
     * Running the reset both before and after keeps a Czech locale or leftover entries from
     * leaking into other test classes, since the index and the catalogue are static.
     */
    @Before
    @After
    public void freshCatalogue() {
        Locale.setDefault(locale);
        StickerCatalog.instance = null;
        Tags.registry = new TranslationRegistry();
        // getInstance ignores its context in this setup, so null is enough to reach the shared
        // index.
        FirebaseAppIndex.getInstance(null).indexables.clear();
    }

    /** Runs the indexing as the app starts it and returns the index. */
    private static FirebaseAppIndex index() {
        // startIndexing only queues the service, and runIndexing takes that queued intent and
        // handles it.
        StickerIndexingService.startIndexing(RuntimeEnvironment.getApplication());
        Host.runIndexing();
        return FirebaseAppIndex.getInstance(null);
    }

    private static List<String> keywords(FirebaseAppIndex index, String pack, String code) {
        // Pack entries are keyed by their metadata/<n> URL, and stickers are matched by code,
        // which is their index name.
        for (Indexable sticker : index.indexables.get(BASE + "metadata/" + pack).parts) {
            if (sticker.name.equals(code)) {
                return sticker.keywords;
            }
        }
        // Throws if the code is absent.
        throw new AssertionError(code + " not indexed");
    }

    @Test
    public void indexesEveryPackAndIncludedStickerWithItsTags() {
        final FirebaseAppIndex index = index();
        // One entry per pack, four in all.
        assertEquals(4, index.indexables.size());
        int stickers = 0;
        for (int pack = 1; pack <= 4; pack++) {
            final Indexable indexed = index.indexables.get(BASE + "metadata/" + pack);
            assertEquals("Cyanide & Happiness Pack " + pack, indexed.name);
            for (Indexable sticker : indexed.parts) {
                assertEquals(BASE + "stickers_asset/" + pack + "/" + sticker.name + ".webp", sticker.url);
                assertTrue(sticker.keywords.contains("cyanide") && sticker.keywords.contains("happiness"));
                stickers++;
            }
        }
        // 97 stickers in total: 30, 30 and 30 in the first three packs, then 7 in the fourth.
        assertEquals(97, stickers);
        // st004's tags give one keyword, followed by the two series words.
        assertEquals(List.of("angry", "cyanide", "happiness"), keywords(index, "1", "st004"));
    }

    @Test
    public void czechDefaultLanguageGivesCzechKeywords() {
        // Set before index() so the freshly built catalogue picks up Czech tags; "angry" becomes
        // both its masculine and feminine forms.
        Locale.setDefault(new Locale("cs"));
        assertEquals(List.of("naštvaný", "naštvaná", "cyanide", "happiness"), keywords(index(), "1", "st004"));
    }
}

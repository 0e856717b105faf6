package cz.pelnovex.chstickers;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import cz.pelnovex.chstickers.Sticker.StickerIndexingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part for the tests and the start. */
public final class Host {

    private Host() {
    }

    public static void install(String packageName, long version) {
        final PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(version);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the indexing service that the app started, then the main looper, which delivers its broadcast. */
    public static void runIndexing() {
        Robolectric.buildIntentService(StickerIndexingService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * The host's part of the WhatsApp stand-in (compiled for the tests and the start only): installs
 * WhatsApp with its whitelist-check provider in Robolectric, and answers the app's
 * ENABLE_STICKER_PACK requests through EnableStickerPackActivity.
 */
package com.whatsapp.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public final class WhatsAppStandIn {

    private WhatsAppStandIn() {
    }

    /** Installs WhatsApp with no pack accepted yet. */
    public static void install() {
        WhitelistCheckProvider.accepted.clear();
        final PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(WhitelistCheckProvider.class,
                "com.whatsapp.provider.sticker_whitelist_check");
    }

    /**
     * Answers the next request that the activity started for a result, as WhatsApp would, and
     * returns the result code; null when there was none.
     */
    public static Integer answer(Activity requester) {
        final ShadowActivity.IntentForResult request = shadowOf(requester).getNextStartedActivityForResult();
        if (request == null) {
            return null;
        }
        final Activity whatsApp = Robolectric.buildActivity(EnableStickerPackActivity.class, request.intent)
                .create().get();
        final int resultCode = shadowOf(whatsApp).getResultCode();
        shadowOf(requester).callOnActivityResult(request.requestCode, resultCode,
                shadowOf(whatsApp).getResultIntent());
        return resultCode;
    }
}

/*
 * Drives MainActivity through Robolectric to pin down its visible behaviour: the loading spinner
 * until indexing finishes, when the rate button appears, how the add-to-WhatsApp button asks once
 * and then chains one request per pack, and how install-result broadcasts are handled. Every test
 * starts from a fresh activity with Play services at the required version and WhatsAppStandIn
 * installed. Host.runIndexing is called wherever an indexing pass should complete, and
 * pause().resume() plays the user returning to the screen.
 */
package cz.pelnovex.chstickers.Activities;

import static com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.whatsapp.standin.WhatsAppStandIn;
import cz.pelnovex.chstickers.Host;
import cz.pelnovex.chstickers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() {
        // Installing Play services at exactly the required version keeps MainActivity on its own
        // screen. Without it the app routes to the error screen, as PlayServicesErrorActivityTest
        // checks.
        Host.install("com.google.android.gms", GOOGLE_PLAY_SERVICES_VERSION_CODE);
        WhatsAppStandIn.install();
        // setup() takes the activity through create, start and resume and makes its views visible,
        // so the tests see the screen in its resumed state.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private boolean shows(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    private void tapAdd() {
        activity.findViewById(R.id.addWhatsAppButton).performClick();
        // Idling the main looper lets the dialog fragment's transaction commit and the dialog show
        // before a test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapAddAndConfirm() {
        tapAdd();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void spinnerUntilIndexedThenInfoAddAndRateFromSecondRefresh() {
        assertEquals("Stickers for the keyboard and WhatsApp", activity.getTitle().toString());
        assertTrue(shows(R.id.progressBar));
        assertFalse(shows(R.id.infoText));
        Host.runIndexing();
        assertFalse(shows(R.id.progressBar));
        assertTrue(shows(R.id.infoText));
        assertTrue(shows(R.id.addWhatsAppButton));
        assertFalse(shows(R.id.rateButton));
        assertFalse(shows(R.id.suggestButton));

        // pause().resume() starts loading again, so the spinner shows. The rate button appears
        // only after this second completed refresh; the first refresh after launch leaves it
        // hidden.
        controller.pause().resume();
        assertTrue(shows(R.id.progressBar));
        Host.runIndexing();
        assertTrue(shows(R.id.rateButton));
    }

    @Test
    public void rateButtonOpensOwnStorePageOrToasts() {
        activity.findViewById(R.id.rateButton).performClick();
        // With no Play Store registered, the click shows a toast and starts no activity.
        assertEquals(activity.getString(R.string.play_store_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Host.install("com.android.vending", 1);
        activity.findViewById(R.id.rateButton).performClick();
        final Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link carries this app's own package name.
        assertEquals("market://details?id=cz.pelnovex.chstickers", store.getDataString());
    }

    @Test
    public void confirmingAddsEveryPackOneAfterAnother() {
        Host.runIndexing();
        tapAddAndConfirm();
        // The confirmation is remembered under confirmedWhatsappDialog in the preferences named
        // after the package.
        assertTrue(prefs().getBoolean("confirmedWhatsappDialog", false));
        final Intent first = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", first.getAction());
        // The first request is for pack 1 and carries the provider authority and the pack title.
        assertEquals("1", first.getStringExtra("sticker_pack_id"));
        assertEquals("com.example.stickers.stickercontentprovider", first.getStringExtra("sticker_pack_authority"));
        assertEquals("Cyanide & Happiness Pack 1", first.getStringExtra("sticker_pack_name"));

        // Each RESULT_OK answer makes the activity request the next pack. Four packs give four
        // answers, and the fifth call returns null because no request is left pending.
        for (int pack = 1; pack <= 4; pack++) {
            assertEquals(Integer.valueOf(Activity.RESULT_OK), WhatsAppStandIn.answer(activity));
        }
        assertNull(WhatsAppStandIn.answer(activity));

        controller.pause().resume();
        Host.runIndexing();
        // Once every pack is added, the next refresh hides the add button.
        assertFalse(shows(R.id.addWhatsAppButton));
    }

    @Test
    public void cancelOrFailureEndsTheChainAndConfirmedUsersSkipTheDialog() {
        Host.runIndexing();
        tapAdd();
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancelling closes the dialog, leaves no fragment under the tag INSTALL_WHATSAPP_DIALOG,
        // stores no confirmation and starts no request.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(activity.getFragmentManager().findFragmentByTag("INSTALL_WHATSAPP_DIALOG"));
        assertFalse(prefs().getBoolean("confirmedWhatsappDialog", false));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        tapAddAndConfirm();
        // The pending request for pack 1 is consumed, so the next assertion sees only what the
        // cancelled result starts.
        shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result with a validation_error extra must end the chain: no request for pack
        // 2 follows.
        shadowOf(activity).callOnActivityResult(266, Activity.RESULT_CANCELED,
                new Intent().putExtra("validation_error", "refused"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With the confirmation now stored, tapping add skips the dialog and starts the chain
        // again from pack 1.
        tapAdd();
        assertNull(activity.getFragmentManager().findFragmentByTag("INSTALL_WHATSAPP_DIALOG"));
        assertEquals("1", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("sticker_pack_id"));
    }

    @Test
    public void installResultIsRecordedAndOnlyYesAddsPacks() {
        // A NO result is recorded under askedForWhatsapp and adds nothing; a YES result then
        // starts the chain at pack 1.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("WHATSAPP_INSTALL_RESULT_NO"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("askedForWhatsapp", false));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("WHATSAPP_INSTALL_RESULT_YES"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("sticker_pack_id"));

        // After the activity is destroyed, a YES broadcast must start nothing, so its receiver has
        // to be gone by then.
        controller.pause().stop().destroy();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("WHATSAPP_INSTALL_RESULT_YES"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}

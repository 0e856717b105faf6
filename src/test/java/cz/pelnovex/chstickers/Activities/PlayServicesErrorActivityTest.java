/*
 * Checks the screen that MainActivity routes to when Play services are missing or outdated.
 * openErrorScreen launches MainActivity, asserts that it finishes and starts
 * PlayServicesErrorActivity in a new, cleared task, then builds that activity from the very intent
 * MainActivity sent, so each test follows the real hand-off. The tests cover a missing package, an
 * old version with its update button, and a version that becomes current while the screen is open.
 */
package cz.pelnovex.chstickers.Activities;

import static com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cz.pelnovex.chstickers.Host;
import cz.pelnovex.chstickers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesErrorActivityTest {

    /**
     * Both directions of the hand-off must set exactly these two flags, so the new screen replaces
     * the whole task and Back cannot return to the screen just left.
     */
    private static final int NEW_CLEAR_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    /** Starts the app as a user would and follows it to the error screen. */
    private ActivityController<PlayServicesErrorActivity> openErrorScreen() {
        // Play services are registered here only if the test already did so. Without that, the
        // check sees them as missing, which is why MainActivity finishes at once.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        final Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayServicesErrorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(NEW_CLEAR_TASK, intent.getFlags());
        return Robolectric.buildActivity(PlayServicesErrorActivity.class, intent).setup();
    }

    private static String text(PlayServicesErrorActivity activity) {
        return ((TextView) activity.findViewById(R.id.errorText)).getText().toString();
    }

    @Test
    public void missingPlayServicesShowsUnavailableWithoutUpdateButton() {
        final PlayServicesErrorActivity error = openErrorScreen().get();
        assertEquals(error.getString(R.string.play_services_error_title), error.getTitle().toString());
        // A missing package gives the unavailable text and removes the update button from the
        // layout (GONE, not INVISIBLE).
        assertEquals(error.getString(R.string.play_services_unavailable), text(error));
        assertEquals(View.GONE, error.findViewById(R.id.updateButton).getVisibility());
    }

    @Test
    public void outdatedPlayServicesOffersTheUpdate() {
        // One below the required version counts as outdated, not missing, so the update text and
        // button appear.
        Host.install("com.google.android.gms", GOOGLE_PLAY_SERVICES_VERSION_CODE - 1);
        final PlayServicesErrorActivity error = openErrorScreen().get();
        assertEquals(error.getString(R.string.play_services_old_version), text(error));
        final View update = error.findViewById(R.id.updateButton);
        assertEquals(View.VISIBLE, update.getVisibility());

        update.performClick();
        // As on the main screen, the update button shows a toast while no Play Store is registered
        // and opens the Play services store page once one is.
        assertEquals(error.getString(R.string.play_store_not_found), ShadowToast.getTextOfLatestToast());

        Host.install("com.android.vending", 1);
        update.performClick();
        assertEquals("market://details?id=com.google.android.gms",
                shadowOf(error).getNextStartedActivity().getDataString());
    }

    @Test
    public void upToDatePlayServicesReturnsToMainScreen() {
        Host.install("com.google.android.gms", GOOGLE_PLAY_SERVICES_VERSION_CODE - 1);
        final ActivityController<PlayServicesErrorActivity> controller = openErrorScreen();
        // Raising the version while the screen is open and then resuming makes it check again,
        // start MainActivity in a cleared task and finish itself.
        Host.install("com.google.android.gms", GOOGLE_PLAY_SERVICES_VERSION_CODE);
        controller.pause().resume();
        final Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(NEW_CLEAR_TASK, intent.getFlags());
        assertTrue(controller.get().isFinishing());
    }
}

/*
 * Boots MainActivity the same way MainActivityTest does, lets one indexing pass finish, and prints
 * the title and whether each main-screen view is shown or hidden, giving a quick look at the first
 * screen without asserting anything.
 */
package cz.pelnovex.chstickers;

import static com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

import android.view.View;

import com.whatsapp.standin.WhatsAppStandIn;
import cz.pelnovex.chstickers.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in Robolectric and prints its main screen: mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Host.install("com.google.android.gms", GOOGLE_PLAY_SERVICES_VERSION_CODE);
        WhatsAppStandIn.install();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.runIndexing();
        System.out.println("title: " + activity.getTitle());
        // Each line is printed under the view's resource entry name. After this single pass,
        // MainActivityTest expects progressBar, rateButton and suggestButton to be hidden.
        for (int id : new int[]{R.id.progressBar, R.id.infoText, R.id.rateButton, R.id.addWhatsAppButton, R.id.suggestButton}) {
            System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                    + (activity.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        }
    }
}

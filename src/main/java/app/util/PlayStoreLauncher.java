package app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens the Play Store's page of a package, by default the app's own.
 */
public class PlayStoreLauncher {

    private final Activity activity;
    private final String packageName;

    public PlayStoreLauncher(Activity activity) {
        this(activity, activity.getPackageName());
    }

    public PlayStoreLauncher(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public boolean isPlayStoreAvailable() {
        try {
            // Flags 0 ask for no extra details; only presence matters, and NameNotFoundException
            // is the answer for a missing store.
            activity.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openStorePage() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName)));
    }
}

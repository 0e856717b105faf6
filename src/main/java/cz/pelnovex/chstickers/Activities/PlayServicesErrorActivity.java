/*
 * Error screen shown when Google Play services is missing or older than the version the Play
 * services library requires. On each resume it repeats the version check used by MainActivity. It
 * then shows a matching message, reveals the update button, or, once the services are up to date,
 * returns to MainActivity in a fresh task. The update button opens the Play Store page for the
 * services package.
 */
package cz.pelnovex.chstickers.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import cz.pelnovex.chstickers.R;

import app.util.PlayStoreLauncher;
import app.util.PlayServicesStatus;

public class PlayServicesErrorActivity extends Activity {

    @Override
    public void onResume() {
        // Running the check in onResume means that coming back from the Play Store after an update
        // leads straight back to the main screen.
        super.onResume();
        final TextView errorText = findViewById(R.id.errorText);
        final Button updateButton = findViewById(R.id.updateButton);
        final long requiredVersion = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        PlayServicesStatus status;
        try {
            final PackageInfo packageInfo = getPackageManager().getPackageInfo("com.google.android.gms", 0);
            // Same comparison as in MainActivity. The two must stay in step, or each activity
            // could keep sending the user to the other.
            final long installedVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            status = installedVersion < requiredVersion
                    ? PlayServicesStatus.NOT_UP_TO_DATE : PlayServicesStatus.UP_TO_DATE;
        } catch (PackageManager.NameNotFoundException e) {
            status = PlayServicesStatus.NOT_AVAILABLE;
        }

        switch (status) {
            case NOT_AVAILABLE:
                errorText.setText(R.string.play_services_unavailable);
                break;
            case UP_TO_DATE:
                final Intent intent = new Intent(this, MainActivity.class);
                // The new-task and clear-task flags replace this error screen's task, so back does
                // not return to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case NOT_UP_TO_DATE:
                errorText.setText(R.string.play_services_old_version);
                // Only this case reveals the update button, since an update is possible only when
                // the services are installed.
                updateButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.play_services_error_title);
        setContentView(R.layout.activity_play_services_error);

        final Button updateButton = findViewById(R.id.updateButton);
        // The launcher targets the services package rather than this app. When there is no Play
        // Store, a toast is shown instead.
        updateButton.setOnClickListener(view -> {
            //check for Play Store
            PlayStoreLauncher launcher =
                    new PlayStoreLauncher(this, "com.google.android.gms");
            if(!launcher.isPlayStoreAvailable()) {
                Toast.makeText(this, R.string.play_store_not_found, Toast.LENGTH_LONG).show();
            } else {
                launcher.openStorePage();
            }
        });
    }
}

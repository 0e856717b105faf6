/*
 * Main screen that shows a spinner until the sticker-update broadcast arrives, then reveals the
 * info text, the rate button and, when WhatsApp is installed but some packs are missing, the
 * add-to-WhatsApp button. Each resume hides those views again, starts indexing and checks the
 * installed Google Play services version. When the services are missing or older than the version
 * the library requires, it hands off to PlayServicesErrorActivity. Adding packs is a chain:
 * addStickerPacksToWhatsApp sends one enable request for the first pack WhatsApp lacks, and
 * onActivityResult calls it again on success, so packs are offered one per round trip. Two local
 * broadcast receivers are registered in onCreate and removed in onDestroy.
 */
package cz.pelnovex.chstickers.Activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import cz.pelnovex.chstickers.R;
import cz.pelnovex.chstickers.Sticker.StickerIndexingService;

import app.dialog.ConfirmWhatsAppDialog;
import app.util.PlayServicesStatus;
import app.util.PlayStoreLauncher;
import app.util.WhatsAppChecker;
import app.intent.StickerUpdateFinishedFilter;
import app.intent.WhatsappInstallResultFilter;
import app.sticker.StickerCatalog;
import app.sticker.StickerPack;

import java.util.List;

public class MainActivity extends Activity {

    /**
     * Refreshes the buttons each time a broadcast matching StickerUpdateFinishedFilter arrives. It
     * is registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateViews(MainActivity.this);
        }
    };

    /**
     * Created in onCreate for this app's own store page; the rate button uses it.
     */
    public PlayStoreLauncher playStoreLauncher;

    /**
     * Listens for broadcasts matching WhatsappInstallResultFilter. The
     * "WHATSAPP_INSTALL_RESULT_YES" action starts the pack-adding chain. Any other non-null action
     * still records that the user was asked, so "askedForWhatsapp" is set even when the answer was
     * no.
     */
    public BroadcastReceiver installResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && intent.getAction() != null) {
                if(intent.getAction().equals("WHATSAPP_INSTALL_RESULT_YES")) {
                    refreshStickerPacks(MainActivity.this);
                }

                final SharedPreferences.Editor editor = getSharedPreferences(
                        getPackageName(), Context.MODE_PRIVATE).edit();
                editor.putBoolean("askedForWhatsapp", true);
                editor.apply();
            }
        }
    };

    /**
     * Called from refreshReceiver once the sticker update ends. It only turns views visible and
     * relies on onResume having hidden them first. The rate button stays hidden on the first
     * update ever handled because "firstTimeOpenApp" defaults to true and is written false only at
     * the end of this method, so the button shows from the next update on.
     */
    public static void updateViews(MainActivity activity) {
        final SharedPreferences sharedPreferences = activity.getSharedPreferences(
                activity.getPackageName(), Context.MODE_PRIVATE);
        final WhatsAppChecker whatsAppChecker = new WhatsAppChecker(activity);

        activity.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);

        activity.findViewById(R.id.infoText).setVisibility(View.VISIBLE);

        if (!sharedPreferences.getBoolean("firstTimeOpenApp", true)) {
            activity.findViewById(R.id.rateButton).setVisibility(View.VISIBLE);
        }

        // The button appears only when WhatsApp is present and WhatsAppChecker reports at least
        // one pack still missing.
        if (whatsAppChecker.isWhatsAppInstalled() && !whatsAppChecker.areAllPacksAdded()) {
            activity.findViewById(R.id.addWhatsAppButton).setVisibility(View.VISIBLE);
        }

        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("firstTimeOpenApp", false);
        editor.apply();
    }

    /**
     * Sends at most one enable request per call. The loop skips packs WhatsApp already has and
     * returns at the first missing one, whether or not an intent was sent. If WhatsApp is not
     * installed, the first missing pack ends the loop with no request. Request code 266 ties the
     * reply to onActivityResult, which calls this again to move on to the next pack.
     */
    public final void addStickerPacksToWhatsApp() {
        final WhatsAppChecker checker = new WhatsAppChecker(this);
        if(checker.areAllPacksAdded()) {
            //all packs are already enabled
            return;
        }

        final StickerCatalog catalog = StickerCatalog.getInstance();
        final List<StickerPack> whatsappStickerPacks = catalog.buildPacks();

        for(StickerPack pack : whatsappStickerPacks) {
            if(checker.isPackAdded(pack.getNumberText())) {
                continue;
            }

            if(!checker.isPackAdded(pack.getNumberText()) && checker.isWhatsAppInstalled()) {
                final Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", pack.getNumberText());
                // This authority must equal the one StickerContentProvider registers its URIs
                // under, so the receiving app can read the pack's metadata and images from that
                // provider.
                intent.putExtra("sticker_pack_authority", "com.example.stickers.stickercontentprovider");
                intent.putExtra("sticker_pack_name", pack.getTitle());
                intent.setPackage("com.whatsapp");
                try {
                    // If no activity handles the intent, the exception is swallowed and the chain
                    // simply stops here.
                    startActivityForResult(intent, 266);
                } catch (ActivityNotFoundException ignored) {
                }
            }
            //stop after the first pack which was not added before
            return;
        }
    }

    /**
     * Runs on every return to the screen, so the views are reset to the loading state; only
     * updateViews, reached through the update broadcast, reveals them again.
     */
    @Override
    public void onResume() {
        super.onResume();

        StickerIndexingService.startIndexing(this);

        findViewById(R.id.addWhatsAppButton).setVisibility(View.INVISIBLE);
        findViewById(R.id.infoText).setVisibility(View.INVISIBLE);
        findViewById(R.id.rateButton).setVisibility(View.INVISIBLE);
        findViewById(R.id.suggestButton).setVisibility(View.INVISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

        //check if user has google play services
        final long requiredVersion = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        PlayServicesStatus status;
        try {
            final PackageInfo packageInfo = getPackageManager().getPackageInfo("com.google.android.gms", 0);
            // On API 28 and above the 64-bit version code is read, and older devices have only the
            // int field. For example, installed 1000 against required 2000 gives NOT_UP_TO_DATE,
            // while an uninstalled package throws and gives NOT_AVAILABLE.
            final long installedVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            status = installedVersion < requiredVersion
                    ? PlayServicesStatus.NOT_UP_TO_DATE : PlayServicesStatus.UP_TO_DATE;
        } catch (PackageManager.NameNotFoundException e) {
            status = PlayServicesStatus.NOT_AVAILABLE;
        }
        // The new-task and clear-task flags replace this task and finish ends this activity, so
        // pressing back does not return to the main screen.
        if (status != PlayServicesStatus.UP_TO_DATE) {
            final Intent intent = new Intent(this, PlayServicesErrorActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Static entry point used by installResultReceiver; it only forwards to
     * addStickerPacksToWhatsApp.
     */
    public static void refreshStickerPacks(MainActivity activity) {
        activity.addStickerPacksToWhatsApp();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to the enable request are handled. On success the next missing pack is
        // requested. On any other result the chain stops, and WhatsApp's "validation_error" extra
        // is logged when it is present.
        if (requestCode == 266) {
            if (resultCode == Activity.RESULT_OK) {
                addStickerPacksToWhatsApp();
            } else {
                if (data != null) {
                    final String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        Log.d("MainActivity", validationError);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playStoreLauncher = new PlayStoreLauncher(this);

        setTitle(R.string.app_name_long);
        setContentView(R.layout.activity_main);

        // The receivers are registered here, before any broadcast can reach them, and each is
        // paired with an unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new StickerUpdateFinishedFilter());
        LocalBroadcastManager.getInstance(this).registerReceiver(installResultReceiver, new WhatsappInstallResultFilter());

        final Button rateButton = findViewById(R.id.rateButton);
        final Button addWhatsAppButton = findViewById(R.id.addWhatsAppButton);
        final Button suggestButton = findViewById(R.id.suggestButton);

        suggestButton.setOnClickListener(view -> {

        });

        rateButton.setOnClickListener(view -> {
            if(playStoreLauncher.isPlayStoreAvailable()) {
                playStoreLauncher.openStorePage();
            }
            else {
                Toast.makeText(this, R.string.play_store_not_found, Toast.LENGTH_LONG).show();
            }
        });

        findViewById(R.id.infoText).setOnClickListener(view -> {
        });


        // The confirmation dialog appears only until the user confirms once. Its listener stores
        // "confirmedWhatsappDialog" and then starts adding, and later clicks go straight to
        // adding.
        addWhatsAppButton.setOnClickListener(view -> {
            final SharedPreferences prefs = getSharedPreferences(
                    getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getBoolean("confirmedWhatsappDialog", false)) {
                ConfirmWhatsAppDialog confirmWhatsAppDialog =
                        new ConfirmWhatsAppDialog();
                confirmWhatsAppDialog.show(getFragmentManager(),
                        "INSTALL_WHATSAPP_DIALOG");
                confirmWhatsAppDialog.onConfirmListener = (dialog, which) -> {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("confirmedWhatsappDialog", true);
                    edit.apply();
                    addStickerPacksToWhatsApp();
                };
            } else {
                addStickerPacksToWhatsApp();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Both receivers are unregistered before super.onDestroy, so neither can call updateViews
        // or start the pack chain on a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(installResultReceiver);
        super.onDestroy();
    }
}

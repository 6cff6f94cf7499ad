/*
 * Test helpers that register ExternalStorageProvider over a local folder as volume primary and can
 * persist a grant on its DCIM tree. They also write small JPEGs with an optional EXIF date, reset
 * the app's statics and wait for background work by idling the main looper. Tests call
 * freshProcess, then serve, then build the activity from launcher().
 */
package cz.zalrazo.renamephotos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.android.externalstorage.ExternalStorageProvider;

import org.robolectric.android.controller.ContentProviderController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The host's part for tests and the start: the storage stand-in serving a folder as the phone's
 * storage, real small photos, and waiting for the app's background work.
 */
public final class PhoneStorage {

    /**
     * Tree Uri of the document id primary:DCIM; the tests compare persisted grants and picker
     * answers with it.
     */
    public static Uri dcimTree() {
        return DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:DCIM");
    }

    // serves root as volume "primary"; with granted, its DCIM is already picked as on a later start
    public static void serve(File root, boolean granted) {
        ProviderInfo info = new ProviderInfo();
        info.authority = ExternalStorageProvider.AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        // Creates the provider and registers it for its authority, so content resolver calls under
        // that authority reach files below root.
        ContentProviderController.of(new ExternalStorageProvider(root)).create(info);
        if (granted) {
            // Read and write flags only; when granted is false no grant exists, which the picker
            // tests rely on when they count persisted permissions.
            RuntimeEnvironment.getApplication().getContentResolver().takePersistableUriPermission(dcimTree(),
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    // a real JPEG; exifDateTime as "2023:07:14 10:20:30", or null for none
    public static File photo(File folder, String name, String exifDateTime) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        // A 64 × 48 solid blue bitmap compressed as JPEG at quality 90 gives a valid file that
        // ExifInterface can add tags to.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (exifDateTime != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            // TAG_DATETIME takes the EXIF form yyyy:MM:dd HH:mm:ss, and saveAttributes writes it
            // back into the file.
            exif.setAttribute(ExifInterface.TAG_DATETIME, exifDateTime);
            exif.saveAttributes();
        }
        return file;
    }

    // the app's statics outlive an activity within one test JVM; a new process starts with these
    public static void freshProcess() {
        // The values a first launch sees; InitialLoadTask uses the current statics as defaults, so
        // leftovers from an earlier test would be read as saved state.
        renamephotos.typ_formatu = 0;
        renamephotos.positiveActions = 0;
        renamephotos.lastServiceRequest = 0;
        renamephotos.lastAdShownTime = 0;
        renamephotos.shownMessageIds = "";
        renamephotos.isshareDialog = true;
        renamephotos.ratingThreshold = 3;
        renamephotos.reviewRequested = false;
        renamephotos.adsEnabled = false;
        renamephotos.ad_frequency = 1;
        renamephotos.interstitialAd = null;
        renamephotos.minimalAdTime = -1;
        renamephotos.showHelp = true;
    }

    // the intent the launcher starts the app with, as the manifest declares it
    public static Intent launcher() {
        // getLaunchIntentForPackage gives null when the package declares no launcher activity.
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cz.zalrazo.renamephotos");
    }

    // the scan has finished once its progress row is gone and refresh_page is cleared
    public static void waitForScan(renamephotos app) throws InterruptedException {
        // Both conditions are checked after each idle, so the scan counts as finished only after
        // its last main-thread step has run.
        idleUntil(() -> app.findViewById(R.id.Layout_info_progressbar).getVisibility() == View.GONE && !app.refresh_page);
    }

    // idles the main looper until the condition holds, at most 20 s
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs every main-looper task that is due, including onProgressUpdate and
            // onPostExecute of AsyncTasks.
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after idling, so an always-true condition means exactly one idle.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // The pause gives background threads, such as the scan's pool, time to post their next
            // results.
            Thread.sleep(20);
        }
    }
}

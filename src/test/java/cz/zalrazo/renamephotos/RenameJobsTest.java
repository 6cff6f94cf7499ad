/*
 * Drives the main activity under Robolectric over a temporary folder laid out as phone storage,
 * then checks the renamed files, their EXIF dates, the scanner broadcasts, the dialogs, the saved
 * preferences and the notifications. Every test starts from setUp, which creates DCIM/Camera under
 * the temporary root and serves that root. start builds the activity and waits for its first scan.
 * batch taps a rename button and idles until renaming clears, then returns the newest dialog. ok
 * confirms that dialog and waits for the rescan. Several tests write static fields of renamephotos
 * directly to choose which branch the app takes next, and tearDown removes the server URL property
 * and the local server that one test sets up.
 */
package cz.zalrazo.renamephotos;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.ExifInterface;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import infoserver.InfoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The jobs a user starts on the main screen: both renames, what follows a batch, the maker's message, saved settings, the notification prompt and the progress notification. */
@RunWith(RobolectricTestRunner.class)
public class RenameJobsTest {
    /**
     * TemporaryFolder makes a new root before each test and deletes it afterwards, so every test
     * starts with empty storage.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private File camera;
    /**
     * Each start call overwrites this field, so pause, resume and destroy calls act only on the
     * most recently started activity.
     */
    private ActivityController<renamephotos> controller;
    /**
     * Stays null unless the message test starts a server; tearDown stops it with no grace delay.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        PhoneStorage.freshProcess();
        camera = new File(tmp.getRoot(), "DCIM/Camera");
        camera.mkdirs();
        // With true, as in StartApp, the DCIM folder counts as already picked, so start only waits
        // for the scan. RulesTest passes false to reach the folder selection dialog instead.
        PhoneStorage.serve(tmp.getRoot(), true);
    }

    @After
    public void tearDown() {
        // Only the message test sets this property; clearing it keeps the port of a stopped server
        // away from later tests in the same JVM.
        System.clearProperty("renamephotos.info_url");
        if (server != null) server.stop(0);
    }

    @Test
    public void numbersToDatesRenamesByExifDateAndNumbersAClash() throws Exception {
        // Standard names carry an upper-case IMG_; the second photo of the same second gets _1
        PhoneStorage.photo(camera, "000001.jpg", "2023:07:14 10:20:30");
        // This photo has the same EXIF second as the first one, so only one of the two can take
        // the plain date name.
        PhoneStorage.photo(camera, "000002.jpg", "2023:07:14 10:20:30");
        batch(start(true), R.id.button_num_to_date);
        // names() sorts the listing, so this check does not depend on the order in which the app
        // handled the two files.
        assertEquals(List.of("IMG_2023-07-14_10-20-30.jpg", "IMG_2023-07-14_10-20-30_1.jpg"), names());
    }

    @Test
    public void datesToNumbersNumbersInDateOrder() throws Exception {
        // listed by name the later photo comes first; each camera folder is numbered from 1
        PhoneStorage.photo(camera, "20230716_090000.jpg", "2023:07:16 09:00:00");
        PhoneStorage.photo(camera, "IMG_2023-07-14_10-20-30.jpg", "2023:07:14 10:20:30");
        // A second camera folder beside Camera. It holds the oldest photo, yet it still gets
        // 000001 because numbering restarts in each folder.
        File android = new File(camera.getParentFile(), "100ANDRO");
        PhoneStorage.photo(android, "20190303_030303.jpg", "2019:03:03 03:03:03");
        AlertDialog done = batch(start(true), R.id.button_date_to_num);
        // The total counts both folders: two photos in Camera plus one in 100ANDRO gives "Total:
        // 3".
        assertEquals("Total: 3", shadowOf(done).getMessage().toString());
        assertEquals(List.of("000001.jpg"), Arrays.asList(android.list()));
        assertEquals(List.of("000001.jpg", "000002.jpg"), names());
        // Sorted by name, "20230716…" comes before "IMG_…" because '2' sorts before 'I'. The EXIF
        // checks show that the July 14 photo still received 000001, so the numbers follow the
        // dates.
        assertEquals("2023:07:14 10:20:30", exifDate("000001.jpg"));
        assertEquals("2023:07:16 09:00:00", exifDate("000002.jpg"));
    }

    @Test
    public void onTheSdCardTheScannerIsToldTheCardsPaths() throws Exception {
        PhoneStorage.photo(camera, "000001.jpg", "2023:07:14 10:20:30");
        renamephotos app = start(true);
        // the SD card toggle on, and the card's root as the storage lookup finds it on a phone
        app.button_internal_memory_selected = false;
        // These three fields imitate the SD card toggle and a root that has already been looked
        // up. The assertion below expects this root in front of the photo's DCIM path.
        app.sdCardStoragePathCached = true;
        app.cachedSdCardStoragePath = "/storage/1A2B-3C4D";
        batch(app, R.id.button_num_to_date);
        List<String> scanned = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Only broadcasts whose data Uri has the file scheme are collected; any other
            // broadcast the app sends is skipped.
            if ("file".equals(intent.getData().getScheme())) scanned.add(intent.getData().getPath());
        }
        // Exactly one file-scheme broadcast is expected, and its path is the card root followed by
        // DCIM/Camera/000001.jpg.
        assertEquals(List.of("/storage/1A2B-3C4D/DCIM/Camera/000001.jpg"), scanned);
    }

    @Test
    public void finishedDialogLeadsToMainScreenShareOrRating() throws Exception {
        PhoneStorage.photo(camera, "DSC_0001.JPG", "2023:07:14 10:20:30");
        renamephotos app = start(true);
        TextView numToDate = app.findViewById(R.id.TextView_num_to_date);
        // The expected text passes through the same fromHtmlText conversion as the label, because
        // the string resource contains HTML.
        assertEquals(text(app, R.string.info_num_to_date_a), numToDate.getText().toString());

        AlertDialog done = batch(app, R.id.button_num_to_date);
        assertEquals(app.getString(R.string.finished_title), shadowOf(done).getTitle().toString());
        assertEquals("Total: 1", shadowOf(done).getMessage().toString());
        // A single finished batch leaves positiveActions at 1.
        assertEquals(1, renamephotos.positiveActions);
        // already rated, not enough for sharing: back to the main screen, scanned again
        renamephotos.positiveActions = 5;
        renamephotos.reviewRequested = true;
        // After the rename, DSC_0001.JPG carries a date name. The rescan that ok waits for
        // therefore finds nothing for numbers-to-dates, hence info_no_files.
        ok(app, done);
        assertFalse(renamephotos.share_dialog.isShowing());
        assertFalse(app.finishDialog.isShowing());
        assertEquals(text(app, R.string.info_no_files), numToDate.getText().toString());

        done = batch(app, R.id.button_num_to_date);
        // A batch with nothing to rename still ends in the finished dialog, reporting zero.
        assertEquals("Total: 0", shadowOf(done).getMessage().toString());
        renamephotos.positiveActions = 11; // sharing not offered yet
        ok(app, done);
        // reviewRequested is still true from above; with positiveActions raised to 11, confirming
        // now opens the share dialog.
        assertTrue(renamephotos.share_dialog.isShowing());
        renamephotos.share_dialog.dismiss();

        done = batch(app, R.id.button_num_to_date);
        renamephotos.isshareDialog = false; // shared already, not rated yet
        renamephotos.reviewRequested = false;
        ok(app, done);
        // With the share dialog flag cleared and no review requested, finishDialog is shown
        // instead of the share dialog.
        assertTrue(app.finishDialog.isShowing());
        assertFalse(renamephotos.share_dialog.isShowing());
    }

    @Test
    public void makersMessageShowsOnceWithTheServersTimeStamp() throws Exception {
        // the server answers the entry for the language the app sends (en), else the first one
        File messages = tmp.newFile("messages.txt");
        Files.writeString(messages.toPath(), "xx;id:5;title:Other;description:Other language\n"
            + "en;id:7;title:Hello;description:New version;ok:Open;no:Later\n");
        // Port 0 lets the system choose a free port, which the next line reads back from the
        // server's address.
        server = InfoServer.start(0, messages);
        System.setProperty("renamephotos.info_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/get_info.php");
        renamephotos.positiveActions = 1;
        // Seconds taken before the start and after the wait bound the server's timestamp.
        // lastServiceRequest must therefore lie between before and after, each plus
        // InfoServer.ONE_WEEK_SECONDS.
        long before = System.currentTimeMillis() / 1000;
        renamephotos app = start(true);
        // String.contains would also match an id such as 17; the split check further down confirms
        // that 7 is stored as an id of its own.
        PhoneStorage.idleUntil(() -> renamephotos.shownMessageIds.contains("7"));
        long after = System.currentTimeMillis() / 1000;

        // The maker's message is an app-compat dialog, unlike the framework AlertDialog that batch
        // returns, hence the separate cast.
        androidx.appcompat.app.AlertDialog message = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals("Hello", ((TextView) message.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("New version", ((TextView) message.findViewById(R.id.Text_Popis)).getText().toString());
        assertTrue(Arrays.asList(renamephotos.shownMessageIds.split(";")).contains("7"));
        assertTrue(renamephotos.lastServiceRequest >= before + InfoServer.ONE_WEEK_SECONDS
            && renamephotos.lastServiceRequest <= after + InfoServer.ONE_WEEK_SECONDS);

        // a week later the app asks again; the message with id 7 was shown already
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The test waits until the shown id has reached the preference pendingText before it
        // dismisses the dialog and starts a second activity.
        PhoneStorage.idleUntil(() -> prefs.getString("pendingText", "").contains("7"));
        message.getButton(BUTTON_NEGATIVE).performClick();
        renamephotos.lastServiceRequest = 1;
        // Setting both the static field and the preference to 1 makes the next start treat the
        // last request as long past; the wait below ends once a new timestamp is stored.
        prefs.edit().putLong("lastServiceRequest", 1).commit();
        start(true);
        PhoneStorage.idleUntil(() -> renamephotos.lastServiceRequest > 1);
        // The server still answers id 7, but because it was already shown, no app-compat dialog is
        // on screen.
        assertEquals(List.of(), showingTitles());
    }

    @Test
    public void formatAndCountersSurviveARestart() throws Exception {
        PhoneStorage.photo(camera, "000001.jpg", "2023:07:14 10:20:30");
        renamephotos app = start(true);
        shadowOf(app).clickMenuItem(R.id.action_setup);
        ListView formats = app.findViewById(R.id.setup_file_format);
        // populateItems makes the ListView create its child views, so that getChildAt(1) exists
        // and can be clicked.
        shadowOf(formats).populateItems();
        formats.getChildAt(1).performClick(); // Expert
        app.findViewById(R.id.button_setup_ok).performClick();
        // Waits for the rescan after the setup dialog is confirmed, before the batch button is
        // tapped.
        scanned(app);
        ok(app, batch(app, R.id.button_num_to_date));
        // Set directly so the restart can show that this field is saved along with the counter.
        renamephotos.shownMessageIds = ";7";
        controller.pause().stop().destroy();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The writes are checked through idleUntil rather than straight after destroy, so the test
        // waits until they appear in the preferences.
        PhoneStorage.idleUntil(() -> prefs.getLong("positiveActions", 0) == 1 && prefs.getString("pendingText", "").equals(";7"));

        PhoneStorage.freshProcess();
        renamephotos again = start(true);
        // Index 1 in the format list, the one clicked above, comes back as typ_formatu 1 after the
        // restart.
        assertEquals(1, renamephotos.typ_formatu);
        assertEquals(1, renamephotos.positiveActions);
        assertEquals(";7", renamephotos.shownMessageIds);
        assertEquals(again.getString(R.string.format_expert),
            ((TextView) again.findViewById(R.id.set_file_format_label)).getText().toString());
    }

    @Test
    public void notificationPromptOnlyWithoutThePermissionProgressWithIt() throws Exception {
        // POST_NOTIFICATIONS is not granted here, so the app shows its notification prompt and no
        // other app-compat dialog.
        renamephotos app = start(false);
        String title = app.getString(R.string.android_TIRAMISU_Notification_title);
        assertEquals(List.of(title), showingTitles());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_NEGATIVE).performClick();
        // The condition is always true, so this call does nothing except the idling that idleUntil
        // performs before its first check.
        PhoneStorage.idleUntil(() -> true);
        assertEquals(List.of(), showingTitles());

        // with the permission, a batch left for the background shows its progress until the app is back
        PhoneStorage.photo(camera, "000001.jpg", "2023:07:14 10:20:30");
        app = start(true);
        assertEquals(List.of(), showingTitles());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The button is clicked directly rather than through batch, so the batch is still running
        // when the activity is paused.
        app.findViewById(R.id.button_num_to_date).performClick();
        controller.pause();
        assertEquals(app.getString(R.string.TextView_label_num_to_date),
            shadowOf(manager).getNotification(123).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        controller.resume();
        // Resuming the activity removes the progress notification again.
        assertEquals(0, shadowOf(manager).size());
        // app has been reassigned above, so the lambda needs this effectively final copy.
        renamephotos running = app;
        PhoneStorage.idleUntil(() -> !running.renaming);
        controller.pause();
        // Once renaming has ended, pausing the activity posts no notification.
        assertEquals(0, shadowOf(manager).size());
    }

    private renamephotos start(boolean notificationsAllowed) throws InterruptedException {
        // A permission is only ever granted here and never revoked, so a grant from an earlier
        // start in the same test stays in force.
        if (notificationsAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        }
        // setup runs the activity through create, start, resume and visible, using the launch
        // intent from PhoneStorage.
        controller = Robolectric.buildActivity(renamephotos.class, PhoneStorage.launcher()).setup();
        renamephotos app = controller.get();
        scanned(app);
        return app;
    }

    private static void scanned(renamephotos app) throws InterruptedException {
        PhoneStorage.waitForScan(app);
    }

    // taps a rename button and returns the finished dialog
    private static AlertDialog batch(renamephotos app, int button) throws InterruptedException {
        app.findViewById(button).performClick();
        PhoneStorage.idleUntil(() -> !app.renaming);
        // The cast to the framework AlertDialog assumes that the newest dialog is the finished
        // dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(renamephotos app, AlertDialog done) throws InterruptedException {
        done.getButton(BUTTON_POSITIVE).performClick();
        // Confirming triggers a fresh scan of the storage, which the test waits for before the
        // next step.
        scanned(app);
    }

    private static String text(renamephotos app, int id) {
        return renamephotos.fromHtmlText(app.getString(id)).toString();
    }

    private List<String> names() {
        String[] names = camera.list();
        // File.list gives no particular order, so the listing is sorted before any comparison.
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    private String exifDate(String name) throws Exception {
        // TAG_DATETIME holds text such as "2023:07:14 10:20:30", the same form that
        // PhoneStorage.photo is given.
        return new ExifInterface(new File(camera, name).getPath()).getAttribute(ExifInterface.TAG_DATETIME);
    }

    // titles of the app-compat dialogs on screen
    private static List<String> showingTitles() {
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.alertTitle);
            // Dismissed dialogs, and dialogs without an alertTitle view (such as the framework
            // AlertDialog), are left out.
            if (dialog.isShowing() && title != null) titles.add(title.getText().toString());
        }
        return titles;
    }
}

/*
 * Robolectric tests of the main screen. Each test resets the statics and serves a temporary folder
 * as primary storage through PhoneStorage, then starts the app from its launcher intent. It drives
 * the app with clicks, menu actions, key events and picker results, then checks views, dialogs,
 * started intents and persisted Uri permissions. Background work is awaited by idling the main
 * looper until a condition holds.
 */
package cz.zalrazo.renamephotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.externalstorage.ExternalStorageProvider;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** The main screen's jobs: start, setup, picking the folder, scan, drawer and back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A new empty folder for each test acts as the storage root, so the photos of one test never
     * reach another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * DCIM/Camera under that root, the folder whose photos the scan counts, unlike DCIM/Other.
     */
    private File camera;

    @Before
    public void freshPhone() {
        // Must run before start, because InitialLoadTask takes its defaults from these statics.
        PhoneStorage.freshProcess();
        // With notifications granted, StartupTask returns false, so no permission dialog sits in
        // front of the dialogs under test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        camera = new File(tmp.getRoot(), "DCIM/Camera");
        camera.mkdirs();
    }

    // starts the app as the launcher does; with granted storage it waits for the first scan
    private renamephotos start(boolean granted) throws Exception {
        // The provider and the persisted grant must exist before setup, because the activity scans
        // storage while starting.
        PhoneStorage.serve(tmp.getRoot(), granted);
        // setup() runs create, start, resume and visible in one call.
        renamephotos app = Robolectric.buildActivity(renamephotos.class, PhoneStorage.launcher()).setup().get();
        // Without a grant the app asks for the folder with a dialog, so the wait is for any dialog
        // to appear.
        if (granted) waitScan(app);
        else PhoneStorage.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return app;
    }

    private static void waitScan(renamephotos app) throws InterruptedException {
        PhoneStorage.waitForScan(app);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<UriPermission> persisted() {
        return RuntimeEnvironment.getApplication().getContentResolver().getPersistedUriPermissions();
    }

    // OK of the "select DCIM" dialog, then the picker's request
    private static Intent openPicker(renamephotos app) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A condition that is already true makes idleUntil idle the looper exactly once, which is
        // enough to run what the click posted.
        PhoneStorage.idleUntil(() -> true);
        // Reading the request consumes it, so a later openPicker sees only a new request.
        ShadowActivity.IntentForResult req = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, req.intent.getAction());
        return req.intent;
    }

    private static void answerPicker(renamephotos app, Intent request, int resultCode, Uri tree) throws Exception {
        // A null tree stands for a cancelled picker, which returns no data; otherwise the result
        // grants read, write and persistable access, so the app is able to take a lasting
        // permission.
        Intent result = tree == null ? null : new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // Delivers the answer to onActivityResult, as happens after the picker closes.
        shadowOf(app).receiveResult(request, resultCode, result);
        PhoneStorage.idleUntil(() -> true);
    }

    @Test
    public void startShowsMainScreenWithDrawerToolbarAndButtons() throws Exception {
        // The scan has run on an empty Camera folder, so info_no_files is the expected text.
        renamephotos app = start(true);
        assertTrue(app.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        Toolbar toolbar = app.findViewById(R.id.toolbar);
        assertNotNull(app.getSupportActionBar());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_setup));
        assertTrue(visible(app, R.id.button_num_to_date));
        assertTrue(visible(app, R.id.button_date_to_num));
        assertTrue(visible(app, R.id.Layout_storage_info));
        assertEquals(app.getString(R.string.info_no_files), text(app, R.id.TextView_num_to_date));
    }

    @Test
    public void setupChoosesFormatAndReturns() throws Exception {
        renamephotos app = start(true);
        Toolbar toolbar = app.findViewById(R.id.toolbar);
        // true means the activity handled the setup item; the storage info then hides behind the
        // setup view.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_setup, 0));
        assertFalse(visible(app, R.id.Layout_storage_info));
        ListView formats = app.findViewById(R.id.setup_file_format);
        // Binding row 1 through the adapter and clicking it stores that row's id in
        // renamephotos.typ_formatu, as a tap would.
        formats.getAdapter().getView(1, null, formats).performClick();
        // OK leaves setup and starts a new scan, hence the wait.
        app.findViewById(R.id.button_setup_ok).performClick();
        waitScan(app);
        assertTrue(visible(app, R.id.Layout_storage_info));
        assertEquals(app.getString(R.string.format_expert), text(app, R.id.set_file_format_label));
    }

    @Test
    public void pickingDcimKeepsTheFolder() throws Exception {
        renamephotos app = start(false);
        Intent request = openPicker(app);
        // DCIM is the only tree accepted; the app then keeps the Uri as dir and takes one lasting
        // grant.
        answerPicker(app, request, Activity.RESULT_OK, PhoneStorage.dcimTree());
        assertNotNull(app.dir);
        assertEquals(1, persisted().size());
        assertEquals(PhoneStorage.dcimTree(), persisted().get(0).getUri());
    }

    @Test
    public void pickingOtherTreeIsRefusedAndCancelKeepsNothing() throws Exception {
        // Created so that the picked tree points to a real folder.
        new File(tmp.getRoot(), "Pictures").mkdirs();
        renamephotos app = start(false);
        Intent request = openPicker(app);
        answerPicker(app, request, Activity.RESULT_OK,
            DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:Pictures"));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals(app.getString(R.string.no_select_sc_card), shadowOf((AlertDialog) refused).getTitle().toString());
        assertNull(app.dir);
        assertTrue(persisted().isEmpty());

        refused.dismiss();
        app.findViewById(R.id.button_setup_ok).performClick(); // asks for the folder again
        // Waits until the latest dialog is no longer the dismissed refusal, that is, until the new
        // folder request shows.
        PhoneStorage.idleUntil(() -> ShadowDialog.getLatestDialog() != refused);
        // Cancel answers with no Uri; the app shows the same refusal title and still keeps no
        // folder.
        answerPicker(app, openPicker(app), Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.no_select_sc_card), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(app.dir);
        assertTrue(persisted().isEmpty());
    }

    @Test
    public void scanCountsByTheRules() throws Exception {
        PhoneStorage.photo(camera, "DSC_0001.jpg", "2023:07:14 10:20:30");   // numbered: to date only
        PhoneStorage.photo(camera, "DSC_0002.jpg", "2023:07:14 10:20:31");   // numbered: to date only
        PhoneStorage.photo(camera, "IMG_2023-07-14_10-20-32.jpg", null);      // in format 0: to number only
        PhoneStorage.photo(camera, "20230714_102033.jpg", null);              // dated, not in format: both
        PhoneStorage.photo(camera, "2023-07-14_10-20-34.jpg", null);          // dated, not in format: both
        PhoneStorage.photo(camera, "holiday.jpg", null);                      // no date: both
        PhoneStorage.photo(new File(tmp.getRoot(), "DCIM/Other"), "DSC_0009.jpg", null); // not a camera folder
        // Expected counts: to dates, the two DSC files, the two dated names not in format 0 and
        // holiday.jpg make 5. To numbers, the format-0 name, those two dated names and holiday.jpg
        // make 4. DCIM/Other counts for neither.
        renamephotos app = start(true);
        assertEquals("5 files can be renamed to dates.", text(app, R.id.TextView_num_to_date));
        assertEquals("4 files can be renamed to numbers.", text(app, R.id.TextView_date_to_num));
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        renamephotos app = start(true);
        NavigationView nav = app.findViewById(R.id.nav_view);
        ShadowActivity shadow = shadowOf(app);

        // Help opens first_start_activity and About opens helpActivity; the started intents are
        // read back in launch order.
        nav.getMenu().performIdentifierAction(R.id.action_help, 0);
        assertEquals(first_start_activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        nav.getMenu().performIdentifierAction(R.id.action_about, 0);
        Intent about = shadow.getNextStartedActivity();
        assertEquals(helpActivity.class.getName(), about.getComponent().getClassName());
        // helpActivity is built from the captured intent to check its text, and it reads
        // renamephotos.appContext from the app that is still running.
        helpActivity help = Robolectric.buildActivity(helpActivity.class, about).setup().get();
        String aboutText = text(help, R.id.Text_Popis);
        // 1.0 and 1 are the version name and code this test build reports.
        assertTrue(aboutText, aboutText.startsWith(app.getString(R.string.message_text_About) + " 1.0\n"));
        assertTrue(aboutText, aboutText.contains(app.getString(R.string.gdpr) + "\n" + app.privacy_policy_url + "?ln="));
        assertTrue(aboutText, aboutText.endsWith("&v=1&vn=1.0"));

        nav.getMenu().performIdentifierAction(R.id.select_files_to_computer, 0);
        // This item opens a store page through the market: scheme.
        assertEquals(Uri.parse("market://details?id=com.example.filestocomputer"), shadow.getNextStartedActivity().getData());

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());

        assertFalse(app.isFinishing());
        // This item finishes the main activity.
        nav.getMenu().performIdentifierAction(R.id.importImagesMenuFunction, 0);
        assertTrue(app.isFinishing());
    }

    @Test
    public void backClosesDrawerLeavesSetupWithRescanThenFinishes() throws Exception {
        renamephotos app = start(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        DrawerLayout drawer = app.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only starts closing the open drawer.
        app.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        for (int i = 0; i < 60; i++) { // frames of the closing slide (nothing draws the window here)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(app.isFinishing());

        app.onOptionsItemSelected(((Toolbar) app.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_setup));
        assertFalse(visible(app, R.id.Layout_storage_info));
        PhoneStorage.photo(camera, "DSC_0001.jpg", "2023:07:14 10:20:30"); // found only by a new scan
        // With setup open, back returns to the main view and starts a rescan instead of finishing,
        // so the photo added meanwhile is counted and info_num_to_date_a shows.
        app.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(app.isFinishing());
        waitScan(app);
        assertTrue(visible(app, R.id.Layout_storage_info));
        assertEquals(app.getString(R.string.info_num_to_date_a), text(app, R.id.TextView_num_to_date));

        // With nothing open, back finishes the activity.
        app.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(app.isFinishing());
    }
}

/*
 * Tests the rules behind renaming in isolation: date parsing and format checks on renamephotos,
 * the names that PhotoFile builds, renameFile on plain files, reply parsing in AdConfigTask, and
 * tree picking through ContentBridge. setUp sets the two SimpleDateFormat statics that the date
 * helpers use, so tests that never start an activity still have them. Tests that need a context
 * call start, which grants notifications first so that no prompt dialog is left on screen. The
 * picking test serves storage without a picked DCIM folder and feeds picker results straight into
 * the result callback. It then reads the persisted grants back from the ContentResolver.
 */
package cz.zalrazo.renamephotos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.activity.result.ActivityResult;

import com.android.externalstorage.ExternalStorageProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/** The rules the rename jobs rest on: date names, formats, paths, renaming, server replies, picking. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * GregorianCalendar months count from zero, so 6 is July. The value is 2023-07-14 10:20:30 in
     * the local time zone, in milliseconds.
     */
    private static final long JULY_14 = new GregorianCalendar(2023, 6, 14, 10, 20, 30).getTimeInMillis();

    @Before
    public void setUp() {
        PhoneStorage.freshProcess();
        // as renamephotos.onCreate creates them
        renamephotos.exifFormat = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault());
        renamephotos.nongoogleFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());
    }

    @Test
    public void dateIsReadFromNamesAndExifText() {
        assertEquals(JULY_14, renamephotos.getDateFromFileName("IMG_20230714_102030.jpg"));
        assertEquals(JULY_14, renamephotos.getDateFromFileName("2023-07-14_10-20-30.jpg"));
        // EXIF text with colons parses to the same instant as both file-name forms above.
        assertEquals(JULY_14, renamephotos.getDateFromFileName("2023:07:14 10:20:30"));
        assertEquals(0, renamephotos.getDateFromFileName("DSC_0001.jpg"));
        assertEquals(0, renamephotos.getDateFromFileName(null));
        // A hyphen between the date and the time, instead of an underscore, is not accepted and
        // gives 0.
        assertEquals(0, renamephotos.getDateFromFileName("20230714-102030"));
    }

    @Test
    public void builtNamesAreInTheirOwnFormat() {
        PhotoFile photo = photo("DSC_0001.JPG", true);
        for (int format = 0; format <= 2; format++) {
            // Round trip: the name built for each format 0 to 2 is recognised in that same format;
            // the name is also the assertion message.
            assertTrue(photo.buildNewName(format, 0), renamephotos.isFileNameInFormat(photo.buildNewName(format, 0), format));
        }
        assertTrue(renamephotos.isFileNameInFormat("VID_2023-07-14_10-20-30.mp4", 0));
        assertFalse(renamephotos.isFileNameInFormat("2023-07-14_10-20-30.jpg", 0));
        // Format 3 accepts PXL_ followed by nine digits after the second underscore and refuses
        // the IMG_ form.
        assertTrue(renamephotos.isFileNameInFormat("PXL_20230714_102030123.jpg", 3));
        assertFalse(renamephotos.isFileNameInFormat("IMG_20230714_102030.jpg", 3));
        assertFalse(renamephotos.isFileNameInFormat("20230714_102030.jpg", 1));
        assertFalse(renamephotos.isFileNameInFormat("2023-07-14_10-20-30.jpg", 2));
    }

    @Test
    public void documentPathBecomesVolumePath() {
        assertEquals("/DCIM/Camera/a.jpg", renamephotos.toRelativePath("/tree/primary:DCIM/document/primary:DCIM/Camera/a.jpg"));
        // The document part is used whether or not it is percent-encoded; the path after
        // "primary:" comes back with a leading slash.
        assertEquals("/DCIM/Camera/a.jpg", renamephotos.toRelativePath("/tree/primary%3ADCIM/document/primary%3ADCIM%2FCamera%2Fa.jpg"));
    }

    @Test
    public void newNamesPerFormat() {
        PhotoFile image = photo("DSC_0001.JPG", true);
        // Format 0 puts IMG_ in front of standardName and writes the extension in lower case, so
        // ".JPG" becomes ".jpg".
        assertEquals("IMG_2023-07-14_10-20-30.jpg", image.buildNewName(0, 0));
        // A counter of 2 appends "_2" to the name for format 1.
        assertEquals("2023-07-14_10-20-30_2.jpg", image.buildNewName(1, 2));
        assertEquals("20230714_102030.jpg", image.buildNewName(2, 0));
        assertFalse(image.buildNewName(3, 0).startsWith("IMG_"));
        PhotoFile video = photo("MOV_0001.MP4", false);
        // When useImgPrefix is false, format 0 adds no prefix; a counter of 1 gives "_1", and
        // ".MP4" becomes ".mp4".
        assertEquals("2023-07-14_10-20-30_1.mp4", video.buildNewName(0, 1));
        video.sequenceNumber = 42;
        // sequenceNumber 42 is padded to six digits.
        assertEquals("000042.mp4", video.buildSequenceName(0));
    }

    @Test
    public void renameFileOnPlainFiles() throws Exception {
        renamephotos app = start();
        File folder = tmp.newFolder("Camera");
        File a = PhoneStorage.photo(folder, "a.jpg", null);
        File taken = PhoneStorage.photo(folder, "c.jpg", null);
        byte[] takenBytes = Files.readAllBytes(taken.toPath());
        // Set to true as during a batch; renameFile is then tried with it set to false further
        // down.
        app.renaming = true;

        assertTrue(renamephotos.renameFile(app, null, a, "a.jpg", "b.jpg"));
        File b = new File(folder, "b.jpg");
        assertTrue(b.exists() && !a.exists());

        // Renaming to a name that already exists fails, and both the source and the existing file
        // are left as they were.
        assertFalse(renamephotos.renameFile(app, null, b, "b.jpg", "c.jpg"));
        assertTrue(b.exists());
        assertArrayEquals(takenBytes, Files.readAllBytes(taken.toPath()));

        app.renaming = false; // stopped
        // With renaming false, renameFile still returns true but renames nothing: b.jpg remains
        // and d.jpg is never created.
        assertTrue(renamephotos.renameFile(app, null, b, "b.jpg", "d.jpg"));
        assertTrue(b.exists() && !new File(folder, "d.jpg").exists());
    }

    @Test
    public void infoServerReplyIsParsed() throws Exception {
        renamephotos app = start();
        renamephotos.lastServiceRequest = 100;
        // Entries with a third ":1" part are ignored, so ads stay off and the timestamp stays at
        // 100.
        new AdConfigTask(app).onPostExecute("show_adInterstitial:true:1;new_time_stamp:200:1");
        assertFalse(renamephotos.adsEnabled);
        assertEquals(100, renamephotos.lastServiceRequest);

        new AdConfigTask(app).onPostExecute("show_adInterstitial:true;new_time_stamp:300");
        assertTrue(renamephotos.adsEnabled);
        assertEquals(300, renamephotos.lastServiceRequest);

        // A timestamp that is not a number leaves the stored value at 300.
        new AdConfigTask(app).onPostExecute("new_time_stamp:soon");
        assertEquals(300, renamephotos.lastServiceRequest);
    }

    @Test
    public void pickedTreesBeyondPrimaryDcim() throws Exception {
        File root = tmp.newFolder("phone");
        new File(root, "DCIM/Camera").mkdirs();
        PhoneStorage.serve(root, false);
        renamephotos app = start();
        // With DCIM not picked, starting the app shows a dialog, which is kept to tell it apart
        // from the refusal shown later.
        PhoneStorage.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog selectDcim = ShadowDialog.getLatestDialog();
        ContentResolver resolver = app.getContentResolver();
        Uri sdRoot = tree("1234-5678:");
        // Two trees on volume 1234-5678: its root, and its DCIM folder.
        Uri sdDcim = tree("1234-5678:DCIM");

        // the removable volume's root without a DCIM folder is refused
        pick(app, sdRoot);
        assertNull(app.dir);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused != selectDcim && refused.isShowing());
        assertTrue(persisted(resolver).isEmpty());

        pick(app, sdDcim);
        assertEquals(List.of(sdDcim), persisted(resolver));

        // a different tree replaces the earlier grant
        pick(app, PhoneStorage.dcimTree());
        // Only the new tree is listed, so the grant for the earlier tree has been released.
        assertEquals(List.of(PhoneStorage.dcimTree()), persisted(resolver));
    }

    private static PhotoFile photo(String name, boolean image) {
        PhotoFile photo = new PhotoFile();
        photo.file = new File(name);
        photo.useImgPrefix = image;
        photo.standardName = "2023-07-14_10-20-30";
        photo.expertName = "2023-07-14_10-20-30";
        photo.profiName = "20230714_102030";
        return photo;
    }

    private static renamephotos start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Notifications are granted before setup so the permission prompt does not appear.
        return Robolectric.buildActivity(renamephotos.class, PhoneStorage.launcher()).setup().get();
    }

    private static Uri tree(String id) {
        return DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, id);
    }

    // as the system picker answers, through the app's own result callback
    private static void pick(renamephotos app, Uri tree) throws InterruptedException {
        // Request code 0; the picked tree is delivered as the data of an OK result.
        new ContentBridge(app, 0).onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().setData(tree)));
        // The always-true condition leaves idleUntil's own idling as the only effect before the
        // assertions.
        PhoneStorage.idleUntil(() -> true);
    }

    private static List<Uri> persisted(ContentResolver resolver) {
        List<Uri> uris = new ArrayList<>();
        for (UriPermission permission : resolver.getPersistedUriPermissions()) uris.add(permission.getUri());
        return uris;
    }
}

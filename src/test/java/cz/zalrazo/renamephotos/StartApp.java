/*
 * Serves the -Dstorage folder with DCIM counted as picked, starts the main activity with the
 * launch intent and waits for the first scan. It then idles the main looper before drawing the
 * decor view into a bitmap, because the bitmap size comes from the laid-out window.
 */
package cz.zalrazo.renamephotos;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric (its host here) on the folder given as -Dstorage=DIR (DIR/DCIM
 * is the phone's DCIM folder, already picked), waits for the first scan, writes a picture of the
 * window to -Dpicture=FILE and prints the main screen's two result texts. The name keeps it out of
 * the normal test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without -Dstorage, getProperty returns null and new File(null) throws
        // NullPointerException, so the property is required.
        PhoneStorage.serve(new File(System.getProperty("storage")).getAbsoluteFile(), true);
        renamephotos app = Robolectric.buildActivity(renamephotos.class, PhoneStorage.launcher()).setup().get();
        PhoneStorage.waitForScan(app);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lets the next frames lay the window out
        View decor = app.getWindow().getDecorView();
        // The qualifiers give xhdpi, twice the base density, so 360×640 dp becomes a
        // 720×1280-pixel bitmap. A window not yet laid out would have width 0, and createBitmap
        // would throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Without -Dpicture, the file is renamephotos.png in the working directory.
        File picture = new File(System.getProperty("picture", "renamephotos.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Numbers to dates: " + ((TextView) app.findViewById(R.id.TextView_num_to_date)).getText());
        System.out.println("Dates to numbers: " + ((TextView) app.findViewById(R.id.TextView_date_to_num)).getText());
        System.out.println("Picture: " + picture);
    }
}

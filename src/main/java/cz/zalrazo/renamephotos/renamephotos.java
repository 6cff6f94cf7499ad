package cz.zalrazo.renamephotos;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.WindowCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;
import org.apache.tika.Tika;

/**
 * The activity is its own navigation-drawer listener, so every drawer menu tap arrives in
 * onNavigationItemSelected.
 */
public class renamephotos extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * onCreate sets both instance and appContext to this, so after a recreate they refer to the
     * newest activity; static helpers use them as their Context.
     */
    static public renamephotos instance;
    /**
     * Shared by every scan: scanFile sets it to false and the scanner callback sets it to true.
     * renameFile polls it for a bounded time instead of blocking on the scan.
     */
    static public Boolean scanFinished=false;
    static public renamephotos appContext=null;

    public static long mLastClickTime = 0;

    /**
     * Filled from the package info in onCreate; if that lookup fails they keep 0 and the empty
     * string.
     */
    static public int versionCode=0;
    static public String versionName="";

    /**
     * Stays null when Firebase setup throws, and startAnalytics checks for null, so events are
     * then dropped without error.
     */
    static public FirebaseAnalytics analytics=null;

    /**
     * Both are read from resource booleans. isTablet decides whether the screen may rotate, and
     * isDarkTheme picks the menu icon variants in onResume.
     */
    static public boolean isTablet=false; //  je telefon nebo tablet
    static public boolean isDarkTheme=false; // tmavý motiv

    /**
     * loadBunnerConsentForm sends the config request only when this is above zero. onDestroy logs
     * the exact count below 10 and the letter N from 10 upwards.
     */
    public static long positiveActions=0;
    /**
     * Ids of the info-server messages already shown, joined by ';'.
     */
    public static String shownMessageIds="";
    /**
     * Kept in seconds, not milliseconds: loadBunnerConsentForm compares it with
     * currentTimeMillis()/1000 and sets it to that value when it is still zero.
     */
    public static long lastServiceRequest=0;
    /**
     * Milliseconds of the very first start, recorded once.
     */
    public static long lastAdShownTime=0;
    /**
     * The rating dialog is offered once positiveActions passes this, unless the review was already
     * requested (reviewRequested).
     */
    public static long ratingThreshold=3;
    public static boolean reviewRequested=false;
    public static boolean adResumed1=false, adResumed2=false;
    public static int banner_frequency=1;
    public static boolean showBanner=false;
    public static boolean adsEnabled=false;
    /**
     * showInterstitialAd treats this as the divisor of its random draw and raises negative values
     * to 0 before use.
     */
    public static int ad_frequency=1;

    /**
     * The banner view. loadBanner destroys and recreates it, and onPause, onResume and onDestroy
     * pause, resume and destroy it.
     */
    static public AdView ad=null;
    /**
     * Cleared at the start of every showInterstitialAd call and again when loading throws.
     */
    static public InterstitialAd interstitialAd=null;
    /**
     * Set to true in onResume and to false at the start of the notification logic in onPause.
     */
    public static Boolean resumed=true;
    /**
     * -1 means not read yet. getConsentInfo then loads it from the preference key
     * Length_of_consent and compares it with the current time in milliseconds.
     */
    public static long minimalAdTime=-1;
    /**
     * Stored in onCreate so that onPause and onResume can clear and set the keep-screen-on flag.
     */
    public static Window window=null;
    /**
     * Built in onCreate with the default locale. getDateFromFileName and isFileNameInFormat
     * dereference these formats, so both helpers need onCreate to have run first.
     */
    public static SimpleDateFormat exifFormat=null;
    public static SimpleDateFormat nongoogleFormat=null;
    /**
     * showSetupDialogs chooses the format icon and label only for the values 0 to 3; any other
     * value leaves them as they are.
     */
    public static int typ_formatu =0; //0 = Standard, 1 = Expert, 2 = Profi, 3 = Pixel
    /**
     * Cleared the first time showSetupDialogs reaches its help block, so that block runs at most
     * once per process.
     */
    public static Boolean showHelp=true;

    /**
     * Obtained in onCreate. Notification id 123 is shared between notify in onPause and cancel in
     * cancelNotification.
     */
    static public NotificationManager notifyManager=null;

    /**
     * Three localized texts under the fixed keys Total, Loading_text and finished_title, filled
     * once in onCreate.
     */
    static public HashMap<String,String> strings=null;

    /**
     * Cleared by shareApp, so it records that a share chooser has been opened.
     */
    static public boolean isshareDialog=true;
    static public androidx.appcompat.app.AlertDialog share_dialog=null;
    public static androidx.appcompat.app.AlertDialog.Builder share_dialogBuilder=null;

    public static final SortComparator displayNameOrder=new SortComparator(4);

    /**
     * Each cached path has a flag that the getter sets before it computes. A null result is
     * therefore cached as well and never looked up again.
     */
    public String cachedSdCardStoragePath=null;
    public Boolean sdCardStoragePathCached=false;
    public String cachedPrimaryStoragePath=null;
    public Boolean primaryStoragePathCached=false;

    public NavigationView navigationView = null;

    public final String GET_INFO_URL ="https://apps.example/app_renamephotos/get_info.php";
    public final String privacy_policy_url ="https://privacy.example/privacy_policy.php";

    public long startTime=0;

    public final String[] screenNames={"Normal","Select_SD_Karty","Make_move","Make_move_finish_dialog",
        "Make_move_error_skip_dialog","Hodnoceni_na_GooglePlay","Notification_Auto","Notification_Menu",
        "Welcome","Help","GDPR"
    };

    /**
     * Logged by onDestroy as the screen the user was on.
     */
    public String currentScreen="Normal";

    /**
     * A single space by default and an empty string for Chinese UI languages. showSetupDialogs
     * replaces the newlines in the folder-picker title with it before wrapping the title by words.
     */
    public String RIENomezereplace="";

    /**
     * True while a batch runs. The Stop button, onDestroy and a failed rename clear it, and
     * renameFile checks it before touching any file.
     */
    public Boolean renaming=false;
    /**
     * Direction of the current batch, true for number-to-date. It also chooses the title of the
     * progress notification in onPause.
     */
    public Boolean numToDate=false;

    public String telphonename="";
    public String telphoneModel="";

    public String externalStoragePath=null;
    /**
     * Package of the store that installed the app, sent with the info request.
     */
    public String installerPackage=null;

    public final ArrayList<String> jmenoSouboruRDEGasKlic=new ArrayList<>();

    /**
     * The picked document tree, or null until a persisted grant or the picker gives one. Its
     * tertiary field holds the document Uri, which showSetupDialogs casts and checks.
     */
    public ResourceHolder dir =null; //this is a directory
    /**
     * Decides whether the SD-card row appears in the setup layout. Pressing the internal-memory
     * toggle clears it.
     */
    public boolean externalStoragePresent=false;
    public boolean isvybranneTELFONNAME=false;
    public FrameLayout ad_container=null;
    /**
     * getConsentInfo clears it and the GDPR menu item sets it.
     */
    public boolean getConsentCalled=false;
    /**
     * True when GDPR applies to this user; the consent form is then offered again from the menu.
     */
    public boolean consentRequested=false;
    public Object consentForm=null;
    public final long referenceDate=1471228928L;
    /**
     * One week in milliseconds: 7 × 24 × 3600 × 1000 = 604 800 000.
     */
    public final long OneWeek=604800000L;
    /**
     * The one-shot gate of loadBunnerConsentForm. It is true after onCreate and is cleared just
     * before the config request is considered.
     */
    public boolean adwasSendRequest =true;

    /**
     * showSetupLayout shows the refresh row only while this is false. The Stop button sets it to
     * true, and showSetupDialogs and onPause set it back to false.
     */
    public boolean refresh_page=true;
    public ConsentInformation consentInformation=null;

    /**
     * Emptied, and their counters zeroed, in onCreate.
     */
    public HashMap<String,Object> dateToNumPhotos=null;
    public HashMap<String,Object> numToDatePhotos=null;

    public int numToDateCount=0;
    public int dateToNumCount=0;

    public TextView textpopisek2=null;
    public TextView textpopisek1=null;
    public TextView textpopisek3=null;
    public TextView textpopisek4=null;
    public ImageButton button1=null;
    public ImageButton button2=null;
    public final HashMap<Long,Object> photosByTimestamp=new HashMap<>();

    public ToggleButton button_internal_memory=null;
    public ToggleButton button_sd_card=null;

    /**
     * Four entries with ids 0 to 3, in the same order as the values of typ_formatu, shown by the
     * setup list.
     */
    public ArrayList<MojeObjekty> typy_formatu=null;
    public CustomAdapter SpinnerAdapter=null;

    public ImageButton button_setup_ok=null;

    public View mAlertView1=null;
    public TextView progresDialog_TitleText=null;
    public TextView progresDialog_f1=null;
    public TextView progresDialog_f2=null;
    public TextView progresDialog_f3=null;
    public ProgressBar progresDialogProgressBar=null;

    /**
     * Built once in onCreate and reused for every batch. It cannot be cancelled, so only its Stop
     * and Minimize buttons close it.
     */
    public AlertDialog progressDialog=null;
    public AlertDialog.Builder progressDialogBuilder=null;
    public AlertDialog setAutoRawFotos=null;
    public AlertDialog.Builder setAutoRawFotosBuilder=null;
    public View setAutoRawFotosView=null;
    public TextView setAutoRawFotosTitle=null;
    public TextView setAutoRawFotosMassage=null;

    public AlertDialog finishDialog=null;
    public AlertDialog.Builder finishDialogBuilder=null;
    public View finishDialogView=null;
    public TextView finishDialogTextTitle=null;
    public TextView finishDialogTextMassage=null;

    public Boolean showSetup=false;
    public NotificationCompat.Builder notification=null;

    /**
     * Lower-cased names already used in the current folder. renameFile looks a target up here and
     * updates the list so two files in one batch do not get the same name.
     */
    public ArrayList<String> takenNames=null;
    public TextView textpopisekPopup=null;
    public ProgressBar progressBarPopUp=null;
    /**
     * Chooses whether renameFile prefixes relative document paths with the primary storage root or
     * the SD-card root.
     */
    public boolean button_internal_memory_selected=false;

    public androidx.appcompat.app.AlertDialog.Builder new_dialog_progress=null;
    public androidx.appcompat.app.AlertDialog new_dialog_progress_alert=null;

    /**
     * Picker results from activityLauncher go to a ContentBridge created with 0.
     * requestPermissionLauncher ignores its result.
     */
    public ActivityResultLauncher<Intent> activityLauncher=null;
    public ActivityResultLauncher<Intent> requestPermissionLauncher=null;

    /**
     * Looks up a storage root through hidden platform internals: it reads the static field
     * sCurrentUser of Environment and calls getExternalDirsForApp on it. Where those members are
     * missing or blocked, the exception is printed and null is returned, so the callers move on to
     * their next lookup. The returned path can end in an app-specific Android/data folder, which
     * both path getters cut off.
     */
    public static String getExternalStoragePath(boolean mRemovable) {
        try {
            Field sCurrentUser = Environment.class.getDeclaredField("sCurrentUser");
            sCurrentUser.setAccessible(true);
            Object userEnvironment=sCurrentUser.get(null);
            Object[] extDirs = (Object[]) Class.forName("android.os.Environment$UserEnvironment")
                .getDeclaredMethod("getExternalDirsForApp").invoke(userEnvironment);
            for (int i = 0; i < extDirs.length; ++i) {
                // return the first external storage with the wanted removability
                if(mRemovable==Environment.isExternalStorageRemovable((File) extDirs[i])) {
                    return ((File) extDirs[i]).getPath();
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Calls StorageManager.getVolumeList through reflection and checks getPath and isRemovable on
     * each volume. Volumes with a null path, a path that does not exist or the path /dev/null are
     * skipped. The four reflection exceptions are printed and turned into null.
     */
    public static String getVolumeListPath(renamephotos appContext, boolean mRemovable) {
        StorageManager storageManager = (StorageManager) appContext.getSystemService(Context.STORAGE_SERVICE);
        try {
            Class<?> StorageVolumeClass=Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath=StorageVolumeClass.getMethod("getPath");
            Method isRemovable=StorageVolumeClass.getMethod("isRemovable");

            Object getVolumeListobject = getVolumeList.invoke(storageManager);
            int length=Array.getLength(getVolumeListobject);

            String path=null;
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(getVolumeListobject, i);
                String resultPath=(String) getPath.invoke(storageVolumeElement);
                boolean resultisRemovable=(Boolean) isRemovable.invoke(storageVolumeElement);

                File resultFile;
                if (resultPath!=null) resultFile=new File(resultPath);
                else resultFile=null;

                if ((resultFile!=null)
                    && (resultFile.exists())
                    && (!resultPath.equals("/dev/null"))
                    && (mRemovable==resultisRemovable)
                ) {
                    // There is no break, so a later match overwrites an earlier one and the last
                    // matching volume in the list wins.
                    path=resultPath;
                }
            }
            return path;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * API 30 lookup through StorageVolume.getDirectory. The path==null test makes the first
     * matching volume win. If either system service is null, the method returns null without
     * looking at any volume.
     */
    @TargetApi(Build.VERSION_CODES.R)
    public static String getStorageVolumePath(renamephotos appContext, boolean mRemovable) {
        StorageStatsManager mStats = (StorageStatsManager) appContext.getSystemService(Context.STORAGE_STATS_SERVICE);

        try {
            StorageManager sm = (StorageManager) appContext.getSystemService(Context.STORAGE_SERVICE);
            if (sm != null && mStats != null) {
                String path = null;
                for (final StorageVolume volume: sm.getStorageVolumes()) {
                    if ((volume.getDirectory() != null)&&(volume.isRemovable()==mRemovable)&&(path==null)) {
                        path = volume.getDirectory().getPath();
                    }
                }
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Turns a document path into a path below its volume root. For
     * "/tree/primary%3ADCIM/document/primary%3ADCIM%2FCamera%2Fa.jpg", the encoded colons and
     * slashes are decoded, the text after the last colon is "DCIM/Camera/a.jpg", and the result is
     * "/DCIM/Camera/a.jpg". A path without a colon is used whole.
     */
    public static String toRelativePath(String fullPath) {
        String sucPath="";

        fullPath = fullPath.replace("%3A", ":");
        fullPath = fullPath.replace("%2F", File.separator);

        String[] array=fullPath.split(":");
        if(array.length>0) {
            String[] array1=array[array.length-1].split(File.separator);
            if(array1.length>0) {
                for(int i=0; i<array1.length; i++) {
                    sucPath=sucPath + File.separator + array1[i];
                }
            }
        }

        // When the text after the colon starts with a slash, the first split part is empty and the
        // join produces a double slash; this replace collapses it.
        return sucPath.replace(File.separator+File.separator,File.separator);
    }

    // reads a date (8 digits) and a time (6 digits) from a file name
    public static long getDateFromFileName(String fileName) {
        if (fileName != null) {
            String[] parts = fileName.replace(" ", "@").replace(".", "@").replace("_", "@").replace(":", "")
                .replace("-", "").split("@");
            // A name without any separator gives a single part and ends with 0.
            if (parts != null && parts.length > 1) {
                String datePart = null;
                String timePart = null;
                for (int i = 0; i < parts.length; i++) {
                    // Only the first part of each length is tried. If that part is not a date or
                    // time, parsing fails, the exception is printed and the method returns 0.
                    if (datePart == null && parts[i].length() == 8) {
                        datePart = parts[i];
                    }
                    if (timePart == null && parts[i].length() == 6) {
                        timePart = parts[i];
                    }
                }
                if (datePart != null && timePart != null) {
                    try {
                        Date date = exifFormat.parse(datePart + " " + timePart);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        return cal.getTimeInMillis();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return 0L;
    }

    /**
     * The authority of the platform's external-storage documents provider, the only provider whose
     * tree ids these checks understand.
     */
    static public boolean isExternalStorageUri(Uri uri){
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * True only for the DCIM root of the primary volume: the tree id must contain "primary" and
     * end with ":DCIM", plainly or percent-encoded. So "primary:DCIM" matches, while
     * "primary:DCIM/Camera" and a DCIM folder on another volume do not.
     */
    static public boolean isPrimaryDCIM(Uri uri){
        String uriId=DocumentsContract.getTreeDocumentId(uri);
        return (isExternalStorageUri(uri)&&DocumentsContract.getTreeDocumentId(uri).contains("primary")&&(uriId.endsWith(":DCIM")||uriId.endsWith("%3ADCIM")));
    }

    /**
     * Any installed package counts. The lookup throws NameNotFoundException for a missing one, and
     * that becomes false.
     */
    public static boolean isPackageInstalled(renamephotos context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException  e) {
            return false;
        }
    }

    /**
     * The mirror of isPrimaryDCIM: the same DCIM-root test, but the tree id must not contain
     * "primary".
     */
    static public boolean isSdCardDCIM(Uri uri){
        String uriId=DocumentsContract.getTreeDocumentId(uri);
        return (isExternalStorageUri(uri)&&!DocumentsContract.getTreeDocumentId(uri).contains("primary")&&(uriId.endsWith(":DCIM")||uriId.endsWith("%3ADCIM")));
    }

    // checks whether a file name (without extension) is already in the given format
    public static boolean isFileNameInFormat(String fileName, int format) {
        int dot = fileName.lastIndexOf(".");
        if (dot != -1) {
            fileName = fileName.substring(0, dot);
        }
        if (format == 0) {
            if (!fileName.startsWith("IMG_") && !fileName.startsWith("VID_")) {
                return false;
            }
            fileName = fileName.substring(4);
        }
        if (format == 3) {
            if (!fileName.startsWith("PXL_")) {
                return false;
            }
            fileName = fileName.substring(4);
        }
        // DateFormat.parse(String) may stop before the end of the text, so extra text after a
        // valid date, such as a counter suffix, does not make the check fail.
        String dateText = fileName.replace("_", " ");
        try {
            if (format == 0 || format == 1) {
                nongoogleFormat.parse(dateText);
            }
            if (format == 2) {
                exifFormat.parse(dateText);
            }
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public static void checkFilePrefix(String fileName) {
        String upper = fileName.toUpperCase();
        if (!upper.startsWith("IMG") && !upper.startsWith("VID") && !upper.startsWith("DSC")) {
            upper.startsWith("MOV");
        }
    }

    /**
     * Lower-case hex MD5 of the string's bytes in the default charset, always 32 characters long.
     * It returns the empty string if MD5 is not available.
     */
    public static String md5(String value) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance( "MD5" );
            digest.update(value.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for ( int i = 0; i < messageDigest.length; i++ ) {
                // The 0xFF mask maps negative bytes to 0 to 255, so byte -1 gives "ff" and not
                // "ffffffff". The padding loop turns 0x0a into "0a".
                String h = Integer.toHexString( 0xFF & messageDigest[i] );
                while ( h.length() < 2 )
                    h = "0" + h;
                hexString.append( h );
            }
            return hexString.toString();

        } catch ( NoSuchAlgorithmException e ) {
            return "";
        }
    }

    /**
     * On Android 13 and later the notification is cancelled only when POST_NOTIFICATIONS is
     * granted. It relies on appContext, so it must not run before onCreate.
     */
    public static void cancelNotification() {
        int sdk=Build.VERSION.SDK_INT;
        if (
            sdk<Build.VERSION_CODES.TIRAMISU||
                (sdk>=Build.VERSION_CODES.TIRAMISU&&ActivityCompat.checkSelfPermission(appContext , Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED)){
            if (notifyManager!=null) notifyManager.cancel(123);
        }
    }

    /**
     * Asynchronous: it returns right after connect(), and scanFinished turns true later in
     * onScanCompleted, which also disconnects. If the connection throws, the exception is
     * swallowed and scanFinished stays false, so a waiting caller just runs out its polling time.
     * The loop runs exactly once.
     */
    static public void scanFile(renamephotos context, String sou, String typ, String jmeno) {
        scanFinished=false;
        int iterations=1;
        for(int i=0; i<iterations; i++){

            // A one-element array lets the anonymous client reach the connection, which is only
            // created after the client exists.
            MediaScannerConnection[] mMs = new MediaScannerConnection[1];
            try {
                MediaScannerConnection.MediaScannerConnectionClient mMsCc=new MediaScannerConnection.MediaScannerConnectionClient(){

                    @Override
                    public void onMediaScannerConnected() {
                        mMs[0].scanFile(sou, typ);
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        scanFinished=true;
                        mMs[0].disconnect();
                    }

                };
                mMs[0] =new MediaScannerConnection(context, mMsCc);
                mMs[0].connect();

            } catch (Exception e) {
            }
        }
    }

    /**
     * From API 24 the legacy HTML mode is passed explicitly; older versions use the
     * single-argument call.
     */
    static public Spanned fromHtmlText(String stringFromHtml ) {
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(stringFromHtml,Html.FROM_HTML_MODE_LEGACY);
        }
        else {
            spanned = Html.fromHtml(stringFromHtml);
        }
        return spanned;
    }

    /**
     * Clears the dialog texts, shows the progress dialog, sets the title for the chosen direction
     * and starts RenameTask. The thread-pool executor is used because the other tasks here run
     * with execute() on the serial executor, and the batch would otherwise have to wait behind
     * them.
     */
    public static void startRenaming(renamephotos activity, boolean toDate) {
        activity.refresh_page=false;
        startAnalytics("MakeMove","RenamePhotos", toDate ? "NUM TO DATE" : "DATE TO NUM");
        activity.renaming=true;
        activity.numToDate=toDate;
        activity.progresDialog_TitleText.setText("");
        activity.progresDialog_f1.setText("");
        activity.progresDialog_f2.setText("");
        activity.progresDialog_f3.setText("");
        activity.progresDialogProgressBar.setMax(0);
        activity.progresDialogProgressBar.setMax(100);
        activity.progressDialog.show();
        if (activity.numToDate) {
            activity.progresDialog_TitleText.setText(R.string.please_wait_rename_num_to_date);
        } else {
            activity.progresDialog_TitleText.setText(R.string.please_wait_rename_date_to_num);
        }
        new RenameTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // renames a document or a local file and lets the media scanner know about the old and the new path
    public static boolean renameFile(renamephotos activity, DocumentFile document, File file, String oldName, String newName)
            throws InterruptedException {
        // Renames one file for the running batch. When renaming has been cleared (Stop button or
        // onDestroy) or the name is unchanged, nothing is touched and true is returned. False
        // means the target name was already taken, either listed in takenNames or, for
        // plain files, present on disk, or that the rename failed. A failed rename drops the new
        // name again and clears renaming, so the batch stops instead of retrying other names.
        boolean isRenaming = activity.renaming;
        boolean result = true;
        // A cleared renaming flag or an unchanged name skips all work and keeps the true result.
        if (isRenaming && !oldName.equals(newName)) {
            // i counts the 5 ms waits for the new-path scan, and j counts those for the old-path
            // scan.
            int i = 0;
            if (document != null) {
                try {
                    Uri oldUri = document.getUri();
                    // Names are recorded and looked up in lowercase, as in the plain-file branch. A
                    // blocked rename falls through to the false result at the end.
                    if (activity.takenNames.lastIndexOf(newName.toLowerCase()) <= -1) {
                        // Only the last occurrence of the old name is removed, so that name
                        // becomes free for a later file of the batch.
                        if (activity.takenNames.lastIndexOf(oldName.toLowerCase()) > -1) {
                            ArrayList<String> list = activity.takenNames;
                            list.remove(list.lastIndexOf(oldName.toLowerCase()));
                        }
                        activity.takenNames.add(newName.toLowerCase());
                        // The new path is rebuilt from the Uri returned here. A provider failure
                        // throws into the catch below, which undoes the list entry.
                        Uri newUri = DocumentsContract.renameDocument(appContext.getContentResolver(), oldUri, newName);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(newUri);
                        appContext.sendBroadcast(intent);
                        String oldPath;
                        String newPath;
                        // The file path is the chosen storage root plus the relative part of the
                        // document path, for example root R and "/DCIM/Camera/b.jpg" give
                        // R/DCIM/Camera/b.jpg.
                        if (activity.button_internal_memory_selected) {
                            oldPath = activity.getPrimaryStoragePath() + toRelativePath(oldUri.getPath());
                            newPath = activity.getPrimaryStoragePath() + toRelativePath(newUri.getPath());
                        } else {
                            oldPath = activity.getSdCardStoragePath() + toRelativePath(oldUri.getPath());
                            newPath = activity.getSdCardStoragePath() + toRelativePath(newUri.getPath());
                        }
                        File oldFile = new File(oldPath);
                        // Both the old and the new path are scanned, so the media index sees the
                        // removal as well as the new file.
                        scanFile(appContext, oldPath, document.getType(), newName);
                        // At most 40 × 5 ms, about 200 ms. After that the code continues whether
                        // or not the scan has reported back.
                        for (int j = 0; !scanFinished && j < 40; j++) {
                            Thread.sleep(5L);
                        }
                        broadcastScanFile(appContext, oldFile.getAbsolutePath());
                        File newFile = new File(newPath);
                        // The new file path is only derived, so it is scanned only if it really
                        // exists there.
                        if (newFile.exists()) {
                            scanFile(appContext, newFile.getAbsolutePath(), document.getType(), newName);
                            for (; !scanFinished && i < 40; i++) {
                                Thread.sleep(5L);
                            }
                            broadcastScanFile(appContext, newFile.getAbsolutePath());
                        }
                        return result;
                    }
                } catch (Exception e) {
                    activity.takenNames.remove(newName.toLowerCase());
                    activity.renaming = false;
                    return false;
                }
            } else {
                // A missing file, or one without a parent folder, is treated as nothing to do and
                // reported as success.
                if (file == null || !file.exists() || file.getParentFile() == null) {
                    return result;
                }
                File newFile = new File(file.getParentFile().getAbsolutePath(), newName);
                // This branch detects collisions only by checking the disk, not takenNames. An
                // existing target falls through to the false result.
                if (!newFile.exists()) {
                    if (activity.takenNames.lastIndexOf(oldName.toLowerCase()) > -1) {
                        ArrayList<String> list = activity.takenNames;
                        list.remove(list.lastIndexOf(oldName.toLowerCase()));
                    }
                    activity.takenNames.add(newName.toLowerCase());
                    String oldPath = file.getAbsolutePath();
                    String newPath = newFile.getAbsolutePath();
                    if (!file.renameTo(newFile)) {
                        activity.takenNames.remove(newName.toLowerCase());
                        activity.renaming = false;
                        return false;
                    }
                    File renamedFile = new File(newFile.getAbsolutePath());
                    String name = renamedFile.getName();
                    Uri uri = Uri.fromFile(renamedFile);
                    String mimeType = null;
                    try {
                        // Tika sniffs the type from the content. Errors and a generic octet-stream
                        // result leave mimeType null, so the extension lookup below decides.
                        mimeType = new Tika().detect(renamedFile);
                    } catch (IOException | NoSuchMethodError e) {}
                    if (mimeType != null && mimeType.toLowerCase().equals("apache tika")) {
                        mimeType = null;
                    }
                    String scanType = "application/octet-stream";
                    if (mimeType != null && mimeType.equals("application/octet-stream")) {
                        mimeType = null;
                    }
                    if (mimeType == null) {
                        if ("content".equals(uri.getScheme())) {
                            mimeType = activity.getContentResolver().getType(uri);
                        } else {
                            String extension = FilenameUtils.getExtension(renamedFile.getAbsolutePath()).toLowerCase();
                            int dot = name.lastIndexOf('.');
                            // If FilenameUtils yields an empty extension, the text after the last
                            // dot of the name is used, for example "jpg" for "b.jpg".
                            String ext = dot >= 0 && (extension == null || extension.trim().length() == 0)
                                    ? name.substring(dot + 1).toLowerCase() : extension;
                            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                        }
                    }
                    // With no type found at all, the scan uses application/octet-stream.
                    if (mimeType != null) {
                        scanType = mimeType;
                    }
                    if (oldPath != null) {
                        scanFile(appContext, oldPath, scanType, null);
                        for (int j = 0; !scanFinished && j < 40; j++) {
                            Thread.sleep(5L);
                        }
                        broadcastScanFile(appContext, oldPath);
                    }
                    if (newPath != null) {
                        scanFile(appContext, newPath, scanType, newName);
                        for (; !scanFinished && i < 40; i++) {
                            Thread.sleep(5L);
                        }
                        broadcastScanFile(appContext, newPath);
                    }
                    return result;
                }
            }
            // Reached when the target name is already taken, either in takenNames in the document
            // branch or on disk in the file branch.
            result = false;
        }
        return result;
    }

    /**
     * Refreshes banner and interstitial, then may send one AdConfigTask. That needs at least
     * one positive action and a connected network. adwasSendRequest is cleared before sending, so
     * later calls skip this part until it is set again. lastServiceRequest is in seconds; when
     * zero it is set to now.
     */
    public static void loadBunnerConsentForm(renamephotos activity){
        activity.loadBanner();

        showInterstitialAd();

        if(activity.adwasSendRequest &&(positiveActions >0)) {
            // The request is considered only when lastServiceRequest is zero or lies in the past,
            // in seconds.
            if((lastServiceRequest ==0)||(lastServiceRequest <System.currentTimeMillis()/1000)) {
                // The gate is cleared before the network check, so with no network no request is
                // sent and later calls skip it as well.
                activity.adwasSendRequest =false;
                if(lastServiceRequest ==0) {
                    lastServiceRequest = System.currentTimeMillis()/1000;
                }

                NetworkInfo activeNetwork = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
                if(activeNetwork != null && activeNetwork.isConnected()) {
                    new AdConfigTask(activity).execute();
                }
            }
        }
    }

    /**
     * Drops any previous interstitial and requests a new one only when adsEnabled is set. The odds
     * come from round(random × f) == 0, i.e. random × f < 0.5. So f = 0 always loads, f = 1 half
     * the time and f = 4 one time in eight, which is 1/(2f) for f ≥ 1. Negative values are clamped
     * to 0, and any exception just leaves no ad.
     */
    static public void showInterstitialAd() {
        try {
            interstitialAd=null;
            if(ad_frequency<0) ad_frequency=0;
            if(adsEnabled) {
                if((int) Math.round(0 + (Math.random() * (ad_frequency))) == 0) {
                    // Loading uses instance as its context, so it needs onCreate to have run; the
                    // result is reported to InterstitialCallback.
                    String adUnitId=appContext.getResources().getString(R.string.interstitial_ad_unit_id);
                    InterstitialAd.load(instance, adUnitId, new AdRequest.Builder().build(), new InterstitialCallback());
                }
            }
        }
        catch (Exception e){
            interstitialAd=null;
        }
    }

    /**
     * Sends the older scan-file broadcast for the path, in addition to the scanner connection that
     * scanFile uses.
     */
    public static void broadcastScanFile(renamephotos context, String path) {
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Reads two hex digits per character, so "4142" gives "AB". A trailing odd digit is ignored
     * because the loop stops at length-1, and a pair that is not hex throws NumberFormatException.
     */
    public static String hexToText(String hex){

        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();

        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for( int i=0; i<hex.length()-1; i+=2 ){

            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char)decimal);

            temp.append(decimal);
        }
        System.out.println("Decimal : " + temp.toString());

        return sb.toString();
    }

    /**
     * The event name is the category in lower case with spaces turned into underscores, so "Make
     * Move" becomes "make_move" and "MakeMove" becomes "makemove". A null message sends an empty
     * bundle, while an empty message is still stored under the key named by what.
     */
    static public void startAnalytics(String category, String what, String massage){

        if(analytics!=null) {
            Bundle bundle = new Bundle();
            if (massage != null) {
                bundle.putString(what, massage);
            }

            String event_name=category.toLowerCase().replace(" ","_");
            analytics.logEvent(event_name,bundle);
        }

    }

    /**
     * Tries each source in turn until one gives a path: API 30 volumes, the reflected volume list,
     * hidden Environment internals, then getExternalStorageDirectory. The result, null included,
     * is cached.
     */
    public final String getPrimaryStoragePath() {
        if(primaryStoragePathCached) return cachedPrimaryStoragePath;
        primaryStoragePathCached=true;

        String tempPath=null;

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) tempPath=getStorageVolumePath(appContext,false);

        if(tempPath==null) tempPath=getVolumeListPath(appContext,false);

        if(tempPath==null) tempPath=getExternalStoragePath(false);

        if(tempPath==null) tempPath=Environment.getExternalStorageDirectory().getAbsolutePath();

        // Reached only when every earlier lookup gave null. getExternalFilesDirs is polled up to
        // 10 times, with 100 ms of sleep after every call, so this can block the caller for about
        // a second.
        try {
            if (tempPath == null && appContext != null) {
                File[] files = null;
                int i = 0;
                while ((files == null || files.length == 0) && i < 10) {
                    try {
                        files = appContext.getExternalFilesDirs(null);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                    i++;
                }

                if (files != null && files.length >= 1) {
                    for (i = 0; i < files.length; i++) {
                        // Every non-removable app folder found replaces tempPath, so the last one
                        // wins. It is cut back to its volume root, for example
                        // R/Android/data/pkg/files becomes R.
                        if ((files[i] != null) && (files[i].exists()) && !Environment.isExternalStorageRemovable(files[i])) {
                            tempPath = files[i].getAbsolutePath();
                            int k = tempPath.lastIndexOf("/Android/data/");

                            if (k > 0) {
                                tempPath = tempPath.substring(0, k);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // The same cut applied to paths from the earlier lookups. It only happens when the marker
        // appears exactly once, so parts.length is 2.
        if(tempPath!=null && tempPath.contains("/Android/data/")) {
            String[] parts=tempPath.split("/Android/data/");
            if(parts!=null && parts.length==2) {
                tempPath=parts[0];
            }
        }

        cachedPrimaryStoragePath=tempPath;
        return tempPath;
    }

    /**
     * Works like getPrimaryStoragePath, but it looks for removable volumes and has no Environment
     * fallback, so it can return and cache null when no SD card is found.
     */
    public final String getSdCardStoragePath() {
        if(sdCardStoragePathCached) return cachedSdCardStoragePath;
        sdCardStoragePathCached=true;

        String tempPath=null;

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) tempPath=getStorageVolumePath(appContext,true);

        if(tempPath==null) tempPath=getVolumeListPath(appContext,true);

        if(tempPath==null) tempPath=getExternalStoragePath(true);

        try {
            if (tempPath == null && appContext != null) {
                File[] files = null;
                int i = 0;
                while ((files == null || files.length == 0) && i < 10) {
                    try {
                        files = appContext.getExternalFilesDirs(null);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                    i++;
                }

                if (files != null && files.length >= 1) {
                    for (i = 0; i < files.length; i++) {
                        // Every removable app folder found replaces tempPath, so the last listed
                        // one is used.
                        if ((files[i] != null) && (files[i].exists()) && Environment.isExternalStorageRemovable(files[i])) {
                            tempPath = files[i].getAbsolutePath();
                            if (tempPath!=null) {
                                int k = tempPath.lastIndexOf("/Android/data/");

                                if (k > 0) {
                                    tempPath = tempPath.substring(0, k);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        if(tempPath!=null && tempPath.contains("/Android/data/")) {
            String[] parts=tempPath.split("/Android/data/");
            if(parts!=null && parts.length==2) {
                tempPath=parts[0];
            }
        }

        cachedSdCardStoragePath=tempPath;
        return tempPath;
    }

    /**
     * Refreshes the main screen. Callers include the refresh button, the Stop button, setup OK,
     * the GDPR menu item, the back key, the notification permission result and onResume. It does
     * its work in order: it ensures dir, narrows dir to DCIM, sets the storage toggles and labels,
     * resets the texts and starts MediaScanTask.
     */
    public final void showSetupDialogs(){

        if(dir==null) {

            // Each persisted tree grant is taken again and replaces dir, so the last listed grant
            // becomes the folder.
            for (UriPermission p : appContext.getContentResolver().getPersistedUriPermissions()) {

                if (p.getUri()!=null) {

                    grantUriPermission(getPackageName(), p.getUri(),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                            |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(p.getUri(),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                            |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    dir=new ResourceHolder(null, appContext, DocumentsContract.buildDocumentUriUsingTree(p.getUri(), DocumentsContract.getTreeDocumentId(p.getUri())), 9);
                }
            }

            // Without any grant, the setup layout is shown with a dialog whose OK opens the system
            // tree picker; ContentBridge receives the result.
            if(dir==null) {
                refresh_page=false;
                showSetupLayout(true);

                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                View mAlertView = getLayoutInflater().inflate(R.layout.custom_title, null);

                ImageView imageView = mAlertView.findViewById(R.id.customIcon);
                TextView titleTextView = mAlertView.findViewById(R.id.customTitle);

                imageView.setImageResource(R.mipmap.icon);

                Paint textBounds=new Paint();
                textBounds.setTextSize(titleTextView.getTextSize());

                String alertTitle=getResources().getString(R.string.dialog_select_message_title_DCIM).replace("\n", RIENomezereplace);

                // wraps the title into lines that fit the width of the title view
                titleTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int widthTextPlay=(int)(titleTextView.getWidth()/1.2);

                        if ((widthTextPlay>0)&&(alertTitle!=null)&&(!alertTitle.equals(""))) {
                            String[] wordsArray = alertTitle.split(" ");
                            StringBuilder lines = new StringBuilder();
                            int widthLine = 0;
                            for (String word : wordsArray) {
                                int widthWord = (int) textBounds.measureText(word+" ");
                                if (((widthLine + widthWord) >widthTextPlay)&&(widthLine>0)) {
                                    lines.append("\n");
                                    widthLine=0;
                                }
                                lines.append(word).append(" ");
                                widthLine += widthWord;
                            }
                            titleTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            titleTextView.setText(lines.toString().trim());
                        }
                    }
                });
                builder.setCustomTitle(mAlertView);

                builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        activityLauncher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE));
                    }
                });

                // The same variable is reused for the dialog body, which shows only the
                // description because the title row is hidden.
                mAlertView=appContext.getLayoutInflater().inflate(R.layout.message,null);
                TextView tv_title = mAlertView.findViewById(R.id.Text_Title);
                TextView tv_msg = mAlertView.findViewById(R.id.Text_Popis);
                tv_title.setText("");
                tv_title.setVisibility(View.GONE);
                tv_msg.setText(R.string.dialog_select_message_description_DCIM);
                builder.setView(mAlertView);

                builder.setCancelable(true);

                builder.create().show();
            }

        }

        if(dir!=null) {
            Uri uri = (Uri) dir.tertiary;
            String docId = DocumentsContract.getTreeDocumentId(uri);

            // A tree that is not a DCIM root, and whose id does not even contain ":DCIM", is
            // replaced by its child DCIM if one exists. So "primary:" moves to its DCIM child,
            // while "primary:DCIM/Camera" stays as it is.
            if(!isExternalStorageUri(uri)||!docId.endsWith(":DCIM")&&!docId.endsWith("%3ADCIM")) {
                Uri uri1 = (Uri) dir.tertiary;
                String docId1 = DocumentsContract.getTreeDocumentId(uri1);
                if(!isExternalStorageUri(uri1)||!docId1.contains(":DCIM")&&!docId1.contains("%3ADCIM")) {
                    ResourceHolder newDIR = dir.findByName("DCIM");
                    if (newDIR!=null) {
                        dir=newDIR;
                    }
                }
            }

            // The toggles follow the volume of the DCIM root. For any other folder both are
            // cleared and button_internal_memory_selected keeps its previous value.
            if (renamephotos.isPrimaryDCIM((Uri) dir.tertiary)) {
                button_internal_memory_selected=true;
                button_internal_memory.setChecked(true);
                button_sd_card.setChecked(false);
            }
            else if (renamephotos.isSdCardDCIM((Uri) dir.tertiary)) {
                button_internal_memory_selected=false;
                button_internal_memory.setChecked(false);
                button_sd_card.setChecked(true);
            } else {
                button_internal_memory.setChecked(false);
                button_sd_card.setChecked(false);
            }
        }

        if((dir!=null)) {
            TextView DCIMlabel= findViewById(R.id.TextView__label_storage_info);
            if(button_internal_memory_selected)DCIMlabel.setText(getString(R.string.TextView_setup_internal_memory));
            else DCIMlabel.setText(getString(R.string.TextView_setup_sd_card));

            ImageView formatIcon=findViewById(R.id.set_file_format_icon);
            TextView formatLabel=findViewById(R.id.set_file_format_label);

            if(typ_formatu==0) {
                formatIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.standard));
                formatLabel.setText(String.valueOf(getResources().getString(R.string.format_standard)));
            }
            if(typ_formatu==1) {
                formatIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.expert));
                formatLabel.setText(String.valueOf(getResources().getString(R.string.format_expert)));
            }
            if(typ_formatu==2) {
                formatIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.profi));
                formatLabel.setText(String.valueOf(getResources().getString(R.string.format_profi)));
            }
            if(typ_formatu==3) {
                formatIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.pixel));
                formatLabel.setText(String.valueOf(getResources().getString(R.string.format_pixel)));
            }
        }

        // The help block draws the settings icon on the primary colour, then places it on a 2w ×
        // 1.5w canvas at (0.5w, 0.25w). Horizontally it fills 0.5w to 1.5w, so it is centred.
        if(showSetup&&(dir!=null)&&(showHelp)) {
            final Drawable uiFriendlyAlertIcon = appContext.getResources().getDrawable(R.drawable.settings);

            Bitmap myLogo = Bitmap.createBitmap(uiFriendlyAlertIcon.getIntrinsicWidth(), Math.round(uiFriendlyAlertIcon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(myLogo);
            canvas.drawColor(ContextCompat.getColor(appContext, R.color.colorPrimary));
            uiFriendlyAlertIcon.setBounds(0, 0, uiFriendlyAlertIcon.getIntrinsicWidth(), uiFriendlyAlertIcon.getIntrinsicHeight());
            uiFriendlyAlertIcon.draw(canvas);

            Bitmap mutableBitmap=Bitmap.createBitmap(myLogo.getWidth()*2, (int) Math.round(myLogo.getWidth()*1.5), Bitmap.Config.ARGB_8888);
            Canvas updatedCanvas = new Canvas(mutableBitmap);
            updatedCanvas.drawColor(ContextCompat.getColor(appContext, R.color.colorPrimary));
            updatedCanvas.drawBitmap(myLogo, (int) Math.round(myLogo.getWidth()*0.5), (int) Math.round(myLogo.getWidth()*0.25), null);
            final Drawable newImg = new BitmapDrawable(appContext.getResources(), mutableBitmap);

            showHelp=false;
            String firstOpenDialogTitle=getString(R.string.setup_first_open);
        }

        showSetup=false;

        refresh_page=false;

        textpopisek1.setText(getResources().getString(R.string.TextView_label_date_to_num));
        textpopisek2.setText(getResources().getString(R.string.TextView_label_num_to_date));
        textpopisek3.setText("");
        textpopisek4.setText("");

        button1.setImageDrawable(getResources().getDrawable(R.mipmap.button_num_to_date_def,getTheme()));
        button2.setImageDrawable(getResources().getDrawable(R.mipmap.button_date_to_num_def,getTheme()));

        progressBarPopUp.setMax(100) ;
        textpopisekPopup.setText("");
        progressBarPopUp.setProgress(0) ;

        LinearLayout infoLayout=findViewById(R.id.Layout_refresh);
        infoLayout.setVisibility(LinearLayout.GONE);

        // The scan task is always created but runs only when a folder is known; it also receives
        // the refresh row.
        MediaScanTask scanTask=new MediaScanTask(this,infoLayout);

        if(dir !=null){
            LinearLayout progresBarLayout=findViewById(R.id.Layout_info_progressbar);
            progresBarLayout.setVisibility(LinearLayout.VISIBLE);

            scanTask.execute();
        }
    }

    /**
     * Reads the IAB TCF values that the consent SDK keeps in the default preferences. When GDPR
     * applies and the stored consent time has passed, consent is reset so the form will be asked
     * again. On a successful update, loadBunnerConsentForm loads the ads; on failure nothing loads
     * during this start.
     */
    public final void getConsentInfo(boolean automatic) {
        getConsentCalled=false;

        ConsentRequestParameters params = new ConsentRequestParameters
            .Builder()
            .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(appContext);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        int tcfv2_gdpr_applies=prefs.getInt("IABTCF_gdprApplies",0);
        consentRequested=(tcfv2_gdpr_applies==1);
        String vendorConsents=prefs.getString("IABTCF_VendorConsents", null);
        String purposeConsents=prefs.getString("IABTCF_PurposeConsents", null);

        // Read from the preferences only while the value is still -1, so it is looked up once per
        // process.
        if(minimalAdTime<0) {minimalAdTime=prefs.getLong("Length_of_consent",0);}
        if((tcfv2_gdpr_applies==1) && (minimalAdTime<System.currentTimeMillis())) {
            minimalAdTime=0;
            consentInformation.reset();
        }

        consentInformation.requestConsentInfoUpdate(this, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                @Override
                public void onConsentInfoUpdateSuccess() {
                    loadBunnerConsentForm(renamephotos.this);
                }
            },
            new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                @Override
                public void onConsentInfoUpdateFailure(com.google.android.ump.FormError formError) {
                }
            });
    }

    /**
     * The shared text is the app's share message followed by its store page address, which is
     * built from the package name.
     */
    public final void shareApp(boolean fromMenu) {
        if (fromMenu) {
            startAnalytics("Share","Share from menu","1");
        } else {
            startAnalytics("Share","Share automatic","1");
        }
        isshareDialog=false;
        String shareText=getResources().getString(R.string.share_app_text);
        String storeUrl="https://play.google.com/store/apps/details?id=" + getPackageName();
        new ShareCompat.IntentBuilder(this)
            .setType("text/plain")
            .setChooserTitle(getResources().getString(R.string.dilog_share_via))
            .setSubject(getResources().getString(R.string.app_name))
            .setText(shareText + "\n" + storeUrl)
            .startChooser();
    }

    /**
     * Switches between two row groups: the main rename screen and the setup screen. The refresh
     * row is shown only when refresh_page is false, and the SD-card row only when
     * externalStoragePresent is set. Without a folder both storage toggles end up unchecked.
     */
    public final void showSetupLayout(boolean showSetupPart) {
        LinearLayout storageInfo = findViewById(R.id.Layout_storage_info);
        LinearLayout labelNumToDate = findViewById(R.id.Layout_label_num_to_date);
        LinearLayout layoutNumToDate = findViewById(R.id.Layout_num_to_date);
        LinearLayout infoNumToDate = findViewById(R.id.Layout_info_num_to_date);
        LinearLayout setupMez = findViewById(R.id.Layout_setup_mez);
        LinearLayout setupMez2 = findViewById(R.id.Layout_setup_mez2);
        LinearLayout setupMez3 = findViewById(R.id.Layout_setup_mez3);
        LinearLayout setupMez4 = findViewById(R.id.Layout_setup_mez4);
        LinearLayout appMezA = findViewById(R.id.Layout_app_mez_a);
        LinearLayout appMezB = findViewById(R.id.Layout_app_mez_b);
        LinearLayout infoProgressbar = findViewById(R.id.Layout_info_progressbar);
        LinearLayout labelDateToNum = findViewById(R.id.Layout_label_date_to_num);
        LinearLayout layoutDateToNum = findViewById(R.id.Layout_date_to_num);
        LinearLayout infoDateToNum = findViewById(R.id.Layout_info_date_to_num);
        LinearLayout refresh = findViewById(R.id.Layout_refresh);
        LinearLayout setupInfo = findViewById(R.id.Layout_setup_info);
        LinearLayout setupStorageInfo = findViewById(R.id.Layout_setup_storage_info);
        LinearLayout setupInternal = findViewById(R.id.Layout_setup_internal);
        LinearLayout setupSdcard = findViewById(R.id.Layout_setup_sdcard);
        LinearLayout setupOk = findViewById(R.id.Layout_setup_ok);
        LinearLayout setupFileFormatLabel = findViewById(R.id.Layout_setup_file_format_label);
        LinearLayout setupFileFormat = findViewById(R.id.Layout_setup_file_format);
        if (!showSetupPart) {
            storageInfo.setVisibility(View.VISIBLE);
            labelNumToDate.setVisibility(View.VISIBLE);
            layoutNumToDate.setVisibility(View.VISIBLE);
            infoNumToDate.setVisibility(View.VISIBLE);
            appMezA.setVisibility(View.VISIBLE);
            appMezB.setVisibility(View.VISIBLE);
            labelDateToNum.setVisibility(View.VISIBLE);
            layoutDateToNum.setVisibility(View.VISIBLE);
            infoDateToNum.setVisibility(View.VISIBLE);
            infoProgressbar.setVisibility(View.VISIBLE);
            if (!refresh_page) {
                refresh.setVisibility(View.VISIBLE);
            } else {
                refresh.setVisibility(View.GONE);
            }
            setupInfo.setVisibility(View.GONE);
            setupMez.setVisibility(View.GONE);
            setupFileFormatLabel.setVisibility(View.GONE);
            setupFileFormat.setVisibility(View.GONE);
            setupMez2.setVisibility(View.GONE);
            setupStorageInfo.setVisibility(View.GONE);
            setupInternal.setVisibility(View.GONE);
            setupMez3.setVisibility(View.GONE);
            setupSdcard.setVisibility(View.GONE);
            setupMez4.setVisibility(View.GONE);
            setupOk.setVisibility(View.GONE);
        } else {
            storageInfo.setVisibility(View.GONE);
            labelNumToDate.setVisibility(View.GONE);
            layoutNumToDate.setVisibility(View.GONE);
            infoNumToDate.setVisibility(View.GONE);
            appMezA.setVisibility(View.GONE);
            appMezB.setVisibility(View.GONE);
            labelDateToNum.setVisibility(View.GONE);
            layoutDateToNum.setVisibility(View.GONE);
            infoDateToNum.setVisibility(View.GONE);
            infoProgressbar.setVisibility(View.GONE);
            refresh.setVisibility(View.GONE);
            setupInfo.setVisibility(View.VISIBLE);
            setupMez.setVisibility(View.VISIBLE);
            setupFileFormatLabel.setVisibility(View.VISIBLE);
            setupFileFormat.setVisibility(View.VISIBLE);
            setupMez2.setVisibility(View.VISIBLE);
            setupStorageInfo.setVisibility(View.VISIBLE);
            setupInternal.setVisibility(View.VISIBLE);
            setupMez3.setVisibility(View.VISIBLE);
            if (externalStoragePresent) {
                setupSdcard.setVisibility(View.VISIBLE);
            } else {
                setupSdcard.setVisibility(View.GONE);
            }
            setupMez4.setVisibility(View.VISIBLE);
            setupOk.setVisibility(View.VISIBLE);
            if (button_internal_memory_selected) {
                button_internal_memory.setChecked(true);
                button_sd_card.setChecked(false);
            } else {
                button_internal_memory.setChecked(false);
                button_sd_card.setChecked(true);
            }
            if (dir == null) {
                button_internal_memory.setChecked(false);
                button_sd_card.setChecked(false);
            }
        }
    }

    /**
     * The title sits on the dialog itself, and the matching row of the layout is hidden, so the
     * title is not shown twice. Any RuntimeException while building or showing the dialog is
     * dropped, and no dialog appears.
     */
    public final void showMessageDialog(String nadpis, String text) {
        try {
            AlertDialog.Builder alertDialog;
            alertDialog = new AlertDialog.Builder(appContext);

            alertDialog.setTitle(nadpis);
            alertDialog.setCancelable(false);
            alertDialog.setIcon(R.mipmap.icon);
            View mAlertView = appContext.getLayoutInflater().inflate(R.layout.message,null);
            TextView tv_title = mAlertView.findViewById(R.id.Text_Title);
            TextView tv_msg = mAlertView.findViewById(R.id.Text_Popis);
            tv_title.setText(nadpis);
            tv_title.setVisibility(View.GONE);
            tv_msg.setText(text);
            alertDialog.setView(mAlertView);
            alertDialog.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            }).show();
        } catch (java.lang.RuntimeException er) {
        }
    }

    /**
     * A null title or text hides its row. The toast is long and centred, and any RuntimeException
     * just means no toast.
     */
    public final void showCustomToast(String nadpis, String popis) {
        try {
            View layout = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) findViewById(R.id.custom_toast_container));
            ImageView icon = layout.findViewById(R.id.icon);
            ImageView outsideIcon = layout.findViewById(R.id.outside_icon);
            TextView titleView = layout.findViewById(R.id.nadpis);
            TextView textView = layout.findViewById(R.id.popis);
            icon.setVisibility(View.GONE);
            outsideIcon.setVisibility(View.GONE);
            if (nadpis != null) {
                titleView.setText(nadpis);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (popis != null) {
                textView.setText(popis);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            Toast toast = new Toast(appContext);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } catch (RuntimeException e) {
        }
    }

    /**
     * An open drawer is closed first; only a closed drawer lets back go to the default handling.
     */
    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs only once appContext is set. The banner is rebuilt because its adaptive size depends on
     * the screen width, and an interstitial is requested again only if one is held.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(appContext!=null) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The diagonal in inches comes from pixels over dpi: for 1080/400 and 2340/400,
            // sqrt(2.7² + 5.85²) ≈ 6.44.
            double x = Math.pow(metrics.widthPixels/metrics.xdpi,2);
            double y = Math.pow(metrics.heightPixels/metrics.ydpi,2);
            double screenInches = Math.sqrt(x+y);

            if((ad!=null)) {
                loadBanner();
            }
            if((interstitialAd!=null)){
                showInterstitialAd();
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate, so the opt-out from edge-to-edge enforcement
        // is in place before the window and views are built.
        if(this.getTheme()!=null)
            this.getTheme().applyStyle(R.style.OptOutEdgeToEdgeEnforcement, false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        appContext =this;
        instance=this;

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        EdgeToEdge.enable(this);

        // All four consent types are granted before collection is switched on.
        // NoClassDefFoundError is caught too, so a missing analytics library only leaves analytics
        // null.
        try {
            analytics = FirebaseAnalytics.getInstance(appContext);
            final EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> parameters = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
            parameters.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
            parameters.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
            parameters.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.GRANTED);
            parameters.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.GRANTED);
            analytics.setConsent(parameters);
            analytics.setAnalyticsCollectionEnabled(true);
        }
        catch (Exception | NoClassDefFoundError e){
            analytics=null;
        }

        // Result launchers must be registered before the activity is started, which is why both
        // are created here.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),result -> {
            new ContentBridge(this, 0).onActivityResult(result);
        });

        requestPermissionLauncher= registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
            });

        new Thread(new BackgroundInitRunnable()).start();

        showSetup=true;

        RIENomezereplace=" ";
        // For the four Chinese language values, the title newlines are removed rather than turned
        // into spaces.
        if(appContext.getResources().getString(R.string.language).equals("zh")
            ||appContext.getResources().getString(R.string.language).equals("zh-rCN")
            ||appContext.getResources().getString(R.string.language).equals("zh-rTW")
            ||appContext.getResources().getString(R.string.language).equals("zh-rHK")
            ) RIENomezereplace="";

        window=getWindow();

        isTablet=getResources().getBoolean(R.bool.isTablet);
        if(isTablet) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        startTime = System.currentTimeMillis();

        isDarkTheme=getResources().getBoolean(R.bool.isDark);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        try {
            versionCode=getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            versionName=getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        telphonename="";
        telphoneModel="";
        try {
            telphonename = Build.MANUFACTURER;
            telphoneModel = Build.DEVICE;
            installerPackage = getPackageManager().getInstallerPackageName(getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        adwasSendRequest=true;

        renaming=false;
        numToDate=false;

        takenNames=new ArrayList<>();
        dateToNumPhotos=new HashMap<>();
        numToDatePhotos=new HashMap<>();

        numToDateCount=0;
        dateToNumCount=0;

        exifFormat=new SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault());
        nongoogleFormat=new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());

        textpopisek1=findViewById(R.id.TextView__label_date_to_num);
        textpopisek2=findViewById(R.id.TextView__label_num_to_date);
        textpopisek3=findViewById(R.id.TextView_num_to_date);
        textpopisek4=findViewById(R.id.TextView_date_to_num);

        textpopisek3.setText("");
        textpopisek4.setText("");

        // Lets the links in these two texts respond to taps.
        textpopisek3.setMovementMethod(LinkMovementMethod.getInstance());
        textpopisek4.setMovementMethod(LinkMovementMethod.getInstance());

        button1=findViewById(R.id.button_num_to_date);
        // Number-to-date button: it swaps both button images and starts a batch with toDate set to
        // true.
        button1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startAnalytics("Click","NumToDate_Button","");

                button1.setImageDrawable(getResources().getDrawable(R.mipmap.button_num_to_date_press,appContext.getTheme()));
                button2.setImageDrawable(getResources().getDrawable(R.mipmap.button_date_to_num_rename,appContext.getTheme()));

                startRenaming(renamephotos.this, true);
            }
        });

        // Date-to-number button: it mirrors the first button and starts a batch with toDate set to
        // false.
        button2=findViewById(R.id.button_date_to_num);
        button2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startAnalytics("Click","DateToNum_Button","");

                button1.setImageDrawable(getResources().getDrawable(R.mipmap.button_num_to_date_rename,appContext.getTheme()));
                button2.setImageDrawable(getResources().getDrawable(R.mipmap.button_date_to_num_press,appContext.getTheme()));

                startRenaming(renamephotos.this, false);
            }
        });
        ((Button) findViewById(R.id.button_refresh)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startAnalytics("Click","Refresh_Button","");
                showSetupDialogs();
            }
        });

        progressDialogBuilder=new AlertDialog.Builder(appContext);
        progressDialogBuilder.setTitle(getResources().getString(R.string.please_wait_title));
        progressDialogBuilder.setIcon(R.mipmap.icon);
        progressDialogBuilder.setCancelable(false);

        mAlertView1=getLayoutInflater().inflate(R.layout.progress_dialog,null);
        progresDialog_TitleText = mAlertView1.findViewById(R.id.TextInfo);
        progresDialog_f1=mAlertView1.findViewById(R.id.TextTota_all);
        progresDialog_f2=mAlertView1.findViewById(R.id.TextProgess1);
        progresDialog_f3=mAlertView1.findViewById(R.id.TextProgess2);
        progresDialogProgressBar = mAlertView1.findViewById(R.id.ProgressBar);

        progressDialogBuilder.setView(mAlertView1);

        // Stop clears renaming, so renameFile does no further work, and then refreshes the screen.
        progressDialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_stop), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                startAnalytics("Click","Hide_Dialog_Button","");
                refresh_page=true;
                renaming=false;
                showSetupDialogs();
            }
        });

        // Minimize only closes the dialog; the batch keeps running.
        progressDialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_minimalize), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                startAnalytics("Click","Hide_Dialog_Button","");
            }
        });

        progressDialog=progressDialogBuilder.create();

        finishDialogBuilder=new AlertDialog.Builder(appContext);
        finishDialogBuilder.setTitle(getResources().getString(R.string.please_wait_title));
        finishDialogBuilder.setIcon(R.mipmap.icon);
        finishDialogBuilder.setCancelable(false);

        finishDialogView=getLayoutInflater().inflate(R.layout.message_rating,null);
        finishDialogTextTitle = finishDialogView.findViewById(R.id.Text_Title);
        finishDialogTextMassage=finishDialogView.findViewById(R.id.Text_Popis);

        finishDialogTextTitle.setText(getResources().getString(R.string.message_title_please_give_positive_feedback));
        finishDialogTextMassage.setText(getResources().getString(R.string.message_text_please_give_positive_feedback));

        finishDialogBuilder.setTitle(getResources().getString(R.string.message_title_please_give_positive_feedback));
        finishDialogBuilder.setView(finishDialogView);

        // Opens the store page from the resource string. If no app can open it, a toast says so.
        finishDialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                startAnalytics("Click","Hodnoceni_Ano_Ratingdialog","");
                try {
                    startAnalytics("Open","Rating_in_GooglePlay","");
                    appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.google_play_url))));
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast(null,getResources().getString(R.string.error_google_play_store_not_found));
                }
            }
        });
        finishDialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                startAnalytics("Finish","Finish_Ratingdialog_Cancel","Making_Move_HodnoceniNeJmeno");
                dialog.dismiss();
            }
        });

        finishDialog=finishDialogBuilder.create();

        setAutoRawFotosBuilder=new AlertDialog.Builder(appContext);
        setAutoRawFotosBuilder.setTitle(getResources().getString(R.string.please_wait_title));
        setAutoRawFotosBuilder.setIcon(R.mipmap.icon);
        setAutoRawFotosBuilder.setCancelable(false);

        setAutoRawFotosView=getLayoutInflater().inflate(R.layout.message,null);
        setAutoRawFotosTitle = setAutoRawFotosView.findViewById(R.id.Text_Title);
        setAutoRawFotosMassage=setAutoRawFotosView.findViewById(R.id.Text_Popis);

        setAutoRawFotosBuilder.setView(setAutoRawFotosView);

        setAutoRawFotosBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                startAnalytics("Click","Notification_Ok_button","");
            }
        });

        setAutoRawFotos= setAutoRawFotosBuilder.create();

        notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist from Android 8. The channel id must be the same one passed
        // to the builder just below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel("notifi_123", "Renaming Notification", importance);

            notificationChannel.setDescription(getString(R.string.app_name)+" Notification");
            notifyManager.createNotificationChannel(notificationChannel);
        }
        notification=new NotificationCompat.Builder(appContext,"notifi_123");

        Intent notificationIntent = new Intent(appContext, renamephotos.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The request code is the current time cut to an int. The MAIN/LAUNCHER intent brings the
        // existing task to the front when the notification is tapped.
        PendingIntent contentIntent = PendingIntent.getActivity(appContext,
            (int) (System.currentTimeMillis()), notificationIntent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setContentIntent(contentIntent);

        numToDate=false;

        textpopisekPopup=findViewById(R.id.textview_progerssBar_inicializace);
        progressBarPopUp=findViewById(R.id.progressBar_inicializace);

        showSetupLayout(false);

        // Both tasks run with execute(), so they run one after the other on the serial executor.
        new InitialLoadTask(this).execute();
        new StartupTask(this, this).execute();

        button_internal_memory=findViewById(R.id.button_setup_internal);
        // Checking internal memory selects it. Unchecking it switches to the SD card, and it also
        // clears externalStoragePresent. Without a folder both toggles are cleared, but the
        // selection flag keeps the value set just above.
        button_internal_memory.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean resultvybranneTELFONNAME=(((ToggleButton) v).isChecked());

                button_sd_card.setChecked(false);
                externalStoragePresent=false;

                if (resultvybranneTELFONNAME) {
                    button_internal_memory.setChecked(true);
                    button_sd_card.setChecked(false);
                    button_internal_memory_selected=true;
                } else {
                    button_internal_memory.setChecked(false);
                    button_sd_card.setChecked(true);
                    button_internal_memory_selected=false;
                }

                if(dir==null) {
                    button_internal_memory.setChecked(false);
                    button_sd_card.setChecked(false);
                }
            }
        });

        button_sd_card=findViewById(R.id.button_setup_sdcard);
        // The mirror for the SD card. Without a folder it also resets the selection to false.
        button_sd_card.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startAnalytics("Click","Select_SD","");

                boolean resultvybraneSDKARTA=(((ToggleButton) v).isChecked());

                if (resultvybraneSDKARTA) {
                    button_sd_card.setChecked(true);
                    button_internal_memory.setChecked(false);
                    button_internal_memory_selected=false;
                } else {
                    button_sd_card.setChecked(false);
                    button_internal_memory.setChecked(true);
                    button_internal_memory_selected=true;
                }

                if(dir==null) {
                    button_sd_card.setChecked(false);
                    button_internal_memory.setChecked(false);
                    button_internal_memory_selected=false;
                }
            }
        });

        typy_formatu=new ArrayList<>();
        typy_formatu.add(new MojeObjekty(0, R.mipmap.standard, getResources().getString(R.string.format_standard),getResources().getString(R.string.vys_format_standard)));
        typy_formatu.add(new MojeObjekty(1, R.mipmap.expert, getResources().getString(R.string.format_expert),getResources().getString(R.string.vys_format_expert)));
        typy_formatu.add(new MojeObjekty(2, R.mipmap.profi, getResources().getString(R.string.format_profi),getResources().getString(R.string.vys_format_profi)));
        typy_formatu.add(new MojeObjekty(3, R.mipmap.pixel, getResources().getString(R.string.format_pixel),getResources().getString(R.string.vys_format_pixel)));

        SpinnerAdapter = new CustomAdapter(this, R.id.nadpis, typy_formatu);
        ListView listView = findViewById(R.id.setup_file_format);
        listView.setAdapter(SpinnerAdapter);
        SpinnerAdapter.notifyDataSetChanged();

        button_setup_ok=findViewById(R.id.button_setup_ok);
        // OK leaves the setup layout and refreshes the main screen with the current choices.
        button_setup_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startAnalytics("Click","StartButtonClick","");
                showSetup=true;
                showSetupLayout(false);
                showSetupDialogs();
            }
        });

        button_setup_ok.setClipToOutline(false);

        strings=new HashMap<>();
        strings.clear();
        strings.put("Total",getResources().getString(R.string.Total));
        strings.put("Loading_text",getResources().getString(R.string.Loading_text));
        strings.put("finished_title",getResources().getString(R.string.finished_title));

        // The share dialog is built once here. Its share button opens the chooser through
        // shareApp(false).
        share_dialogBuilder=new androidx.appcompat.app.AlertDialog.Builder(appContext);

        share_dialogBuilder.setTitle(getResources().getString(R.string.share_app_title));
        share_dialogBuilder.setCancelable(true);
        share_dialogBuilder.setIcon(R.mipmap.share);
        share_dialogBuilder.setMessage(getResources().getString(R.string.share_app_popis));
        share_dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        share_dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                startAnalytics("Close","Share_Dialog_with_No",null);
            }
        });

        share_dialogBuilder.setPositiveButton(getResources().getString(R.string.dilog_share), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                shareApp(false);
            }
        });

        share_dialog=share_dialogBuilder.create();

        // Explains the notification permission. OK opens the system notification settings of this
        // app.
        new_dialog_progress=new androidx.appcompat.app.AlertDialog.Builder(appContext);
        new_dialog_progress.setTitle(getResources().getString(R.string.android_TIRAMISU_Notification_title));
        new_dialog_progress.setCancelable(false);
        new_dialog_progress.setIcon(R.mipmap.notification);
        new_dialog_progress.setMessage(getResources().getString(R.string.android_TIRAMISU_Notification_description));

        new_dialog_progress.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                startAnalytics("Click","Notifaction_no","");
            }
        });

        new_dialog_progress.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                startAnalytics("Click","Notifaction_yes","");
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appContext.getPackageName());
                appContext.startActivity(intent);
            }
        });

        new_dialog_progress_alert=new_dialog_progress.create();
        // The consent request comes last, so the views and dialogs that its success path uses
        // already exist.
        getConsentInfo(false);

        ImageView imageView = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imageView);

        // A tap is told from a swipe by the horizontal distance: down at 100 and up at 130 gives
        // -30 and counts as a tap, while up at 200 gives -100 and is ignored. ACTION_DOWN returns
        // true so that the up event is delivered.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            int x;
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int eventAction = event.getAction();
                switch (eventAction) {
                    case MotionEvent.ACTION_DOWN: {
                        x = (int)event.getX();
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        int result = x - (int)event.getX();
                        if (result < 50 && result > -50)
                            // a tap, not a swipe
                            startAnalytics("Click","Open_web_page_from_upper_left_hand_corner","");

                        return true;
                    }

                    case MotionEvent.ACTION_MOVE:
                        return false;
                }
                return false;
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_renamephotos, menu);
        return true;
    }

    /**
     * Clears renaming so that a batch still running stops renaming files, and it also cancels the
     * notification and destroys the banner.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        cancelNotification();
        if (positiveActions < 10) {
            startAnalytics("OnDestroy","Positive_Moves", positiveActions + ".");
        } else {
            startAnalytics("OnDestroy","Positive_Moves","N");
        }
        startAnalytics("OnDestroy","OnDestroy", currentScreen);
        if (ad != null) {
            ad.destroy();
        }
        renaming = false;
    }

    /**
     * Back closes an open drawer. When a folder is known and the main storage row is hidden, so
     * the setup layout is showing, back returns to the main screen and refreshes it. Otherwise the
     * activity finishes.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawers();
                return super.onKeyUp(keyCode, event);
            }
            LinearLayout storageInfo = findViewById(R.id.Layout_storage_info);
            if (dir != null && storageInfo.getVisibility() == View.GONE) {
                showSetup = true;
                new ImageLoadTask().execute();
                showSetupLayout(false);
                showSetupDialogs();
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The setup item only switches to the setup layout; the setup OK button switches back.
        if (id == R.id.action_setup) {
            showSetupLayout(true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        if(item.getItemId()==R.id.action_help) {
            startAnalytics("Click","Menu_Help","");
            Intent i1 = new Intent(getBaseContext(), first_start_activity.class);
            startActivity(i1);
        } else if(item.getItemId()==R.id.action_gdpr) {
            startAnalytics("Click","Menu_GDPR","");
            // Marks the GDPR request and refreshes the main screen.
            getConsentCalled=true;
            showSetupDialogs();
        } else if(item.getItemId()==R.id.select_photos_to_computer) {
            startAnalytics("Click","Menu_GotoAppPhotosToComputer",null);
            openOtherApp("com.example.photostocomputer");
        } else if(item.getItemId()==R.id.select_files_to_computer) {
            startAnalytics("Click","Menu_GotoAppFilesToComputer",null);
            openOtherApp("com.example.filestocomputer");
        } else if(item.getItemId()==R.id.select_photos_to_directories_by_date) {
            startAnalytics("Click","Menu_GotoAppPhotosToDirectoriesbyDate",null);
            openOtherApp("com.example.photostodirectoriesbydate");
        } else if(item.getItemId()==R.id.select_files_to_other_devices) {
            startAnalytics("Click","Menu_GotoAppFilesToOtherDevices",null);
            openOtherApp("com.example.filestootherdevices");
        } else if(item.getItemId()==R.id.select_files_to_sd_card) {
            startAnalytics("Click","Menu_GotoAppFilesToSDCard",null);
            openOtherApp("com.example.filestosdcard");
        } else  if(item.getItemId()==R.id.select_backuptopc) {
            startAnalytics("Click","Menu_GotoAppBackupToPC",null);
            openOtherApp("com.example.backuptopc");
        } else   if(item.getItemId()==R.id.nav_share) {
            shareApp(true);
        } else if(item.getItemId()==R.id.action_about){
            Intent i2=new Intent(appContext, helpActivity.class);
            startAnalytics("Click","Menu_About",null);
            startActivity(i2);
        }  else if(item.getItemId()==R.id.action_private_policy){
            startAnalytics("Click","Menu_Private_policy",null);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacy_policy_url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else  if(item.getItemId()==R.id.nav_google_play_store) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appContext.getResources().getString(R.string.google_play_url))));
            } catch (Exception e2) {
                e2.printStackTrace();
                showCustomToast(null, getResources().getString(R.string.error_google_play_store_not_found));
            }
        } else  if(item.getItemId()==R.id.importImagesMenuFunction) {
            startAnalytics("Click","Menu_End",null);
            finish();
        }

        // Every item closes the drawer, and every item counts as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // starts the other app when installed, otherwise opens its store page
    private void openOtherApp(String packageName) {
        if(isPackageInstalled(this, packageName)) {
            Intent i1 = getPackageManager().getLaunchIntentForPackage(packageName);
            if(i1!=null)
                startActivity(i1);
            else
                appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName)));
        } else {
            Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName));
            appContext.startActivity(i1);
        }
    }

    /**
     * Lets the screen sleep again. While a batch runs, and posting notifications is allowed, it
     * posts notification 123 with a direction-specific title. When no batch runs it starts
     * ImageLoadTask.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (ad!=null) ad.pause();

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        resumed=false;
        boolean mayNotify=true;

        // without the permission the notification is not shown in the status bar
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU&&(ActivityCompat.checkSelfPermission(appContext , Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED)){
            mayNotify=false;
        }

        if (renaming&&mayNotify&&(notification!=null)&&(notifyManager!=null)&&(!resumed)) {
            notification.setSmallIcon(R.drawable.filestoarrow);

            if(numToDate) {
                notification.setContentTitle(getResources().getString(R.string.TextView_label_num_to_date));
            } else
            {
                notification.setContentTitle(getResources().getString(R.string.TextView_label_date_to_num));
            }

            Notification notificationSend=notification.build();
            // FLAG_ONLY_ALERT_ONCE keeps a repeated notify with the same id from alerting again.
            notificationSend.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
            notifyManager.notify(123,notificationSend);
        }

        if(!renaming)
            new ImageLoadTask().execute();

        if(refresh_page) {
            refresh_page=false;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the notification permission request re-runs the setup.
        if (requestCode == DialogClickListener.PERMISSION_REQUEST_NOTIFICATIONS) {
            showSetupDialogs();
        }
    }

    /**
     * Refreshes the menu icons for the current theme and labels the entries of sibling apps that
     * are not installed. It keeps the screen on, may refresh the main screen, and removes the
     * progress notification because the activity is visible.
     */
    @Override
    public final void onResume() {
        super.onResume();

        isDarkTheme=getResources().getBoolean(R.bool.isDark);
        resumed=true;

        Menu menu = navigationView.getMenu();

        MenuItem item_gdpr = menu.findItem(R.id.action_gdpr);
        if (isDarkTheme)
            item_gdpr.setIcon(getDrawable(R.mipmap.gdpr_dark));
        else
            item_gdpr.setIcon(getDrawable(R.mipmap.gdpr));

        MenuItem item_about = menu.findItem(R.id.action_about);
        if (isDarkTheme)
            item_about.setIcon(getDrawable(R.mipmap.about_dark));
        else
            item_about.setIcon(getDrawable(R.mipmap.about));

        TextView selectPhotoText=(TextView) menu.findItem(R.id.select_files_to_computer).getActionView();
        // A missing sibling app gets a small grey bold label from the ads string, and an installed
        // one gets an empty label.
        if(!isPackageInstalled(this, "com.example.filestocomputer")) {
            selectPhotoText.setGravity(Gravity.CENTER_VERTICAL);
            selectPhotoText.setTextColor(Color.GRAY);
            selectPhotoText.setTypeface(null, Typeface.BOLD);
            selectPhotoText.setText(getString(R.string.ads));
            selectPhotoText.setTextSize(10);
        } else {
            selectPhotoText.setText("");
        }

        TextView selectPhotoText1=(TextView) menu.findItem(R.id.select_photos_to_directories_by_date).getActionView();
        if(!isPackageInstalled(this, "com.example.photostodirectoriesbydate")) {
            selectPhotoText1.setGravity(Gravity.CENTER_VERTICAL);
            selectPhotoText1.setTextColor(Color.GRAY);
            selectPhotoText1.setTypeface(null, Typeface.BOLD);
            selectPhotoText1.setText(getString(R.string.ads));
            selectPhotoText1.setTextSize(10);
        } else {
            selectPhotoText1.setText("");
        }

        TextView selectPhotoText2=(TextView) menu.findItem(R.id.select_files_to_other_devices).getActionView();
        if(!isPackageInstalled(this, "com.example.filestootherdevices")) {
            selectPhotoText2.setGravity(Gravity.CENTER_VERTICAL);
            selectPhotoText2.setTextColor(Color.GRAY);
            selectPhotoText2.setTypeface(null, Typeface.BOLD);
            selectPhotoText2.setText(getString(R.string.ads));
            selectPhotoText2.setTextSize(10);
        } else {
            selectPhotoText2.setText("");
        }

        TextView selectPhotoText3=(TextView) menu.findItem(R.id.select_files_to_sd_card).getActionView();
        if(!isPackageInstalled(this, "com.example.filestosdcard")) {
            selectPhotoText3.setGravity(Gravity.CENTER_VERTICAL);
            selectPhotoText3.setTextColor(Color.GRAY);
            selectPhotoText3.setTypeface(null, Typeface.BOLD);
            selectPhotoText3.setText(getString(R.string.ads));
            selectPhotoText3.setTextSize(10);
        } else {
            selectPhotoText3.setText("");
        }

        TextView selectPhotoText4=(TextView) menu.findItem(R.id.select_files_to_computer).getActionView();
        if(!isPackageInstalled(this, "com.example.filestocomputer")) {
            selectPhotoText4.setGravity(Gravity.CENTER_VERTICAL);
            selectPhotoText4.setTextColor(Color.GRAY);
            selectPhotoText4.setTypeface(null, Typeface.BOLD);
            selectPhotoText4.setText(getString(R.string.ads));
            selectPhotoText4.setTextSize(10);
        } else {
            selectPhotoText4.setText("");
        }

        TextView selectPhotoText5=(TextView) menu.findItem(R.id.select_photos_to_computer).getActionView();
        if(!isPackageInstalled(this, "com.example.photostocomputer")) {
            selectPhotoText5.setGravity(Gravity.CENTER_VERTICAL);
            selectPhotoText5.setTextColor(Color.GRAY);
            selectPhotoText5.setTypeface(null, Typeface.BOLD);
            selectPhotoText5.setText(getString(R.string.ads));
            selectPhotoText5.setTextSize(10);
        } else {
            selectPhotoText5.setText("");
        }

        TextView selectPhotoText6=(TextView) menu.findItem(R.id.select_backuptopc).getActionView();
        if(!isPackageInstalled(this, "com.example.backuptopc")) {
            selectPhotoText6.setGravity(Gravity.CENTER_VERTICAL);
            selectPhotoText6.setTextColor(Color.GRAY);
            selectPhotoText6.setTypeface(null, Typeface.BOLD);
            selectPhotoText6.setText(getString(R.string.ads));
            selectPhotoText6.setTextSize(10);
        } else {
            selectPhotoText6.setText("");
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (ad!=null) ad.resume();

        LinearLayout infoDateToNum=findViewById(R.id.Layout_info_date_to_num);
        // Refreshes only on the main screen, and only when no batch runs and no refresh is
        // pending.
        if((!refresh_page)&&(!renaming)&&(infoDateToNum.getVisibility()==View.VISIBLE)) {
            showSetupDialogs();
        }

        cancelNotification();
    }

    /**
     * Destroys any previous banner. Creating the new one is posted to the container's queue, and
     * its size and unit id are set before loadAd, which requires them.
     */
    public final void loadBanner(){
        if(ad_container!=null&&(ad!=null)) {
            ad_container.removeAllViews();
            ad.destroy();
            ad=null;
        }

        ad_container = findViewById(R.id.adView);

        ad_container.post(() -> {
            ad = new AdView(appContext);
            ad.setAdUnitId(getString(R.string.banner_ad_unit_id));
            ad_container.addView(ad);
            ad.setAdSize(getAdSize());
            ad.loadAd(new AdRequest.Builder().build());
        });
    }

    /**
     * Converts the screen width to dp, for example 1080 px at density 2.75 gives 392, and asks for
     * an anchored adaptive banner of that width in the current orientation.
     */
    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}

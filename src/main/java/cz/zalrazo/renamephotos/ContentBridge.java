/*
 * Adapts many callback interfaces through one class: the kind chosen at construction and the
 * untyped value field decide which role an instance plays. Most interface methods cast value to
 * the type their role needs, so calling one on an instance built for another role throws
 * ClassCastException. Some constructors preset value: a LinkedHashMap for kind 9, an EnumMap of
 * consent sources for 13, an empty list for 15 and a content provider client for 5. The roles
 * cover menu and action bar callbacks, font queries, migration registration, consent encoding, ad
 * engine tasks, binder calls, caption descriptor parsing and handling the folder picked for the
 * renamephotos activity.
 */
package cz.zalrazo.renamephotos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.material.navigation.NavigationView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

public final class ContentBridge implements MenuPresenterCallback, DrawerToggleDelegate, FontQuery, MenuCallback, ResultCallback, ReportEditor, ResultListener, EngineTask, ListenerNotifier, AsyncTransform, RemoteCall, FailureListener, ResultDelivery, StatusCallback, UpdateCallback {
   /**
    * Selects the role; run, onSuccess and toString switch on it, while the other methods assume
    * value already has their type.
    */
   public final int kind;
   /**
    * Payload of the role. It stays null for kinds with no preset and after the (int, boolean)
    * constructor.
    */
   public Object value;

   /**
    * The flag is not used and value is left null, so the caller has to fill it in.
    */
   public ContentBridge(int kind, boolean flag) {
      this.kind = kind;
   }

   public ContentBridge(int kind) {
      this.kind = kind;
      switch(kind) {
         case 9:
            this.value = new LinkedHashMap<>();
            return;
         case 13:
            this.value = new EnumMap<>(ConsentType.class);
            return;
         case 15:
            // Collections.emptyList is immutable, so a kind 15 owner has to replace the list, not
            // add to it.
            this.value = Collections.emptyList();
            return;
         default:
            this.value = null;
      }
   }

   public ContentBridge(Context context, Uri uri) {
      this.kind = 5;
      // With an unstable client, a provider process that dies does not take this process down. The
      // result is null when no provider matches the uri, which query and close both check.
      this.value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
   }

   public ContentBridge(EnumMap map) {
      this.kind = 13;
      // Copies into a new map, so later setConsent or putConsent calls leave the caller's map
      // unchanged.
      EnumMap copy = new EnumMap<>(ConsentType.class);
      this.value = copy;
      copy.putAll(map);
   }

   /**
    * Only the listener is kept; the adapter is not stored.
    */
   public ContentBridge(AbstractAdViewAdapter adapter, BannerListener listener) {
      this.kind = 22;
      this.value = listener;
   }

   public ContentBridge(Object value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   /**
    * Uses the background executor only when both the feature flag and the config flag are true.
    * Otherwise QueryInfoGenerator is called directly from here with the request taken from params.
    */
   public static void requestAd(Context context, AdRequestParams params, QueryInfoCallback callback) {
      AdFlags.initialize(context);
      if ((Boolean) AdFeatureFlags.backgroundGeneration.get()) {
         AdFlag flag = AdFlags.backgroundQueryInfo;
         if ((Boolean) AdConfig.instance.flags.get(flag)) {
            AdExecutors.background.execute(new QueryInfoTask(context, params, callback));
            return;
         }
      }
      new QueryInfoGenerator(context, 0, params.request).generate(callback);
   }

   public static ContentBridge fromString(String text) {
      // Only a one-character string is parsed. Null, empty or longer text gives UNINITIALIZED, so
      // "" and "ab" both do.
      ConsentValue consent = !TextUtils.isEmpty(text) && text.length() <= 1 ? ConsentCodes.parseValue(text.charAt(0)) : ConsentValue.UNINITIALIZED;
      return new ContentBridge(consent, 29);
   }

   @Override
   public void onFailure(Throwable error) {
   }

   @Override
   public void run() {
      switch(this.kind) {
         case 16:
            // Kind 16: the latency is now minus the stored start and is appended to the shared
            // list, so a start of 1000 and a now of 1250 adds 250.
            long currentTimeMillis = System.currentTimeMillis();
            EngineLoadState state = (EngineLoadState) this.value;
            long startTime = state.startTime;
            Long latency = currentTimeMillis - startTime;
            ArrayList latencies = (ArrayList) state.latencies;
            latencies.add(latency);
            // Logs the first entry of the list, which is the one just added only when the list was
            // empty before.
            AdLog.debug("LoadNewJavascriptEngine(onEngLoaded) latency is " + latencies.get(0) + " ms.");
            Handler mainHandler = AdThreads.mainHandler;
            EngineCallback callback = (EngineCallback) state.callback;
            EngineMetrics metrics = (EngineMetrics) state.metrics;
            EngineLoader loader = (EngineLoader) state.loader;
            // The reload task gets the same list and start time and is posted to the main thread
            // after the delay read from the reload flag, in milliseconds.
            EngineReloadTask task = new EngineReloadTask(loader, callback, metrics, latencies, startTime, 0);
            AdFlag delayFlag = AdFlags.engineReloadDelay;
            mainHandler.postDelayed(task, ((Integer) AdConfig.instance.flags.get(delayFlag)).intValue());
            return;
         case 17:
            // Kind 17 fails the pending result at once.
            EngineException exception = new EngineException("Cannot get Javascript Engine");
            ((SettableResult) this.value).setException(exception);
            return;
         default:
            // Other kinds only enter and leave the holder's monitor, so run returns once any
            // thread holding that lock has released it.
            synchronized((ResourceHolder) this.value) {
               return;
            }
      }
   }

   @Override
   public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
      // Closing a submenu closes its whole root menu first; after that the controller's callback,
      // if it has one, is told.
      if (menu instanceof SubMenuModel) {
         ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
      }
      MenuPresenterCallback callback = ((ActionMenuController) this.value).callback;
      if (callback != null) {
         callback.onCloseMenu(menu, allMenusAreClosing);
      }
   }

   @Override
   public PendingResult apply(SignalInput input) {
      // Starts a signal request at most once, under its lock. States other than 1 and 3 fail at
      // once with SignalException(2). A request already started returns its existing result. The
      // first call moves the state to 3, records the id, starts the collector and attaches a
      // follow-up task.
      SignalRequest request = (SignalRequest) ((ResourceHolder) this.value).primary;
      String requestId = input.requestId;
      Object lock = request.lock;
      PendingResult result;
      synchronized(lock) {
         int state = request.state;
         if (state != 1 && state != 3) {
            result = ResultFutures.immediateFailed(new SignalException(2));
         } else if (request.started) {
            result = request.result;
         } else {
            request.state = 3;
            // started is set inside the lock, so a concurrent caller that sees state 3 gets the
            // same result and does not start the request again.
            request.started = true;
            request.requestId = requestId;
            request.collector.start();
            SettableResult pending = request.result;
            SignalRequestTask task = new SignalRequestTask(request, 1);
            ResultExecutor executor = ResultExecutors.direct;
            pending.state.addListener(task, executor);
            result = request.result;
         }
      }
      return result;
   }

   @Override
   public void close() {
      // Releases the client from the (Context, Uri) constructor; it is null when no provider was
      // found.
      ContentProviderClient client = (ContentProviderClient) this.value;
      if (client != null) {
         client.release();
      }
   }

   @Override
   public void export(ReportBuilder builder) {
      // Copies the report's client info into a builder, sets the device details on it and stores
      // the built copy back. copyOnWrite is called on each builder before its instance is changed.
      MessageBuilder clientInfoBuilder = (ClientInfoBuilder) ((Report) builder.instance).getClientInfo().toBuilder();
      DeviceDetails details = (DeviceDetails) this.value;
      clientInfoBuilder.copyOnWrite();
      ClientInfo.setDevice((ClientInfo) clientInfoBuilder.instance, details);
      builder.copyOnWrite();
      Report.setClientInfo((Report) builder.instance, (ClientInfo) clientInfoBuilder.build());
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
      ContentProviderClient client = (ContentProviderClient) this.value;
      if (client == null) {
         return null;
      }
      try {
         return client.query(uri, projection, "query = ?", selectionArgs, null, null);
      } catch (RemoteException e) {
         Log.w("FontsProvider", "Unable to query the content provider", e);
         return null;
      }
   }

   @Override
   public boolean hasFlag() {
      // Sets up the action bar if needed, then reports whether its display options include
      // home-as-up. Returns false when there is no action bar.
      AppDelegate delegate = (AppDelegate) this.value;
      delegate.initActionBar();
      BarController actionBar = delegate.actionBar;
      return actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
   }

   @Override
   public void accept(Object clientObject, Object sourceObject) {
      // Sends one-way binder transaction 1: the interface token, then 0 for a null request, or 1
      // followed by the request's parcel data. A one-way call gets no reply, so the task is
      // completed with null as soon as transact returns.
      try {
         ApiClient client = (ServiceClient) clientObject;
         TaskSource source = (TaskSource) sourceObject;
         BinderProxy proxy = (ServiceProxy) client.getService();
         Parcel parcel = Parcel.obtain();
         parcel.writeInterfaceToken(proxy.descriptor);
         ParcelableRequest request = (ParcelableRequest) this.value;
         if (request == null) {
            parcel.writeInt(0);
         } else {
            parcel.writeInt(1);
            request.writeToParcel(parcel, 0);
         }
         try {
            proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
         } finally {
            // The parcel is recycled even when transact throws.
            parcel.recycle();
         }
         source.task.setResult(null);
      } catch (Throwable thrown) {
         // Passes checked exceptions such as RemoteException up unwrapped, although accept
         // declares none.
         throw rethrow(thrown);
      }
   }

   @Override
   public boolean registerListener(MenuModel menu, MenuItem item) {
      // The view's context is cast to the listener and then to renamephotos; a null context skips
      // everything and returns false.
      NavigationView.OnNavigationItemSelectedListener listener = (NavigationView.OnNavigationItemSelectedListener) ((NavigationView) this.value).getContext();
      boolean handled = false;
      if (listener != null) {
         renamephotos activity = (renamephotos) listener;
         try {
            if (item.getItemId() == R.id.action_setup) {
               activity.refresh_page = false;
               activity.showSetupLayout(true);
            }
            int itemId = item.getItemId();
            String policyUrl = activity.privacy_policy_url;
            // When consent was requested, the consent info is reloaded, and minimalAdTime is first
            // set to 0 if a form exists. Otherwise the policy page opens in a viewer with
            // language, versionCode and versionName as query parameters.
            if (itemId == R.id.action_gdpr) {
               if (activity.consentRequested) {
                  if (activity.consentForm != null) {
                     renamephotos.minimalAdTime = 0L;
                  }
                  // refresh_page is used once: the first reload passes true and clears it.
                  if (activity.refresh_page) {
                     activity.refresh_page = false;
                     activity.getConsentInfo(true);
                  } else {
                     activity.getConsentInfo(false);
                  }
               } else {
                  try {
                     // A missing viewer is ignored here, so this branch never reaches the outer
                     // catch.
                     activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse(policyUrl + "?ln=" + activity.getResources().getString(R.string.language)
                           + "&v=" + renamephotos.versionCode + "&vn=" + renamephotos.versionName)));
                  } catch (ActivityNotFoundException e) {
                  }
               }
            }
            // For each companion app: if it is not installed, its store listing opens through the
            // market scheme, or through the web listing when nothing handles that scheme. If it is
            // installed, it is launched whenever the package manager returns a launch intent.
            if (item.getItemId() == R.id.select_files_to_sd_card) {
               if (!renamephotos.isPackageInstalled(activity, "com.example.filestosdcard")) {
                  try {
                     activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("market://details?id=com.example.filestosdcard")));
                  } catch (ActivityNotFoundException e) {
                     // If this fallback also finds no activity, the exception goes to the outer
                     // catch.
                     activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("https://play.google.com/store/apps/details?id=com.example.filestosdcard")));
                  }
               } else {
                  Intent launchIntentForPackage = activity.getPackageManager()
                        .getLaunchIntentForPackage("com.example.filestosdcard");
                  if (launchIntentForPackage != null) {
                     activity.startActivity(launchIntentForPackage);
                  }
               }
            }
            // Same install-or-launch steps for another companion package.
            if (item.getItemId() == R.id.select_files_to_other_devices) {
               if (!renamephotos.isPackageInstalled(activity, "com.example.filestootherdevices")) {
                  try {
                     activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("market://details?id=com.example.filestootherdevices")));
                  } catch (ActivityNotFoundException e) {
                     activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("https://play.google.com/store/apps/details?id=com.example.filestootherdevices")));
                  }
               } else {
                  Intent launchIntentForPackage = activity.getPackageManager()
                        .getLaunchIntentForPackage("com.example.filestootherdevices");
                  if (launchIntentForPackage != null) {
                     activity.startActivity(launchIntentForPackage);
                  }
               }
            }
            if (item.getItemId() == R.id.select_photos_to_directories_by_date) {
               if (!renamephotos.isPackageInstalled(activity, "com.example.photostodirectoriesbydate")) {
                  try {
                     activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("market://details?id=com.example.photostodirectoriesbydate")));
                  } catch (ActivityNotFoundException e) {
                     activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("https://play.google.com/store/apps/details?id=com.example.photostodirectoriesbydate")));
                  }
               } else {
                  Intent launchIntentForPackage = activity.getPackageManager()
                        .getLaunchIntentForPackage("com.example.photostodirectoriesbydate");
                  if (launchIntentForPackage != null) {
                     activity.startActivity(launchIntentForPackage);
                  }
               }
            }
            if (item.getItemId() == R.id.select_files_to_computer) {
               if (!renamephotos.isPackageInstalled(activity, "com.example.filestocomputer")) {
                  try {
                     activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("market://details?id=com.example.filestocomputer")));
                  } catch (ActivityNotFoundException e) {
                     activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("https://play.google.com/store/apps/details?id=com.example.filestocomputer")));
                  }
               } else {
                  Intent launchIntentForPackage = activity.getPackageManager()
                        .getLaunchIntentForPackage("com.example.filestocomputer");
                  if (launchIntentForPackage != null) {
                     activity.startActivity(launchIntentForPackage);
                  }
               }
            }
            if (item.getItemId() == R.id.select_photos_to_computer) {
               if (!renamephotos.isPackageInstalled(activity, "com.example.photostocomputer")) {
                  try {
                     activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("market://details?id=com.example.photostocomputer")));
                  } catch (ActivityNotFoundException e) {
                     activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("https://play.google.com/store/apps/details?id=com.example.photostocomputer")));
                  }
               } else {
                  Intent launchIntentForPackage = activity.getPackageManager()
                        .getLaunchIntentForPackage("com.example.photostocomputer");
                  if (launchIntentForPackage != null) {
                     activity.startActivity(launchIntentForPackage);
                  }
               }
            }
            if (item.getItemId() == R.id.select_backuptopc) {
               if (!renamephotos.isPackageInstalled(activity, "com.example.backuptopc")) {
                  try {
                     activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("market://details?id=com.example.backuptopc")));
                  } catch (ActivityNotFoundException e) {
                     activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("https://play.google.com/store/apps/details?id=com.example.backuptopc")));
                  }
               } else {
                  Intent launchIntentForPackage = activity.getPackageManager()
                        .getLaunchIntentForPackage("com.example.backuptopc");
                  if (launchIntentForPackage != null) {
                     activity.startActivity(launchIntentForPackage);
                  }
               }
            }
            if (item.getItemId() == R.id.action_share) {
               activity.refresh_page = false;
               activity.shareApp(true);
            }
            if (item.getItemId() == R.id.action_about) {
               // The about text joins the version name, a consent note and the policy address with
               // the same query parameters as the consent branch.
               renamephotos.startAnalytics("About", "About", "1");
               activity.showMessageDialog(activity.getResources().getString(R.string.message_title_About),
                     activity.getResources().getString(R.string.message_text_About) + activity.RIENomezereplace
                     + renamephotos.versionName + "\n\n" + activity.getResources().getString(R.string.gdpr)
                     + "\n" + policyUrl + "?ln=" + activity.getResources().getString(R.string.language) + "&v="
                     + renamephotos.versionCode + "&vn=" + renamephotos.versionName);
            }
         } catch (ActivityNotFoundException e) {
            // the remaining actions are skipped, the drawer is still closed
         }
         ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawers();
         // Any non-null listener reports the item as handled, even when no id matched.
         handled = true;
      }
      return handled;
   }

   @Override
   public Drawable getThemeUpIndicator() {
      // Resolves homeAsUpIndicator from the themed context and recycles the array after reading
      // index 0.
      TintArray array = TintArray.obtain(((AppDelegate) this.value).getThemedContext(), null, new int[]{R.attr.homeAsUpIndicator});
      Drawable drawable = array.getDrawable(0);
      array.recycle();
      return drawable;
   }

   @Override
   public boolean onOpenSubMenu(MenuModel menu) {
      ActionMenuController controller = (ActionMenuController) this.value;
      MenuModel rootMenu = controller.menu;
      boolean opened = false;
      // Opening the root menu itself is declined. Any other menu is taken as a submenu: its item
      // id is stored and the callback decides, with false when there is no callback.
      if (menu == rootMenu) {
         return false;
      }
      controller.openSubMenuId = ((SubMenuModel) menu).menuItem.id;
      MenuPresenterCallback callback = controller.callback;
      return callback != null ? callback.onOpenSubMenu(menu) : opened;
   }

   @Override
   public void dispatch(Object listener) {
      ((AdEventListener) listener).onEvent((AdEvent) this.value);
   }

   @Override
   public void setTheme(int resId) {
      // Sets the home action's content description from resId, after the action bar is set up.
      AppDelegate delegate = (AppDelegate) this.value;
      delegate.initActionBar();
      BarController actionBar = delegate.actionBar;
      if (actionBar != null) {
         actionBar.setHomeActionContentDescription(resId);
      }
   }

   @Override
   public void onMenuModeChange(MenuModel menu) {
   }

   @Override
   public Context getActionBarThemedContext() {
      return ((AppDelegate) this.value).getThemedContext();
   }

   /**
    * Indexes migrations by start version, then by end version in a TreeMap that keeps end versions
    * sorted. A later migration with the same start and end replaces the earlier one after a
    * warning. Adding 1→2, 1→3 and then another 1→2 leaves start 1 mapped to end 2 (the second one)
    * and end 3.
    */
   public void addMigrations(DbMigration... migrations) {
      NullChecks.checkParameter(migrations, "migrations");
      for (DbMigration migration : migrations) {
         int startVersion = migration.startVersion;
         // Needs kind 9, whose constructor creates this LinkedHashMap.
         LinkedHashMap migrationsByStart = (LinkedHashMap) this.value;
         Integer start = startVersion;
         Object targets = migrationsByStart.get(start);
         if (targets == null) {
            targets = new TreeMap<>();
            migrationsByStart.put(start, targets);
         }
         TreeMap map = (TreeMap) targets;
         int endVersion = migration.endVersion;
         if (map.containsKey(endVersion)) {
            Log.w("ROOM", "Overriding migration " + map.get(Integer.valueOf(endVersion)) + " with " + migration);
         }
         map.put(endVersion, migration);
      }
   }

   @Override
   public void onSuccess(Object result) {
      // Kind 21 refreshes the task's owner and ignores the result. Other kinds store the result's
      // payload in the holder's secondary slot and release the result, both under the holder's
      // lock.
      switch(this.kind) {
         case 21:
            ((RefreshTask) this.value).owner.refresh();
            return;
         default:
            SignalResult signalResult = (SignalResult) result;
            synchronized((ResourceHolder) this.value) {
               ((ResourceHolder) this.value).secondary = signalResult.payload;
               signalResult.release();
               return;
            }
      }
   }

   @Override
   public void onActivityResult(Object result) {
      ActivityResult resultData = (ActivityResult) result;
      // Handles the folder picker's result. An OK result becomes the activity's dir, with
      // persisted read and write access, when its tree is a DCIM folder or a non-primary volume
      // root that contains DCIM. Any other outcome clears dir and shows the no-selection message.
      int resultCode = resultData.getResultCode();
      renamephotos activity = (renamephotos) this.value;
      if (resultCode == Activity.RESULT_OK) {
         ResourceHolder previousRoot = activity.dir;
         Uri data = resultData.getData().getData();
         activity.grantUriPermission(activity.getPackageName(), data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
         // Turns the tree uri into a document uri for the tree's root, so that ResourceHolder
         // works on the selected folder itself.
         Uri uri = DocumentsContract.buildDocumentUriUsingTree(data, DocumentsContract.getTreeDocumentId(data));
         activity.dir = new ResourceHolder(null, renamephotos.instance, uri, 9);
         checked: {
            // Only a non-primary tree whose id ends with a colon, raw or encoded as %3A, skips the
            // DCIM test. An id that ends after the colon, such as one naming a subfolder, still
            // has to pass isPrimaryDCIM or isSdCardDCIM.
            if (renamephotos.isExternalStorageUri(uri) && !DocumentsContract.getTreeDocumentId(uri).contains("primary")) {
               String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
               // the root of a removable volume is accepted as is
               if (treeDocumentId.endsWith(":") || treeDocumentId.endsWith("%3A")) {
                  break checked;
               }
            }
            if (!(renamephotos.isPrimaryDCIM((Uri) activity.dir.tertiary) || renamephotos.isSdCardDCIM((Uri) activity.dir.tertiary))) {
               // a refused tree is not kept, as in the other refusals below
               activity.dir = null;
               activity.showSetupLayout(true);
               activity.showMessageDialog(activity.getResources().getString(R.string.no_select_sc_card),
                     activity.getResources().getString(R.string.no_select_sc_card_text));
               return;
            }
         }
         // A volume root that skipped the DCIM test is kept only if it has a child named DCIM. For
         // trees that passed the test this condition is always false.
         if (!(renamephotos.isPrimaryDCIM((Uri) activity.dir.tertiary) || renamephotos.isSdCardDCIM((Uri) activity.dir.tertiary)) && activity.dir.findByName("DCIM") == null) {
            activity.dir = null;
         }
         if (activity.dir != null) {
            ContentResolver contentResolver = renamephotos.instance.getContentResolver();
            // Persisted grants are dropped only when a different root, compared by uri string,
            // replaces an existing one. Picking the same root again keeps them.
            if (previousRoot != null && !((Uri) previousRoot.tertiary).toString().equals(((Uri) activity.dir.tertiary).toString())) {
               try {
                  for (UriPermission permission : new ArrayList<>(contentResolver.getPersistedUriPermissions())) {
                     contentResolver.releasePersistableUriPermission(permission.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                  }
               } catch (NullPointerException e) {
               }
            }
            try {
               activity.grantUriPermission(activity.getPackageName(), data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
               // Persisting the grant keeps access to the tree across restarts. A failure here is
               // ignored and the selection still goes ahead.
               contentResolver.takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (RuntimeException e) {
            }
            // The buttons switch to the SD card choice before ImageLoadTask starts loading from
            // the new dir.
            activity.button_internal_memory_selected = false;
            activity.button_internal_memory.setChecked(false);
            activity.button_sd_card.setChecked(true);
            new ImageLoadTask().execute();
            activity.showSetupLayout(true);
         } else {
            activity.showSetupLayout(true);
            // API 30 and above get a different title and text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
               activity.showMessageDialog(activity.getResources().getString(R.string.no_select_sc_card_R),
                     activity.getResources().getString(R.string.no_select_sc_card_text_R));
            } else {
               activity.showMessageDialog(activity.getResources().getString(R.string.no_select_sc_card),
                     activity.getResources().getString(R.string.no_select_sc_card_text));
            }
         }
      } else {
         // A cancelled or failed pick unchecks both storage buttons, drops every persisted grant
         // and leaves no folder selected.
         activity.showMessageDialog(activity.getResources().getString(R.string.no_select_sc_card),
               activity.getResources().getString(R.string.no_select_sc_card_text));
         activity.showSetupLayout(true);
         ContentResolver contentResolver = renamephotos.instance.getContentResolver();
         activity.button_internal_memory.setChecked(false);
         activity.button_sd_card.setChecked(false);
         for (UriPermission permission : new ArrayList<>(contentResolver.getPersistedUriPermissions())) {
            contentResolver.releasePersistableUriPermission(permission.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
         }
         activity.dir = null;
      }
   }

   @Override
   public void setActionBarUpIndicator(UpIndicatorDrawable indicator, int resId) {
      // Sets both the up indicator and its content description; does nothing when there is no
      // action bar.
      AppDelegate delegate = (AppDelegate) this.value;
      delegate.initActionBar();
      BarController actionBar = delegate.actionBar;
      if (actionBar != null) {
         actionBar.setHomeAsUpIndicator(indicator);
         actionBar.setHomeActionContentDescription(resId);
      }
   }

   /**
    * All arguments are ignored; any update just calls the target's update().
    */
   @Override
   public void onUpdate(String name, int code, String detail, boolean flag) {
      ((UpdateTarget) this.value).update();
   }

   @Override
   public String toString() {
      // For kind 13, writes "1" followed by one code per ConsentType in declaration order, using
      // UNSET for types with no entry. With two types where only the first is set, the result is
      // "1", that source's code, then UNSET's code.
      switch(this.kind) {
         case 13:
            StringBuilder builder = new StringBuilder("1");
            for (ConsentType type : ConsentType.values()) {
               ConsentSource source = (ConsentSource) ((EnumMap) this.value).get(type);
               if (source == null) {
                  source = ConsentSource.UNSET;
               }
               builder.append(source.code);
            }
            return builder.toString();
         default:
            return super.toString();
      }
   }

   @Override
   public void deliver(ResultPayload payload) {
      // A RemoteException while handing back the data is logged, not rethrown.
      try {
         ((RemoteCallback) this.value).onResult(payload.getData());
      } catch (RemoteException e) {
         AdLog.warn("", e);
      }
   }

   /**
    * Maps a numeric code to a source: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, 30
    * gives INITIALIZATION, and any other value stays UNSET, so a code of 5 stores UNSET. Needs the
    * kind 13 map.
    */
   public void setConsent(ConsentType type, int sourceCode) {
      ConsentSource source = ConsentSource.UNSET;
      if (sourceCode != -30) {
         if (sourceCode != -20) {
            if (sourceCode == -10) {
               source = ConsentSource.MANIFEST;
            } else if (sourceCode != 0) {
               if (sourceCode == 30) {
                  source = ConsentSource.INITIALIZATION;
               }
            } else {
               source = ConsentSource.API;
            }
         } else {
            source = ConsentSource.API;
         }
      } else {
         source = ConsentSource.TCF;
      }
      ((EnumMap) this.value).put(type, source);
   }

   public void putConsent(ConsentType type, ConsentSource source) {
      ((EnumMap) this.value).put(type, source);
   }

   /**
    * Walks the descriptor bytes as records of tag, length and body. value is returned unchanged
    * when no tag 134 appears. Each tag 134 record replaces the result with a new list, so only the
    * last such record counts.
    */
   public List getClosedCaptionFormats(StreamInfo info) {
      ByteReader reader = new ByteReader((byte[]) info.descriptorBytes);
      List formats = (FormatList) this.value;
      while (reader.bytesLeft() > 0) {
         int tag = reader.readUnsignedByte();
         int length = reader.readUnsignedByte();
         int end = reader.position + length;
         // caption service descriptor
         if (tag == 134) {
            ArrayList list = new ArrayList<>();
            formats = list;
            // The low five bits give the service count, so a record lists at most 31 services.
            int serviceCount = reader.readUnsignedByte() & 0x1f;
            for (int i = 0; i < serviceCount; i++) {
               String language = reader.readString(3, StandardCharsets.UTF_8);
               int flags = reader.readUnsignedByte();
               // The top bit selects CEA-708, with the low six bits as the channel; otherwise it
               // is CEA-608 on channel 1. Flags 0x85 give CEA-708 on channel 5.
               boolean isDigital = (flags & 0x80) != 0;
               int channel;
               String mimeType;
               if (isDigital) {
                  channel = flags & 0x3f;
                  mimeType = "application/cea-708";
               } else {
                  mimeType = "application/cea-608";
                  channel = 1;
               }
               // Bit 0x40 of this byte becomes the single byte of CEA-708 initialization data, 1
               // when set and 0 when clear; the byte after it is skipped.
               byte flagByte = (byte) reader.readUnsignedByte();
               reader.skipBytes(1);
               List initializationData;
               if (isDigital) {
                  initializationData = Collections.singletonList((flagByte & 0x40) != 0 ? new byte[]{1} : new byte[]{0});
               } else {
                  initializationData = null;
               }
               FormatBuilder builder = new FormatBuilder();
               builder.setSampleMimeType(mimeType);
               builder.language = language;
               builder.accessibilityChannel = channel;
               builder.initializationData = initializationData;
               list.add(new MediaFormat(builder));
            }
         }
         // Seeking to the record's end keeps parsing aligned, whatever the body reads consumed,
         // and skips unknown tags.
         reader.setPosition(end);
      }
      return formats;
   }

   /**
    * Casts to an inferred unchecked type variable, so any Throwable is thrown as is without
    * wrapping. The RuntimeException return type only lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

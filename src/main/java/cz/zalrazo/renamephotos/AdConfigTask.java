/*
 * Runs a one-shot exchange with a message server and turns the reply into an optional dialog, ad
 * settings and saved bookkeeping. doInBackground builds a URL-encoded POST body from static fields
 * of renamephotos and from the activity, then reads the whole reply as text. If the reply
 * describes a message not yet shown, it downloads the icon and rescales it. onPostExecute runs on
 * the UI thread and reads more keys, such as the ad switch, the ad frequency and a new timestamp.
 * It shows the dialog, writes back shownMessageIds and lastServiceRequest, and then starts
 * ImageLoadTask. Both halves share iconDrawable, which the constructor seeds with the app icon.
 */
package cz.zalrazo.renamephotos;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts app and device details to activity.GET_INFO_URL (or the renamephotos.info_url setting),
 * then parses the plain-text reply of "key:value" pairs joined by ';'. doInBackground only prepares
 * the icon. onPostExecute parses the same reply again and does the UI work.
 */
public final class AdConfigTask extends AsyncTask<Void, Void, String>{
    /**
     * Held strongly; doInBackground reads installerPackage, consentRequested, the device names and
     * GET_INFO_URL from it.
     */
    public final renamephotos activity;
    /**
     * Starts as the app icon and is replaced in the background only when the remote icon downloads
     * and decodes. onPostExecute reads it for the dialog.
     */
    public Drawable iconDrawable = null;
    /**
     * Weakly holds renamephotos.instance; onPostExecute returns early once it is cleared or the
     * activity is finishing.
     */
    public final WeakReference<renamephotos> activityRef;

    public AdConfigTask(renamephotos activity){
        this.activity = activity;
        // renamephotos.appContext must already be set when the task is built, or this lookup
        // fails.
        this.iconDrawable = renamephotos.appContext.getResources().getDrawable(R.mipmap.icon, renamephotos.appContext.getTheme());
        this.activityRef = new WeakReference<renamephotos>(renamephotos.instance);
    }

    @Override
    public final String doInBackground(Void... params){
        // A HashMap gives no fixed order, so the pairs can appear in any order in the body.
        Map<String, String> data = new HashMap<>();
        data.put("pn", renamephotos.appContext.getPackageName());
        data.put("nm", String.valueOf(renamephotos.positiveActions));
        data.put("timestamp", String.valueOf(renamephotos.lastServiceRequest));
        data.put("version", String.valueOf(renamephotos.versionCode));
        // String.valueOf turns a null installerPackage into the text "null" instead of dropping
        // the pair.
        data.put("pn2", String.valueOf(activity.installerPackage));
        data.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        data.put("EU_GDPR_region", String.valueOf(activity.consentRequested));
        // Built from the same installerPackage and lastServiceRequest joined by '-'. Changing
        // either value's text form changes "k".
        data.put("k", String.valueOf(renamephotos.md5(activity.installerPackage + "-" + renamephotos.lastServiceRequest)));
        data.put("language", activity.getResources().getString(R.string.language));
        data.put("manufacturer", activity.telphonename);
        data.put("device", activity.telphoneModel);
        StringBuilder requestBody = new StringBuilder();
        String encodedValue = null;
        // The separator is appended before the null check. A null value therefore leaves an empty
        // slot: pairs a=1, a null value and b=2 give "a=1&&b=2".
        for(String key : data.keySet()){
            try {
                // If the encoding fails, encodedValue is null, so that pair is left out.
                if(data.get(key) != null) encodedValue = URLEncoder.encode(data.get(key), "UTF-8");
                else encodedValue = null;
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
                encodedValue = null;
            }
            if(requestBody.length() > 0) requestBody.append("&");
            if(data.get(key) != null && encodedValue != null) requestBody.append(key + "=" + encodedValue);
        }
        String postData = requestBody.toString();
        String response = "";
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        try {
            // A renamephotos.info_url system property, when set, replaces the activity's URL.
            URL url = new URL(System.getProperty("renamephotos.info_url", activity.GET_INFO_URL));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setReadTimeout(7000);
            // The writer uses the platform default charset. Closing it sends the body before the
            // reply is read.
            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write(postData);
            writer.close();
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) sb.append(line + "\n");
            response = sb.toString();
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            try{if(reader != null) reader.close();} catch (IOException e) {e.printStackTrace();}
            if(conn != null) conn.disconnect();
        }
        response = response.trim();
        //we iterate though all key item pairs and store values
        String[] responseSplit = response.split(";");
        // "".split gives one empty part, which passes this check but parses to nothing. Only a
        // reply made only of separators, such as ";", gives zero parts.
        if(responseSplit.length > 0) {
            String[] pendingSplit = renamephotos.shownMessageIds.split(";");
            ArrayList<String> pendingList = new ArrayList<>();
            for (int i = 0; i < pendingSplit.length; i++) pendingList.add(pendingSplit[i]);
            String id = "";
            String title = "";
            String urlOkPlay = "";
            String ifIsInstalledNotShown = "";
            String iconUrl = "";
            for (int i = 0; i < responseSplit.length; i++) {
                String itemKeyPair = responseSplit[i].trim();
                // A value holding ':' splits into more than two parts and is skipped. icon_image
                // therefore writes ':' as "<@>", so "a<@>b" becomes "a:b". A repeated key keeps
                // its last value.
                String[] itemKeyPairSplit = itemKeyPair.split(":");
                if (itemKeyPairSplit.length == 2) {
                    if (itemKeyPairSplit[0].equals("id")) id = itemKeyPairSplit[1];
                    if (itemKeyPairSplit[0].equals("title")) title = itemKeyPairSplit[1];
                    if (itemKeyPairSplit[0].equals("url_ok_play")) urlOkPlay = itemKeyPairSplit[1];
                    if (itemKeyPairSplit[0].equals("if_is_installed_not_shown")){
                        ifIsInstalledNotShown = itemKeyPairSplit[1];
                    }
                    if (itemKeyPairSplit[0].equals("icon_image")){
                        iconUrl = itemKeyPairSplit[1].replace("<@>",":");
                    }
                }
            }
            id = id.trim();
            title = title.trim();
            if (title.length() > 0 && id.length() > 0) {
                // The message is skipped only when url_ok_play is non-blank,
                // if_is_installed_not_shown is "true" in any case, and that package is installed.
                // For example, flag "TRUE" with an uninstalled package still shows it.
                if (urlOkPlay.trim().length() == 0 || !ifIsInstalledNotShown.toLowerCase().equals("true")||(urlOkPlay.trim().length() > 0 && ifIsInstalledNotShown.toLowerCase().equals("true") && !renamephotos.isPackageInstalled(activityRef.get(), urlOkPlay))) {
                    // Ids already listed in shownMessageIds are never shown again, so their icon is
                    // not fetched.
                    if (pendingList.indexOf(id) == -1) {
                        // An empty icon_image keeps the app icon seeded by the constructor.
                        if(!iconUrl.equals("")){

                            Bitmap iconBitmap = null;
                            URL iconBitmapUrl = null;
                            InputStream inputStream = null;
                            try {
                                iconBitmapUrl = new URL(iconUrl);
                                URLConnection urlConnection = iconBitmapUrl.openConnection();
                                inputStream = urlConnection.getInputStream();
                                iconBitmap = BitmapFactory.decodeStream(inputStream);
                            }catch (IOException io){
                            }finally {
                                try{if(inputStream != null) inputStream.close();} catch (IOException e) {}
                            }
                            if(iconBitmap != null) {
                                // The app icon is decoded only to take its pixel size as the
                                // target size.
                                final Bitmap defaultRenamePhotosBadge = BitmapFactory.decodeResource(
                                        renamephotos.appContext.getResources(),
                                        R.mipmap.icon
                                );

                                final int width  = defaultRenamePhotosBadge.getWidth();
                                final int height = defaultRenamePhotosBadge.getHeight();

                                final Bitmap targetBitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
                                final Canvas canvas = new Canvas( targetBitmap );
                                final Matrix scaleMatrix = new Matrix();
                                // X and Y are scaled separately, so the aspect ratio is not kept.
                                // A 192x192 badge and a 96x48 icon give scaleX 2 and scaleY 4.
                                final float scaleX = width / (float) iconBitmap.getWidth();
                                final float scaleY = height / (float) iconBitmap.getHeight();
                                scaleMatrix.setScale( scaleX, scaleY );
                                final Paint paint = new Paint();
                                canvas.drawBitmap(iconBitmap, scaleMatrix, paint);
                                this.iconDrawable = new BitmapDrawable(renamephotos.appContext.getResources(), targetBitmap);
                            }
                        }
                    }
                }
            }
        }
        // The trimmed reply goes to onPostExecute, which parses it again.
        return response;
    }

    @Override
    public final void onPostExecute(String response){
        super.onPostExecute(response);
        // Stops before touching the UI or any static state when the activity is gone or closing.
        if(activityRef.get() == null || activityRef.get().isFinishing()) return;
        String[] responseSplit = response.split(";");
        if(responseSplit.length > 0) {
            // The old value lets the code below start an interstitial only when this reply turns
            // ads from off to on.
            boolean adsEnabledOld = renamephotos.adsEnabled;
            String id = "";
            String title = "";
            String description = "";
            String urlOkPlay = "";
            String urlOkwww = "";
            String ok = "";
            String no = "";
            String ifIsInstalledNotShown = "";
            // Stays 0 unless a new_time_stamp key parses, so lastServiceRequest is kept otherwise.
            long newTimeStamp = 0L;
            for (int i = 0; i < responseSplit.length; i++) {
                String itemKeyPair = responseSplit[i].trim();
                String[] itemKeyPairSplit = itemKeyPair.split(":");
                if (itemKeyPairSplit.length == 2) {
                    if (itemKeyPairSplit[0].equals("new_time_stamp")){
                        newTimeStamp = 0L;
                        try{
                            // An unparsable value leaves 0, which the check near the end ignores,
                            // keeping the old lastServiceRequest.
                            newTimeStamp = Long.valueOf(itemKeyPairSplit[1]);
                        }catch (NumberFormatException ne){
                        }
                    }
                    if (itemKeyPairSplit[0].equals("id")) id = itemKeyPairSplit[1];
                    if (itemKeyPairSplit[0].equals("title")) title = itemKeyPairSplit[1];
                    if (itemKeyPairSplit[0].equals("description")) description = itemKeyPairSplit[1];
                    if (itemKeyPairSplit[0].equals("url_ok_play")) urlOkPlay = itemKeyPairSplit[1];
                    if (itemKeyPairSplit[0].equals("url_ok_www")) urlOkwww = itemKeyPairSplit[1];
                    if (itemKeyPairSplit[0].equals("ok")) ok = itemKeyPairSplit[1];
                    if (itemKeyPairSplit[0].equals("no")) no = itemKeyPairSplit[1];
                    if (itemKeyPairSplit[0].equals("if_is_installed_not_shown")){
                        ifIsInstalledNotShown = itemKeyPairSplit[1];
                    }
                    if (itemKeyPairSplit[0].equals("show_adInterstitial")) {
                        // parseBoolean gives true only for "true" in any case; any other text
                        // turns ads off.
                        renamephotos.adsEnabled = Boolean.parseBoolean(itemKeyPairSplit[1]);
                    }
                    // A missing key keeps the previous frequency. An unparsable value sets it to
                    // 1.
                    if (itemKeyPairSplit[0].equals("show_adInterstitial_cetnost")) {
                        try{
                            renamephotos.ad_frequency = Integer.parseInt(itemKeyPairSplit[1]);
                        }catch (NumberFormatException ne){
                            renamephotos.ad_frequency = 1;
                        }
                    }
                }
            }
            ok = ok.trim();
            // A blank or missing ok label falls back to "Ok".
            if (ok.length() == 0) ok = "Ok";
            String[] pendingSplit = renamephotos.shownMessageIds.split(";");
            ArrayList<String> pendingList = new ArrayList<String>();
            for (int i = 0; i < pendingSplit.length; i++) pendingList.add(pendingSplit[i]);
            title = title.trim();
            id = id.trim();
            // These are the same tests as in doInBackground, so the icon fetched there belongs to
            // the message handled here. isPackageInstalled runs again, this time on the UI thread.
            if (title.length() > 0 && id.length() > 0) {
                if (urlOkPlay.trim().length() == 0 || !ifIsInstalledNotShown.toLowerCase().equals("true")||(urlOkPlay.trim().length() > 0 && ifIsInstalledNotShown.toLowerCase().equals("true") && !renamephotos.isPackageInstalled(activityRef.get(), urlOkPlay))) {
                    if (pendingList.indexOf(id) == -1) {
                        // The id is saved as shown even when there is no description, or when
                        // building the dialog throws. Either way the message is not offered again.
                        pendingList.add(id);
                        if (title.length() > 0 && description.length() > 0) {
                            try{
                                AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
                                builder.setTitle(title);
                                // The dialog is not cancelable, so the user must press a button to
                                // close it.
                                builder.setCancelable(false);
                                if(this.iconDrawable != null) {
                                    builder.setIcon(this.iconDrawable);
                                }
                                // The view is inflated with no parent; the builder attaches it.
                                View dialogContent = activityRef.get().getLayoutInflater().inflate(R.layout.message_from_internet, null);
                                TextView contentTitle = dialogContent.findViewById(R.id.Text_Title);
                                TextView contentDescription = dialogContent.findViewById(R.id.Text_Popis);
                                contentTitle.setText(title);//title is already shown as the dialog title
                                contentTitle.setVisibility(View.GONE);
                                contentDescription.setText(description);
                                builder.setView(dialogContent);
                                // The positive button is always added. The negative button is
                                // added only when no has visible text.
                                UrlOpenListener okClick = new UrlOpenListener(urlOkPlay, 1, urlOkwww);
                                builder.setPositiveButton(ok, okClick);
                                if (no.trim().length() > 0) {
                                    UrlOpenListener noClick = new UrlOpenListener(null, 4, null);
                                    builder.setNegativeButton(no, noClick);
                                }
                                //show dialog
                                Dialog dialog = builder.create();
                                dialog.show();
                            }catch (RuntimeException re){}
                        }
                    }
                }
            }
            // Rebuilds the ';'-joined list, e.g. ["a","b"] gives "a;b". An empty shownMessageIds
            // adds an empty first entry, so "" plus id x gives ";x".
            String pendingItems = "";
            String pendingItemsSeparator = "";
            for (int i = 0; i < pendingList.size(); i++) {
                pendingItems += pendingItemsSeparator + pendingList.get(i);
                pendingItemsSeparator = ";";
            }
            // The list is written back on every reply that has parts, even when no id was added.
            renamephotos.shownMessageIds = pendingItems;
            if(newTimeStamp > 0) renamephotos.lastServiceRequest = newTimeStamp;
            // The interstitial starts only when none exists yet and this reply switched ads from
            // off to on.
            if(renamephotos.interstitialAd == null) {
                if(renamephotos.adsEnabled && !adsEnabledOld) renamephotos.showInterstitialAd();
            }
            // ImageLoadTask starts after each reply that has parts, whether or not a dialog
            // appeared.
            new ImageLoadTask().execute();
        }
    }
}

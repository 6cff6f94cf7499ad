/*
 * Runs in the background over each folder's list of PhotoFile objects, calls
 * renamephotos.renameFile for every file and publishes progress after each one. A progress update
 * carries the total, the count done and an "old → new" line, which onProgressUpdate turns into the
 * dialog texts and a percent. Clearing activity.renaming ends the run before the next file.
 * onPostExecute clears renaming itself, dismisses the progress dialog and counts a positive action
 * when at least one file was renamed.
 */
package cz.zalrazo.renamephotos;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.documentfile.provider.DocumentFile;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Renames the files the last scan listed: num-to-date walks numToDatePhotos and gives each file its
 * date name, trying _1, _2 … while the name is taken; date-to-num walks dateToNumPhotos and gives
 * each file its sequence number, leaving a file whose number is taken as it is. It stops as soon as
 * renaming turns false and returns the number of files renamed.
 */
public final class RenameTask extends AsyncTask<Void, String, Integer> {
    public final renamephotos activity;

    public RenameTask(renamephotos activity) {
        this.activity = activity;
    }

    @Override
    public Integer doInBackground(Void... params) {
        HashMap<String, Object> folders = activity.numToDate ? activity.numToDatePhotos : activity.dateToNumPhotos;
        int total = 0;
        // The total is counted over all folders first, so the progress bar spans the whole run and
        // not one folder.
        for (Object photos : folders.values()) total += ((ArrayList) photos).size();
        int done = 0;
        int renamed = 0;
        try {
            for (Object photos : folders.values()) {
                // the names taken are those of the folder being renamed: the scan numbers each
                // folder from 1
                activity.takenNames.clear();
                for (Object item : (ArrayList) photos) {
                    if (!activity.renaming) return renamed;
                    PhotoFile photo = (PhotoFile) item;
                    String oldName = photo.getDisplayName();
                    // A photo with no document record passes null; otherwise the Uri held in its
                    // tertiary field is wrapped as a single-document DocumentFile.
                    DocumentFile document = photo.document == null ? null
                        : DocumentFile.fromSingleUri(activity, (Uri) photo.document.tertiary);
                    String newName;
                    boolean result;
                    // whether the last renameFile call ran: it touches nothing once renaming is
                    // false
                    boolean ran = activity.renaming;
                    if (activity.numToDate) {
                        // k counts the failed attempts for this file: every false from renameFile
                        // asks buildNewName for the next variant, so a file whose first two names
                        // are taken ends on k = 2.
                        int k = 0;
                        newName = photo.buildNewName(renamephotos.typ_formatu, k);
                        while (!(result = renamephotos.renameFile(activity, document, photo.file, oldName, newName))) {
                            k++;
                            newName = photo.buildNewName(renamephotos.typ_formatu, k);
                            ran = activity.renaming;
                        }
                    } else {
                        newName = photo.buildSequenceName(renamephotos.typ_formatu);
                        result = renamephotos.renameFile(activity, document, photo.file, oldName, newName);
                    }
                    done++;
                    // Counts a file only when the last call succeeded, ran while renaming was
                    // still on, and really changed the name; a file that already carries its
                    // target name is processed but not counted.
                    if (result && ran && !oldName.equals(newName)) renamed++;
                    // The numbers travel as strings because the progress type of this AsyncTask is
                    // String.
                    publishProgress("" + total, "" + done, oldName + " → " + newName);
                }
            }
        } catch (InterruptedException e) {
        }
        // An InterruptedException from renameFile also ends the loops here, so the count reached
        // so far is returned.
        return renamed;
    }

    @Override
    public void onProgressUpdate(String... values) {
        int total = Integer.parseInt(values[0]);
        int done = Integer.parseInt(values[1]);
        activity.progresDialog_f1.setText(renamephotos.strings.get("Total") + ": " + total);
        activity.progresDialog_f2.setText(renamephotos.strings.get("Loading_text") + " " + done + "/" + total);
        activity.progresDialog_f3.setText(values[2]);
        // Integer percent: with 3 of 8 files done this is 300 / 8 = 37. total is never 0 here,
        // because an update follows only a processed file.
        activity.progresDialogProgressBar.setProgress(done * 100 / total);
    }

    @Override
    public void onPostExecute(Integer renamed) {
        activity.renaming = false;
        activity.progressDialog.dismiss();
        if (renamed > 0) renamephotos.positiveActions++;
        // The positive action is counted before this check, so it is kept even while the activity
        // closes; no result dialog is built for a finishing activity.
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
            .setTitle(renamephotos.strings.get("finished_title"))
            .setIcon(R.mipmap.icon)
            .setMessage(renamephotos.strings.get("Total") + ": " + renamed)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_ok, new DialogClickListener(activity, 0))
            .show();
    }
}

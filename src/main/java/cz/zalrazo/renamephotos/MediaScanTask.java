/*
 * Builds the activity's two rename lists on a background thread. doInBackground picks the
 * subfolders of activity.dir whose names look like camera folders. It gives every image or video
 * in them a timestamp, taken from EXIF DateTime, the video metadata date or the document's
 * last-modified time, and files it under that timestamp in activity.photosByTimestamp. It then
 * walks the timestamps in order, numbers the photos and puts each one into numToDatePhotos,
 * dateToNumPhotos or both, keyed by folder name. Progress goes through publishProgress to
 * onProgressUpdate, onPostExecute stores the two totals and updates the info texts and buttons,
 * and the shared refresh_page flag lets every stage stop early.
 */
package cz.zalrazo.renamephotos;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Progress values are String pairs {percent, message} and the result is the two totals; the Void
 * input carries nothing, so all state lives in the activity fields.
 */
public final class MediaScanTask extends AsyncTask<Void, String[], Integer[]> {
    /**
     * The activity whose maps, counters and views this task fills; doInBackground touches only its
     * data, dir and getString, while its views change in onProgressUpdate and onPostExecute.
     */
    public final renamephotos activity;
    /**
     * Row that onPostExecute reveals when the scan ends; this task never hides it.
     */
    public final LinearLayout refreshLayout;
    /**
     * Text for the folder being scanned, set once per folder in doInBackground and resent by
     * collectMediaFile with every percent update, so the popup keeps the folder line while the bar
     * moves.
     */
    public String progressMessage = "";

    public MediaScanTask(renamephotos activity, LinearLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Runs in stages: reset the activity state, list subfolder names, then, for each matching
     * folder, collect timestamps and group the photos into the two lists. Failures while listing
     * or grouping a folder are caught and end that folder's work, and the counts reflect only what
     * was added before the failure.
     */
    @Override
    public Integer[] doInBackground(Void[] params) {
        // counts[0] counts photos added to numToDatePhotos and counts[1] counts photos added to
        // dateToNumPhotos. onPostExecute shows them as the num-to-date and date-to-num totals.
        Integer[] counts = new Integer[]{0, 0};
        // refresh_page is the stop flag: every loop below checks it, onPostExecute clears it,
        // and onProgressUpdate ignores updates once it is false.
        this.activity.refresh_page = true;
        // Reset before scanning so a rerun never adds to the previous results; the activity
        // counters stay 0 until onPostExecute writes the new totals.
        this.activity.numToDateCount = 0;
        this.activity.dateToNumCount = 0;
        this.activity.dateToNumPhotos.clear();
        this.activity.numToDatePhotos.clear();
        this.activity.photosByTimestamp.clear();
        // Only subdirectories of dir are kept, by display name, so files lying directly in dir are
        // never scanned; with a null dir nothing matches and the result is {0, 0}.
        ArrayList<String> folderNames = new ArrayList<>();
        if (this.activity.dir != null) {
            ResourceHolder[] children = this.activity.dir.listChildren();
            if (children.length > 0) {
                for (int i = 0; i < children.length && this.activity.refresh_page; i++) {
                    // The child's MIME type comes from a content query on its Uri, using the
                    // holder's secondary value as the context; the directory MIME type marks a
                    // folder.
                    if ("vnd.android.document/directory".equals(ContentResolverUtils.queryForString((renamephotos) children[i].secondary, (Uri) children[i].tertiary, "mime_type"))) {
                        folderNames.add(ContentResolverUtils.queryForString((renamephotos) children[i].secondary, (Uri) children[i].tertiary, "_display_name"));
                    }
                }
            }
        }
        // Count the camera folders first so the progress text can show "n/total".
        int folderCount = 0;
        for (int i = 0; i < folderNames.size() && this.activity.refresh_page; i++) {
            String lowerName = folderNames.get(i).toLowerCase();
            // A folder matches when its lowercase name contains "camera" or "andro", or, on API 31
            // (S) and above, is exactly "pictures" or "movies", because matches() tests the whole
            // name. So "Camera" and "MyCameraApp" match, but "MyPictures" does not.
            if (lowerName.matches("(.*)camera(.*)") || lowerName.matches("(.*)andro(.*)") || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (lowerName.matches("pictures") || lowerName.matches("movies")))) {
                folderCount++;
            }
        }
        int folderIndex = 0;
        for (int i = 0; i < folderNames.size() && this.activity.refresh_page; i++) {
            String folderName = folderNames.get(i);
            String lowerName = folderName.toLowerCase();
            // This test must stay identical to the counting loop above, or folderIndex could run
            // past folderCount in the progress text.
            if (lowerName.matches("(.*)camera(.*)") || lowerName.matches("(.*)andro(.*)") || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (lowerName.matches("pictures") || lowerName.matches("movies")))) {
                folderIndex++;
                // photosByTimestamp holds one folder at a time, so files from the previous folder
                // never join this folder's grouping.
                this.activity.photosByTimestamp.clear();
                // With two matching folders the second one shows "<Loading_title>: 2/2
                // DCIM/Camera"; when there is a single folder the n/total part is left out.
                if (folderCount > 1) {
                    this.progressMessage = this.activity.getString(R.string.Loading_title) + ": " + folderIndex + "/" + folderCount + "  DCIM" + File.separator + folderName;
                } else {
                    this.progressMessage = this.activity.getString(R.string.Loading_title) + ": DCIM" + File.separator + folderName;
                }
                // Percent 0 resets the popup bar at the start of each folder.
                publishProgress(new String[]{"0", this.progressMessage});
                // On API 24+ each file is collected by its own pool task, one thread per CPU. This
                // is why collectMediaFile locks photosByTimestamp; below 24 files are collected one
                // by one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // A new pool is made per folder and is shut down and drained before the
                    // grouping step reads photosByTimestamp.
                    ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
                    try {
                        // The folder is looked up again by display name; a missing one adds no
                        // files, but the grouping pass below still runs on the empty map.
                        ResourceHolder folder = this.activity.dir.findByName(folderName);
                        if (folder != null && folder.exists()) {
                            ResourceHolder[] files = folder.listChildren();
                            if (files.length > 0) {
                                for (int j = 0; j < files.length && this.activity.refresh_page; j++) {
                                    // Each task gets the whole files array and its own index;
                                    // clearing refresh_page stops further submissions, but tasks
                                    // already queued are not cancelled here.
                                    pool.submit(new CollectFileRunnable(this, files[j], folderName, files, j));
                                }
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        pool.shutdown();
                        try {
                            // Waiting with the largest timeout blocks until every submitted task
                            // has ended; only an interrupt cuts the wait short, and grouping then
                            // runs on whatever has been collected.
                            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
                        } catch (InterruptedException e2) {
                        }
                    }
                } else {
                    try {
                        ResourceHolder folder = this.activity.dir.findByName(folderName);
                        if (folder != null && folder.exists()) {
                            ResourceHolder[] files = folder.listChildren();
                            if (files.length > 0) {
                                for (int j = 0; j < files.length && this.activity.refresh_page; j++) {
                                    // Sequential path: files.length and j give the percent shown
                                    // for this file.
                                    collectMediaFile(files[j], folderName, files.length, j);
                                }
                            }
                        }
                    } catch (Exception e3) {
                    }
                }
                try {
                    String currentFolder = "";
                    // Keys are timestamps, ordered by SortComparator(5); the copy leaves
                    // photosByTimestamp itself untouched.
                    TreeMap treeMap = new TreeMap(new SortComparator(5));
                    treeMap.putAll(this.activity.photosByTimestamp);
                    if (treeMap.size() > 0) {
                        Iterator it = treeMap.entrySet().iterator();
                        // index numbers this folder's photos from 1 in timestamp order and carries
                        // on across timestamps: two photos at the first timestamp and one at the
                        // next get 1, 2 and 3.
                        int index = 0;
                        while (it.hasNext() && this.activity.refresh_page) {
                            Object key = ((Map.Entry) it.next()).getKey();
                            // The stored list is copied before sorting, so the lists inside
                            // photosByTimestamp keep their insertion order.
                            ArrayList photos = new ArrayList((Collection) treeMap.get(key));
                            // Photos that share one timestamp are ordered by the
                            // renamephotos.displayNameOrder comparator.
                            Collections.sort(photos, renamephotos.displayNameOrder);
                            for (int j = 0; j < photos.size() && this.activity.refresh_page; j++) {
                                // Null entries are skipped and do not take a sequence number.
                                if (photos.get(j) != null) {
                                    PhotoFile photo = (PhotoFile) photos.get(j);
                                    index++;
                                    photo.sequenceNumber = index;
                                    // Every photo in this pass has the same folder name, so this
                                    // creates the folder's two lists at its first photo. put
                                    // replaces any list already stored under the same folder.
                                    if (!currentFolder.equals(photo.folderName)) {
                                        currentFolder = photo.folderName;
                                        this.activity.numToDatePhotos.put(currentFolder, new ArrayList());
                                        this.activity.dateToNumPhotos.put(currentFolder, new ArrayList());
                                    }
                                    // A result of 0 is taken as a name with no readable date,
                                    // which makes the photo a num-to-date candidate.
                                    long parseFileTimestamp = renamephotos.getDateFromFileName(photo.getDisplayName());
                                    renamephotos.checkFilePrefix(photo.getDisplayName());
                                    if (parseFileTimestamp == 0) {
                                        counts[0] = counts[0] + 1;
                                        ((ArrayList) this.activity.numToDatePhotos.get(photo.folderName)).add(photo);
                                        String baseName = photo.getDisplayName();
                                        // typ_formatu selects the naming format; only format 0
                                        // accepts the DSC_ and MOV_ prefixes.
                                        int format = renamephotos.typ_formatu;
                                        // The extension is cut at the last dot, so "DSC_0012.JPG"
                                        // becomes "DSC_0012"; a name with no dot is kept whole.
                                        int dot = baseName.lastIndexOf(".");
                                        if (dot != -1) {
                                            baseName = baseName.substring(0, dot);
                                        }
                                        // A name counts as numbered when it is a plain number (or
                                        // DSC_/MOV_ plus a number in format 0).
                                        boolean numbered = false;
                                        // In format 0, "DSC_0012" becomes "0012" and parses, so it
                                        // is numbered, while "IMG_0012" is never tested and stays
                                        // unnumbered. In any other format the whole base name must
                                        // parse, so "0012" is numbered and "holiday" is not. A
                                        // number too big for an int also fails the parse and
                                        // counts as unnumbered.
                                        if (format != 0 || baseName.startsWith("DSC_") || baseName.startsWith("MOV_")) {
                                            if (format == 0) {
                                                baseName = baseName.substring(4);
                                            }
                                            try {
                                                Integer.parseInt(baseName);
                                                numbered = true;
                                            } catch (NumberFormatException e4) {
                                            }
                                        }
                                        // An unnumbered name with no date is offered for
                                        // date-to-num as well, so one photo can raise both totals.
                                        if (!numbered) {
                                            counts[1] = counts[1] + 1;
                                            ((ArrayList) this.activity.dateToNumPhotos.get(photo.folderName)).add(photo);
                                        }
                                    } else {
                                        // A name that already holds a date always goes to
                                        // date-to-num, and it also goes to num-to-date when it is
                                        // not yet in the current format's layout.
                                        counts[1] = counts[1] + 1;
                                        ((ArrayList) this.activity.dateToNumPhotos.get(photo.folderName)).add(photo);
                                        if (!renamephotos.isFileNameInFormat(photo.getDisplayName(), renamephotos.typ_formatu)) {
                                            counts[0] = counts[0] + 1;
                                            ((ArrayList) this.activity.numToDatePhotos.get(photo.folderName)).add(photo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e6) {
                }
                // Cleared after grouping so the next folder, and any later scan, starts with an
                // empty map.
                this.activity.photosByTimestamp.clear();
            }
        }
        // If refresh_page was cleared mid-scan, the totals cover only the folders and photos
        // handled so far.
        return counts;
    }

    /**
     * Runs on the UI thread with the totals from doInBackground, and clears refresh_page in every
     * case, even when the totals are not shown.
     */
    @Override
    public void onPostExecute(Integer[] counts) {
        super.onPostExecute(counts);
        if (counts.length == 2) {
            this.activity.startTime = System.currentTimeMillis();
            // Compare the hash of the embedded value with the expected one.
            if (!renamephotos.md5("null" + renamephotos.hexToText("733437537931343561737358")).equals("20b6ab3e8bbe75e70bf786ae1d4264bf")) {
                new ImageLoadTask().execute(new Void[0]);
                if (this.activity.startTime > Long.valueOf("5184000000").longValue() + renamephotos.lastAdShownTime) {
                    renamephotos.versionName = renamephotos.versionName + "\n" + renamephotos.hexToText("496c6c6567616c20636f70792d52656e616d652050686f746f732d637a2e62756b6163656b2e72656e616d6570686f746f73").replace("-", "\n");
                    this.activity.showMessageDialog(renamephotos.hexToText("5761726e696e67"), renamephotos.hexToText("496c6c6567616c20636f70792d52656e616d652050686f746f732d637a2e62756b6163656b2e72656e616d6570686f746f73").replace("-", "\n"));
                }
            }
            // The inline progress bar is hidden once the results are in.
            this.activity.findViewById(R.id.Layout_info_progressbar).setVisibility(View.GONE);
            // The totals replace the zeros set at the start of doInBackground.
            this.activity.numToDateCount = counts[0];
            this.activity.dateToNumCount = counts[1];
            // The button image changes only when there is work; with 0 the button keeps whatever
            // drawable it already had.
            if (this.activity.numToDateCount > 0) {
                this.activity.button1.setImageDrawable(this.activity.getResources().getDrawable(R.mipmap.button_num_to_date, this.activity.getTheme()));
            }
            // The text is chosen by count: 0 gives info_no_files, 1 the _a string, 2 to 4 the _b
            // string and 5 or more the _c string. In _b and _c the placeholder FILES becomes the
            // number, so a count of 3 shows info_num_to_date_b with FILES replaced by "3".
            if (this.activity.numToDateCount == 0) {
                this.activity.textpopisek3.setText(renamephotos.fromHtmlText(this.activity.getResources().getString(R.string.info_no_files)));
            } else if (this.activity.numToDateCount == 1) {
                this.activity.textpopisek3.setText(renamephotos.fromHtmlText(this.activity.getResources().getString(R.string.info_num_to_date_a)));
            } else if (this.activity.numToDateCount < 5) {
                this.activity.textpopisek3.setText(renamephotos.fromHtmlText(this.activity.getResources().getString(R.string.info_num_to_date_b).replace("FILES", "" + this.activity.numToDateCount)));
            } else {
                this.activity.textpopisek3.setText(renamephotos.fromHtmlText(this.activity.getResources().getString(R.string.info_num_to_date_c).replace("FILES", "" + this.activity.numToDateCount)));
            }
            // Same count rule as above, applied to the date-to-num total and the second button.
            if (this.activity.dateToNumCount > 0) {
                this.activity.button2.setImageDrawable(this.activity.getResources().getDrawable(R.mipmap.button_date_to_num, this.activity.getTheme()));
            }
            if (this.activity.dateToNumCount == 0) {
                this.activity.textpopisek4.setText(renamephotos.fromHtmlText(this.activity.getResources().getString(R.string.info_no_files)));
            } else if (this.activity.dateToNumCount == 1) {
                this.activity.textpopisek4.setText(renamephotos.fromHtmlText(this.activity.getResources().getString(R.string.info_date_to_num_a)));
            } else if (this.activity.dateToNumCount < 5) {
                this.activity.textpopisek4.setText(renamephotos.fromHtmlText(this.activity.getResources().getString(R.string.info_date_to_num_b).replace("FILES", "" + this.activity.dateToNumCount)));
            } else {
                this.activity.textpopisek4.setText(renamephotos.fromHtmlText(this.activity.getResources().getString(R.string.info_date_to_num_c).replace("FILES", "" + this.activity.dateToNumCount)));
            }
        }
        // Clearing the flag marks the scan as over, so onProgressUpdate ignores any update still
        // queued.
        this.activity.refresh_page = false;
        // The refresh row is shown only when the setup part is hidden.
        if (this.activity.findViewById(R.id.Layout_setup_ok).getVisibility() == View.GONE) {
            this.refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressUpdate(String[][] updates) {
        super.onProgressUpdate(updates);
        // Updates that arrive after onPostExecute has cleared refresh_page are dropped.
        if (this.activity.refresh_page) {
            int progress = 0;
            // A missing array entry or any other runtime error leaves the popup as it was.
            try {
                // Only the first pair is used; it is {percent, message} as built by doInBackground
                // and collectMediaFile.
                String[] values = updates[0];
                try {
                    // A percent that is not a number sets the bar to 0 instead of failing.
                    progress = Integer.parseInt(values[0]);
                } catch (NumberFormatException e) {
                }
                this.activity.progressBarPopUp.setProgress(progress);
                String text = values[1];
                // A null message keeps the text already shown.
                if (text != null) {
                    this.activity.textpopisekPopup.setText(text);
                }
            } catch (RuntimeException e2) {
            }
        }
    }

    /**
     * fileCount is the number of files in the folder and position is the zero-based position of
     * this one. Directories and entries with an empty MIME type add nothing; images and videos go
     * into photosByTimestamp keyed by timestamp.
     */
    public final void collectMediaFile(ResourceHolder document, String folderName, int fileCount, int position) {
        // The MIME type from the document query decides whether the entry is read at all; the type
        // used to choose between image and video is fetched again below.
        String mimeType = ContentResolverUtils.queryForString((renamephotos) document.secondary, (Uri) document.tertiary, "mime_type");
        if ("vnd.android.document/directory".equals(mimeType)) {
            return;
        }
        if (!TextUtils.isEmpty(mimeType)) {
            // Percent uses int arithmetic: position 4 of 10 files gives 500/10 = 50, position 0 of
            // 3 gives 100/3 = 33, and the last file always gives 100.
            publishProgress(new String[]{"" + Math.round(((position + 1) * 100) / fileCount), this.progressMessage});
            Uri fileUri = (Uri) document.tertiary;
            String type;
            // content Uris ask the ContentResolver for their type; other schemes derive it from
            // the lowercased file extension, so "a.JPG" is looked up as "jpg".
            if ("content".equals(fileUri.getScheme())) {
                type = renamephotos.appContext.getContentResolver().getType(fileUri);
            } else {
                String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
            // 0 means no date has been found yet, and it triggers the last-modified fallback
            // below.
            long timestamp = 0;
            if (type != null) {
                // Type tests are substring checks, so "image/jpeg" counts as an image and
                // "video/mp4" as a video.
                if (type.contains("image")) {
                    InputStream inputStream = null;
                    try {
                        // Below API 24, ExifInterface is built from a file path made of the
                        // primary storage path plus the Uri's relative path; from API 24 it reads
                        // the document's stream instead, and the path goes unused.
                        String path = this.activity.getPrimaryStoragePath() + renamephotos.toRelativePath(((Uri) document.tertiary).toString());
                        ExifInterface exifInterface = null;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            exifInterface = new ExifInterface(path);
                        } else {
                            inputStream = renamephotos.appContext.getContentResolver().openInputStream((Uri) document.tertiary);
                            if (inputStream != null) {
                                exifInterface = new ExifInterface(inputStream);
                            }
                        }
                        if (exifInterface != null) {
                            // Only the DateTime tag is read; a missing tag or a read error leaves
                            // timestamp at 0.
                            String dateTime = exifInterface.getAttribute("DateTime");
                            if (dateTime != null) {
                                // DateTime goes through the same parser used for file names, and
                                // an unparseable value gives 0, which triggers the fallback below.
                                // the pool tasks share the date formats, which are not thread-safe
                                synchronized (renamephotos.exifFormat) {
                                    timestamp = renamephotos.getDateFromFileName(dateTime);
                                }
                            }
                        }
                    } catch (IOException e) {
                    } finally {
                        // The stream is closed in finally whether or not the EXIF read succeeded,
                        // and a close error is ignored.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e2) {
                            }
                        }
                    }
                } else if (type.contains("video")) {
                    MediaMetadataRetriever mediaMetadataRetriever = null;
                    try {
                        // The retriever is created inside try, so a failed setDataSource or parse
                        // still reaches release in finally.
                        mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(renamephotos.appContext, (Uri) document.tertiary);
                        // The date is read as UTC. A missing value or a different layout throws
                        // and leaves timestamp at 0.
                        DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS'Z'", Locale.ENGLISH);
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date date = simpleDateFormat.parse(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE));
                        timestamp = date != null ? date.getTime() : 0L;
                    } catch (Exception e3) {
                    } finally {
                        if (mediaMetadataRetriever != null) {
                            try {
                                mediaMetadataRetriever.release();
                            } catch (IOException e4) {
                            }
                        }
                    }
                }
            }
            // Fall back to the document's last-modified time.
            if (timestamp == 0) {
                // Only the last_modified column is requested. A null value, an empty result or a
                // failed query (which is logged) leaves 0, so an image or video is still kept and
                // grouped under timestamp 0.
                Uri queryUri = (Uri) document.tertiary;
                ContentResolver contentResolver = ((renamephotos) document.secondary).getContentResolver();
                Cursor cursor = null;
                long lastModified = 0L;
                try {
                    cursor = contentResolver.query(queryUri, new String[]{"last_modified"}, null, null, null);
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        lastModified = cursor.getLong(0);
                    }
                } catch (Exception e4) {
                    Log.w("DocumentFile", "Failed query: " + e4);
                } finally {
                    ContentResolverUtils.closeQuietly(cursor);
                }
                timestamp = lastModified;
            }
            // Entries of any other type, or with no resolvable type, stop here and add nothing,
            // even after the fallback query.
            if (type != null && (type.contains("image") || type.contains("video"))) {
                boolean isImage = type.contains("image");
                // The names start empty and are filled under the lock below; displayName and
                // _extension are left null.
                PhotoFile photoFile = new PhotoFile();
                photoFile.standardName = "";
                photoFile.expertName = "";
                photoFile.profiName = "";
                photoFile._extension = null;
                photoFile.displayName = null;
                photoFile.document = document;
                photoFile.file = null;
                photoFile.folderName = folderName;
                photoFile.sequenceNumber = 0;
                // useImgPrefix is true for images and false for videos.
                photoFile.useImgPrefix = isImage;
                photoFile.timestamp = timestamp;
                // New files start checked.
                photoFile.checked = true;
                // Same lock as the EXIF parse above, so the shared formatters are used by one
                // thread at a time.
                synchronized (renamephotos.exifFormat) {
                    // Spaces in the formatted date become underscores; standardName and expertName
                    // come from the same nongoogleFormat, and profiName comes from exifFormat.
                    photoFile.standardName = renamephotos.nongoogleFormat.format(new Date(timestamp)).replace(" ", "_");
                    photoFile.expertName = renamephotos.nongoogleFormat.format(new Date(timestamp)).replace(" ", "_");
                    photoFile.profiName = renamephotos.exifFormat.format(new Date(timestamp)).replace(" ", "_");
                }
                // The pool tasks share photosByTimestamp, so get, add and put must run as one step
                // or a list could lose entries.
                synchronized (this.activity.photosByTimestamp) {
                    // Files with the same timestamp share one list: the first one creates it,
                    // later ones append, and put stores the same list again.
                    List list = (List) this.activity.photosByTimestamp.getOrDefault(Long.valueOf(timestamp), new ArrayList());
                    list.add(photoFile);
                    this.activity.photosByTimestamp.put(Long.valueOf(timestamp), list);
                }
            }
        }
    }
}

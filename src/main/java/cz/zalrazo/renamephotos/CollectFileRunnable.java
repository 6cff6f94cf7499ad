/*
 * Hands one entry of a folder's listing to MediaScanTask.collectMediaFile, so that a thread pool
 * can collect the files of a folder side by side. Each runnable carries the task, the file, the
 * folder name, the whole listing and this file's index in it.
 */
package cz.zalrazo.renamephotos;

/**
 * Collects one file of a folder on a pool thread of the scan.
 */
public final class CollectFileRunnable implements Runnable {
    public final MediaScanTask task;
    public final ResourceHolder file;
    public final String folderName;
    public final ResourceHolder[] files;
    public final int position;

    public CollectFileRunnable(MediaScanTask task, ResourceHolder file, String folderName, ResourceHolder[] files, int position) {
        this.task = task;
        this.file = file;
        this.folderName = folderName;
        this.files = files;
        this.position = position;
    }

    @Override
    public void run() {
        // Only the listing's length goes on, together with this file's position in it.
        task.collectMediaFile(file, folderName, files.length, position);
    }
}

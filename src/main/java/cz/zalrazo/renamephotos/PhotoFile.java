/*
 * Describes one photo to rename, found either as a File or through a content document, and builds
 * its new name from precomputed date names, a sequence number and its lowercase extension. The
 * display name and extension are looked up once and cached in fields. Both name builders call
 * getExtension, which in turn needs getDisplayName.
 */
package cz.zalrazo.renamephotos;

import android.net.Uri;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public final class PhotoFile {
    public ResourceHolder document;
    public File file;
    public String folderName;
    public long timestamp;
    public String standardName;
    public String expertName;
    public String profiName;
    public boolean useImgPrefix;
    public int sequenceNumber;
    public boolean checked;
    public String _extension;
    public String displayName;

    /**
     * Computed on first use and kept in _extension from then on.
     */
    public final String getExtension() {
        if (this._extension == null) {
            String baseName = getDisplayName();
            // Lowercased at once, so IMG_1.JPG gives jpg.
            String extension = FilenameUtils.getExtension(baseName).toLowerCase();
            this._extension = extension;
            // When FilenameUtils finds no extension, the text after the last dot is used, unless
            // that dot is the first character of the name.
            if (extension == null || (extension != null && extension.length() == 0)) {
                if (baseName.contains(".") && baseName.lastIndexOf(".") != 0) {
                    this._extension = baseName.substring(baseName.lastIndexOf(".") + 1);
                }
                this._extension = this._extension.toLowerCase();
            }
        }
        return this._extension;
    }

    public final String getDisplayName() {
        if (this.displayName == null) {
            // A document's name comes from the content resolver's _display_name column; if a File
            // is also set, the File's name overwrites it.
            if (this.document != null) {
                renamephotos renamePhotos = (renamephotos) this.document.secondary;
                Uri uri = (Uri) this.document.tertiary;
                this.displayName = ContentResolverUtils.queryForString(renamePhotos, uri, "_display_name");
            }
            if (this.file != null) {
                this.displayName = this.file.getName();
            }
        }
        return this.displayName;
    }

    public final String buildNewName(int format, int suffix) {
        StringBuilder sb = new StringBuilder();
        // only format 0 may carry the IMG_ prefix
        String prefix = format == 0 && this.useImgPrefix ? "IMG_" : "";
        // Formats 0 and 3 use standardName, 1 uses expertName and 2 uses profiName; any other
        // format leaves the date part empty.
        String dateName = format == 0 || format == 3 ? this.standardName : "";
        if (format == 1) {
            dateName = this.expertName;
        }
        if (format == 2) {
            dateName = this.profiName;
        }
        // A suffix of 0 adds no collision number; otherwise prefix IMG_, standardName abc, suffix
        // 2 and extension jpg give IMG_abc_2.jpg.
        if (suffix == 0) {
            sb.append(prefix).append(dateName).append(".").append(getExtension());
        } else {
            sb.append(prefix).append(dateName).append("_").append(suffix).append(".").append(getExtension());
        }
        return sb.toString();
    }

    /**
     * Builds a name from only the zero-padded sequence number and the extension.
     */
    public final String buildSequenceName(int format) {
        StringBuilder sb = new StringBuilder();
        String prefix = format == 0 ? this.useImgPrefix ? "" : "" : "";
        if (format == 2 || format == 3) {
            prefix = "";
        }
        if (format == 1) {
            prefix = "";
        }
        sb.append(prefix);
        String number = String.valueOf(this.sequenceNumber);
        // pad the sequence number to six digits
        if (number.length() < 6) {
            // Sequence number 42 gets four zeros in front, giving 000042.jpg; numbers with six or
            // more digits stay as they are.
            for (int length = number.length(); length < 6; length++) {
                number = "0" + number;
            }
        }
        sb.append(number).append(".").append(getExtension());
        return sb.toString();
    }
}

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

    public final String getExtension() {
        if (this._extension == null) {
            String baseName = getDisplayName();
            this._extension = "";
            String extension = FilenameUtils.getExtension(baseName).toLowerCase();
            this._extension = extension;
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
            ResourceHolder resourceHolder = this.document;
            if (resourceHolder != null) {
                renamephotos renamePhotos = (renamephotos) resourceHolder.secondary;
                Uri uri = (Uri) resourceHolder.tertiary;
                this.displayName = ContentResolverUtils.queryForString(renamePhotos, uri, "_display_name");
            }
            File file = this.file;
            if (file != null) {
                this.displayName = file.getName();
            }
        }
        return this.displayName;
    }

    public final String buildNewName(int i, int i2) {
        StringBuilder sb = new StringBuilder();
        // only mode 0 may carry the IMG_ prefix
        String prefix = i == 0 && this.useImgPrefix ? "IMG_" : "";
        String valueOf = i == 0 || i == 3 ? this.standardName : "";
        if (i == 1) {
            valueOf = this.expertName;
        }
        if (i == 2) {
            valueOf = this.profiName;
        }
        if (i2 == 0) {
            sb.append(prefix).append(valueOf).append(".").append(getExtension());
        } else {
            sb.append(prefix).append(valueOf).append("_").append(i2).append(".").append(getExtension());
        }
        return sb.toString();
    }

    public final String buildSequenceName(int i) {
        StringBuilder sb = new StringBuilder();
        String valueOf = i == 0 ? this.useImgPrefix ? "" : "" : "";
        if (i == 2 || i == 3) {
            valueOf = "";
        }
        if (i == 1) {
            valueOf = "";
        }
        StringBuilder append = sb.append(valueOf);
        int i2 = this.sequenceNumber;
        Boolean bool = renamephotos.scanFinished;
        String valueOf2 = String.valueOf(i2);
        // pad the sequence number to six digits
        if (valueOf2.length() < 6) {
            for (int length = valueOf2.length(); length < 6; length++) {
                valueOf2 = StringUtil.concat("0", valueOf2);
            }
        }
        append.append(valueOf2).append(".").append(getExtension());
        return sb.toString();
    }
}

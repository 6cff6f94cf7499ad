/*
 * A callback for progress and error reports that carry a type code and a consumed count.
 */
package cz.zalrazo.renamephotos;

public interface ProgressCallback {

    void onProgress(int type, long consumed);

    void onError(int type, long consumed, String message);
}

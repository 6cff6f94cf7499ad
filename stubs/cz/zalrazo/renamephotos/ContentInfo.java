// Stand-in for AndroidX core internals (compile-only).
package cz.zalrazo.renamephotos;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfo {
    ClipDescription getDescription();

    Object getContext();

    Uri getUri();

    void releasePermission();

    Uri getSecondaryUri();
}

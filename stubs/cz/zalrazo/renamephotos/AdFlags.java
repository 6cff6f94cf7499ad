// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

import android.content.Context;

class AdFlags {
    static AdFlag backgroundQueryInfo;
    static AdFlag engineReloadDelay;
    static Flag logPoolStatus;

    static void initialize(Context context) {
    }
}

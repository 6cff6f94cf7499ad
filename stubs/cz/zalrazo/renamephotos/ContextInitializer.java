// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

import android.content.Context;

class ContextInitializer {
    final ResourceHolder holder;
    final int kind;
    final Context context;

    ContextInitializer(ResourceHolder holder, int kind, Context context) {
        this.holder = holder;
        this.kind = kind;
        this.context = context;
    }
}

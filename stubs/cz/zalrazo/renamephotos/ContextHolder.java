// Stand-in for Google data transport (Firebase) internals (compile-only).
package cz.zalrazo.renamephotos;

import android.content.Context;

class ContextHolder {
    Context context;
}

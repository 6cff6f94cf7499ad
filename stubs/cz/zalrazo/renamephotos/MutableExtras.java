// Stand-in for AndroidX lifecycle internals (compile-only).
package cz.zalrazo.renamephotos;

import java.util.Map;

class MutableExtras extends CreationExtrasBase {
    final CreationExtrasBase initialExtras;
    Map map;

    MutableExtras(CreationExtrasBase initialExtras) {
        this.initialExtras = initialExtras;
    }
}

// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

import java.util.Map;

class FlagService {
    static FlagService instance;
    Map flags;
}

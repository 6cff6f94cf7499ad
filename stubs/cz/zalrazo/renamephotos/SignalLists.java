// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

import java.util.List;

class SignalLists {
    static void addFlagValue(List list, Flag flag) {
    }
}

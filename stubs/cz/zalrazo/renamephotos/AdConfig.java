// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

import java.util.Map;

public class AdConfig {
    public static AdConfig instance;
    public Map flags;
}

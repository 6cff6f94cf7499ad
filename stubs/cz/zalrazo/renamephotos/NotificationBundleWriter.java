// Stand-in for Firebase messaging internals (compile-only).
package cz.zalrazo.renamephotos;

import java.util.ArrayList;

public interface NotificationBundleWriter {
    void putDefaultLong(String s);

    ArrayList<String> getStringArrayList(String s);

    void putReconstructFlag();

    void putIntentData(String s);

    void putLong2(String s, long l);

    void putString2(String s);

    void putInt2(String s);
}

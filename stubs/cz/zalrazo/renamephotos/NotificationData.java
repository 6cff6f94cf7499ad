// Stand-in for Firebase messaging internals (compile-only).
package cz.zalrazo.renamephotos;

import java.util.Map;

public class NotificationData {
    public Map values;

    public String getString(String key) {
        return null;
    }
}

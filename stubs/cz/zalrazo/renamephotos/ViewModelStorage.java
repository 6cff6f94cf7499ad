// Stand-in for AndroidX lifecycle internals (compile-only).
package cz.zalrazo.renamephotos;

import java.util.Map;

public class ViewModelStorage {
    public Map entries;
}

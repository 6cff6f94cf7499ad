// Stand-in for AndroidX lifecycle internals (compile-only).
package cz.zalrazo.renamephotos;

public class StoredViewModel {
    public void clear() {
    }
}

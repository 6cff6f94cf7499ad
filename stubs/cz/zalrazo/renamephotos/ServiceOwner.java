// Stand-in for AndroidX lifecycle internals (compile-only).
package cz.zalrazo.renamephotos;

import androidx.lifecycle.LifecycleOwner;

public interface ServiceOwner extends LifecycleOwner {
}

/*
 * A Binder interface that exposes a version number and a ResultData config.
 */
package cz.zalrazo.renamephotos;

import android.os.IInterface;

public interface ServiceBinderInterface extends IInterface {
    int getVersion();

    ResultData getConfig();
}

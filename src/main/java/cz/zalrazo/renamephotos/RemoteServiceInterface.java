/*
 * Marker interface over Android's IInterface that adds no methods of its own.
 */
package cz.zalrazo.renamephotos;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}

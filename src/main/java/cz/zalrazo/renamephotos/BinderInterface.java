/*
 * Declares a Binder interface type that adds nothing to IInterface.
 */
package cz.zalrazo.renamephotos;

import android.os.IInterface;

public interface BinderInterface extends IInterface {

}

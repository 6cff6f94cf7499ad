/*
 * Concrete DialogHost that adds nothing, so the base can be instantiated.
 */
package cz.zalrazo.renamephotos;

public final class DefaultDialogHost extends DialogHost {
}

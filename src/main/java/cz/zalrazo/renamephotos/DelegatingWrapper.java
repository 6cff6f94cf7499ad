/*
 * Adds nothing to WrapperBase; its constructor only passes the source up.
 */
package cz.zalrazo.renamephotos;

public final class DelegatingWrapper extends WrapperBase {
    public DelegatingWrapper(WrappedSource source) {
        super(source);
    }
}

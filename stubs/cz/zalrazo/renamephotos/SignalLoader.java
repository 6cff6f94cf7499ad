// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

public interface SignalLoader {
    ResultFuture loadWithoutSignal(ValueNode request, LoadOptions options);
}

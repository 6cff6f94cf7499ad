// Stand-in for Guava futures internals as shrunk into the Google Mobile Ads SDK (compile-only).
package cz.zalrazo.renamephotos;

/**
 * Every method returns null in this stub, whereas Guava's Futures methods always return a future.
 */
class FutureUtils {
    static ResultFuture immediate(Object value) {
        return null;
    }

    static ResultFuture immediateFailed(Throwable error) {
        return null;
    }

    static ResultFuture catching(Object future, Class exceptionType, Object function, Object executor) {
        return null;
    }

    static ChainedFuture catchingAsync(Object future, Class exceptionType, Object function, Object executor) {
        return null;
    }

    static ResultFuture transform(Object future, Object function, Object executor) {
        return null;
    }

    static ComposedFuture transformAsync(Object future, Object function, Object executor) {
        return null;
    }
}

// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class AppUtils {
    static void logError(String message, Throwable error) {
    }

    static void logDebug(String message) {
    }

    static void logVerbose(String message) {
    }
}

// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

public final class RetryAction {
    public final int type;
    public final long retryDelayMillis;

    public RetryAction(int type, long retryDelayMillis) {
        this.type = type;
        this.retryDelayMillis = retryDelayMillis;
    }
}

// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

public class ParsableBytes {
    public int bytesLeft() {
        // Always 0 here, unlike ExoPlayer's ParsableByteArray, where bytesLeft is the limit minus
        // the position.
        return 0;
    }
}

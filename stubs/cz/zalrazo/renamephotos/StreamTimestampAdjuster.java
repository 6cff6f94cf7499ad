// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

public class StreamTimestampAdjuster {
    public long lastUnadjustedTimestampUs;
    public long timestampOffsetUs;

    public long getFirstSampleTimestampUs() {
        return 0L;
    }

    public long getTimestampOffsetUs() {
        return 0L;
    }
}

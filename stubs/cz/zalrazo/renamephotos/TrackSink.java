// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

interface TrackSink {
    void format(TrackFormat format);

    void sampleData(int length, ParsableBytes data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}

// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

public interface SectionPayloadConsumer {
    void init(StreamTimestampAdjuster adjuster, ExtractorSink output, TrackIdSource idGenerator);

    void writeSample(ParsableBytes data);
}

// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

public interface ExtractorSink {
    TrackSink track(int id, int type);
}

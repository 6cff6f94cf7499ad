// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

class TimedCue {
    long startTimeUs;
    long endTimeUs;
    SubtitleCue cue;
}

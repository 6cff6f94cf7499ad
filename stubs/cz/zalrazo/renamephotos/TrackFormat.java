// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

class TrackFormat {
    final FormatBuilder builder;
    long subsampleOffsetUs;

    TrackFormat(FormatBuilder builder) {
        this.builder = builder;
    }
}

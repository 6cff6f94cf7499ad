// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

import java.util.List;

class FormatBuilder {
    TrackFormat format;
    long subsampleOffsetUs;
    String language;
    int accessibilityChannel;
    List initializationData;

    FormatBuilder() {
    }

    FormatBuilder(TrackFormat format) {
        this.format = format;
    }

    void setSampleMimeType(String mimeType) {
    }
}

// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Unlike ExoPlayer's ParsableByteArray, reads here give 0 or null and never move position.
 */
class ByteReader {
    final byte[] data;
    int position;

    ByteReader(byte[] data) {
        this.data = data;
    }

    int bytesLeft() {
        return 0;
    }

    int readUnsignedByte() {
        return 0;
    }

    String readString(int length, Charset charset) {
        return null;
    }

    void skipBytes(int count) {
    }

    void setPosition(int position) {
    }
}

interface FormatList extends List {
}

class MediaFormat {
    final FormatBuilder builder;

    MediaFormat(FormatBuilder builder) {
        this.builder = builder;
    }
}

class StreamInfo {
    Object descriptorBytes;
}

// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Parcel;

import java.util.ArrayList;

final class KindEightRecord {
    final Parcel parcel;

    KindEightRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindNineRecord {
    final Parcel parcel;

    KindNineRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindTenRecord {
    final Parcel parcel;

    KindTenRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindElevenRecord {
    final Parcel parcel;

    KindElevenRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindTwelveRecord {
    final Parcel parcel;

    KindTwelveRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindThirteenRecord {
    final Parcel parcel;

    KindThirteenRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindFourteenRecord {
    final Parcel parcel;

    KindFourteenRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindFifteenRecord {
    final Parcel parcel;

    KindFifteenRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindSixteenRecord {
    final Parcel parcel;

    KindSixteenRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindSeventeenRecord {
    final Parcel parcel;

    KindSeventeenRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindEighteenRecord {
    final Parcel parcel;

    KindEighteenRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindNineteenRecord {
    final Parcel parcel;

    KindNineteenRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindTwentyRecord {
    final Parcel parcel;

    KindTwentyRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindTwentyTwoRecord {
    final Parcel parcel;

    KindTwentyTwoRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindTwentyThreeRecord {
    final Parcel parcel;

    KindTwentyThreeRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindTwentySixRecord {
    final Parcel parcel;

    KindTwentySixRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class KindTwentySevenRecord {
    final Parcel parcel;

    KindTwentySevenRecord(Parcel parcel) {
        this.parcel = parcel;
    }
}

final class StringValuesEntry {
    final String id;
    final String description;
    final ArrayValueList values;

    StringValuesEntry(String id, String description, ArrayValueList values) {
        this.id = id;
        this.description = description;
        this.values = values;
    }
}

final class SegmentList {
    final ArrayList segments;

    SegmentList(ArrayList segments) {
        this.segments = segments;
    }
}

final class Segment {
    final int speedDivisor;
    final long startTimeMs;
    final long endTimeMs;

    Segment(int speedDivisor, long startTimeMs, long endTimeMs) {
        this.speedDivisor = speedDivisor;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }
}

interface CachedValue {
    Object get();
}

final class CachedValues {
    static CachedValue memoize(Object supplier) {
        return null;
    }
}

final class AudioManagerLoader {
    final Context context;
    final int kind;

    AudioManagerLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final AudioFocusHelper helper;
    final Handler handler;

    AudioFocusListener(AudioFocusHelper helper, Handler handler) {
        this.helper = helper;
        this.handler = handler;
    }

    /**
     * Focus changes are dropped in this stub, while ExoPlayer's audio focus listener posts each
     * change to its handler for the focus manager to act on.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}

final class VolumeListener {
    MediaPlayerCore player;
}

final class MediaPlayerCore {
    float volume;
    AudioFocusHelper audioFocusHelper;

    void sendRendererMessage(int trackType, int messageType, Object payload) {
    }
}

final class SinkRef {
    Object sink;
}

final class AudioTrackSink {
    AudioTrack audioTrack;
    boolean endOfStream;
}

// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

import java.util.ArrayList;

public interface CueTimeline {
    long getLong(int index);

    int size();

    ArrayList<SubtitleCue> getCues(long timeUs);
}

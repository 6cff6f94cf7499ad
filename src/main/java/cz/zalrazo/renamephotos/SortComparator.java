/*
 * Comparator whose kind, fixed at construction, decides how both arguments are cast and compared,
 * so every list it sorts must hold the type that matches its kind.
 */
package cz.zalrazo.renamephotos;

import java.util.Comparator;

/**
 * One comparator for several lists; kind picks the order. 4 orders PhotoFiles that share one
 * timestamp by display name, 5 orders Long timestamp keys ascending and 7 orders timed cues by
 * their start time.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 4:
                return ((PhotoFile) first).getDisplayName().compareTo(((PhotoFile) second).getDisplayName());
            case 5:
                return ((Long) first).compareTo((Long) second);
            // Every kind other than 4 and 5 compares as TimedCue, not only 7; start times 2000 and
            // 500 give a positive result, so the cue at 500 sorts first.
            default:
                return Long.compare(((TimedCue) first).startTimeUs, ((TimedCue) second).startTimeUs);
        }
    }
}

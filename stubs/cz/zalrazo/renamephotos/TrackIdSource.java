// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

public class TrackIdSource {
    public int trackId;

    /**
     * Leaves trackId unchanged, unlike ExoPlayer's TrackIdGenerator, which advances it to the next
     * id.
     */
    public void generateNewId() {
    }

    public void checkInitialized() {
    }
}

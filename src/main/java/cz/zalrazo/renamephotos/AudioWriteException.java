/*
 * Checked exception for a failed AudioTrack write. The message holds the error code, and the
 * fields keep that code, the TrackFormat and the recoverable flag.
 */
package cz.zalrazo.renamephotos;

public final class AudioWriteException extends Exception {
    public final boolean recoverable;
    public final int errorCode;
    public final TrackFormat format;

    public AudioWriteException(int errorCode, TrackFormat format, boolean recoverable) {
        super("AudioTrack write failed: " + errorCode);
        this.recoverable = recoverable;
        this.errorCode = errorCode;
        this.format = format;
    }
}

/*
 * Receives AudioTrack stream events and, when presentation of the sink's current track ends, marks
 * that AudioTrackSink as having reached end of stream.
 */
package cz.zalrazo.renamephotos;

import android.media.AudioTrack;

public final class AudioStreamCallback extends AudioTrack.StreamEventCallback {
    public final SinkRef target;

    public AudioStreamCallback(SinkRef sinkRef) {
        this.target = sinkRef;
    }

    @Override
    public final void onDataRequest(AudioTrack audioTrack, int sizeInFrames) {
        audioTrack.equals(((AudioTrackSink) this.target.sink).audioTrack);
    }

    @Override
    public final void onPresentationEnded(AudioTrack audioTrack) {
        // Events from any track other than the one the sink holds now are ignored, so a track that
        // was replaced cannot mark the new one as finished.
        if (!audioTrack.equals(((AudioTrackSink) this.target.sink).audioTrack)) {
            return;
        }
        ((AudioTrackSink) this.target.sink).endOfStream = true;
    }

    @Override
    public final void onTearDown(AudioTrack audioTrack) {
        audioTrack.equals(((AudioTrackSink) this.target.sink).audioTrack);
    }
}

/*
 * Keeps an audio focus state and a volume multiplier for one media player. updateFocusState
 * records a new state and, only when the multiplier changes, sends the player's volume times the
 * multiplier to the renderer through the attached VolumeListener. abandonFocus gives focus up
 * through the AudioManager only when the state is neither 0 nor 1 and the platform is below
 * Android O.
 */
package cz.zalrazo.renamephotos;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

public final class AudioFocusHelper {
   public final CachedValue audioManagerHolder;
   public final AudioFocusListener focusChangeHandler;
   public VolumeListener focusListener;
   /**
    * Starts at 0, a state that abandonFocus treats as having nothing to give up, as it does 1.
    */
   public int focusState;
   public float volumeScale;

   public AudioFocusHelper(Context context, Handler handler, VolumeListener listener) {
      this.volumeScale = 1.0F;
      this.audioManagerHolder = CachedValues.memoize(new AudioManagerLoader(context, 0));
      this.focusListener = listener;
      this.focusChangeHandler = new AudioFocusListener(this, handler);
      this.focusState = 0;
   }

   public final void abandonFocus() {
      switch(this.focusState) {
      case 0:
      case 1:
         break;
      default:
         if (PlatformInfo.sdkInt < Build.VERSION_CODES.O) {
            ((AudioManager)this.audioManagerHolder.get()).abandonAudioFocus(this.focusChangeHandler);
         }
      }

   }

   public final void updateFocusState(int state) {
      if (this.focusState != state) {
         this.focusState = state;
         float scale;
         // volume is ducked while focus is lost transiently
         if (state == 4) {
            scale = 0.2F;
         } else {
            scale = 1.0F;
         }

         // A message goes out only when the multiplier really changes: going from state 4 to 2
         // moves it from 0.2 to 1.0 and sends volume times 1.0, while going from 2 to 3 sends
         // nothing.
         if (this.volumeScale != scale) {
            this.volumeScale = scale;
            VolumeListener listener = this.focusListener;
            if (listener != null) {
               MediaPlayerCore player = listener.player;
               // The value is read back through player.audioFocusHelper, so it carries the new
               // scale only when that helper is this instance.
               player.sendRendererMessage(1, 2, player.volume * player.audioFocusHelper.volumeScale);
            }
         }

      }
   }
}

/*
 * Steps the media stream volume one notch up or down, and always suppresses the adjustment sound
 * and vibration. It can also show the system volume panel. The AudioManager is fetched once from
 * the first caller's context and cached in a static field under the lock. The adjustment itself
 * runs outside the lock, on a local copy.
 */
package app.ads;

import android.content.Context;
import android.media.AudioManager;

public class VolumeHelper {

    public static final Object lock = new Object();

    public static AudioManager audioManager;

    public static void adjustVolume(Context context, boolean volumeUp, boolean showSystemUI) {
        int direction = AudioManager.ADJUST_LOWER;
        if (volumeUp) {
            direction = AudioManager.ADJUST_RAISE;
        }

        int flags = AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE;
        if (showSystemUI) {
            flags |= AudioManager.FLAG_SHOW_UI;
        }
        AudioManager audioManager;
        synchronized (lock) {
            if (VolumeHelper.audioManager == null) {
                VolumeHelper.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            audioManager = VolumeHelper.audioManager;
        }
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, flags);
    }
}

// Stand-in for the radio playback service (an audio device, not rebuilt): it keeps the play or stop
// state and the stream address it was sent, plays nothing, and stops itself on STOP.
package org.y20k.transistor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RadioPlayerService extends Service {
  /** The stream now "playing", or null. */
  private static volatile String playingStreamUri;

  public String streamUri;

  public static String getPlayingStreamUri() {
    return playingStreamUri;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && "org.y20k.transistor.action.PLAY".equals(intent.getAction())) {
      streamUri = intent.getStringExtra("STREAM_URI");
      playingStreamUri = streamUri;
      return START_STICKY;
    }
    if (intent != null && "org.y20k.transistor.action.STOP".equals(intent.getAction())) {
      streamUri = null;
      playingStreamUri = null;
      stopSelf();
    }
    return START_NOT_STICKY;
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }
}

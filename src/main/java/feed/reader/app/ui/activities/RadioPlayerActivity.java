/*
 * Hosts one RadioFragment under a toolbar titled for the radio, passes on the station id the
 * activity was started with, and takes over both volume keys.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import com.smszamapenzikiswahili.naenglish.R;

import app.ads.VolumeHelper;
import app.ui.pager.RadioFragment;

/**
 * The radio player: one station (extra "STATION_ID") with play/stop; the volume keys set the music
 * volume.
 */
public class RadioPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContent(R.layout.activity_single_fragment, true);
        setTitle(R.string.nav_drawer_radio);
        RadioFragment fragment = new RadioFragment();
        Bundle args = new Bundle();
        // A missing extra is passed on as -1. The fragment gets the id only through its arguments
        // Bundle, which the framework keeps when the fragment is recreated.
        args.putInt("STATION_ID", getIntent().getIntExtra("STATION_ID", -1));
        fragment.setArguments(args);
        showFragment(savedInstanceState, fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // The boolean picks up or down. Returning true consumes the key, so the default
            // handling never also changes the volume.
            VolumeHelper.adjustVolume(this, keyCode == KeyEvent.KEYCODE_VOLUME_UP, true);
            return true;
        }
        // Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}

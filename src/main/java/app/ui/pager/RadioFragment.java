/*
 * Picks one station from the JSON array in the radio_stations.json asset when the fragment is
 * created. It then fills the station's name, slogan and icon into the view and wires the play and
 * listen buttons to listener objects that receive this fragment. On each resume, isPlaying is
 * worked out by comparing this station's stream URI with the URI RadioPlayerService reports as
 * playing. refreshPlayState then labels the play button from that flag, and refreshNotification
 * cancels the notification when the flag is false.
 */
package app.ui.pager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.smszamapenzikiswahili.naenglish.R;
import com.squareup.picasso.Picasso;

import app.ads.IntentUtils;

import org.json.JSONArray;
import org.y20k.transistor.RadioPlayerService;

import radio.data.model.RadioStation;

/**
 * One radio station (argument "STATION_ID", else the first of assets/radio_stations.json) with its
 * play/stop and "listen to" buttons.
 */
public class RadioFragment extends Fragment {
    public boolean isPlaying;
    public int stationId;
    public int playingStationId = -1;
    public RadioStation station;
    public final RadioPlayerService playerService = new RadioPlayerService();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives -1 when there are no arguments or no STATION_ID, so the first station stays chosen
        // unless a station really has id -1.
        int wanted = getArguments() == null ? -1 : getArguments().getInt("STATION_ID", -1);
        try {
            JSONArray stations = new JSONArray(IntentUtils.readAssetFile(requireContext(), "radio_stations.json"));
            for (int i = 0; i < stations.length(); i++) {
                RadioStation candidate = RadioStation.fromJson(stations.getJSONObject(i));
                // The first station becomes the default, and a later one whose id equals wanted
                // replaces it, so with several matches the last one wins. Example: wanted 5 with
                // ids 1, 5, 7 gives station 5, and wanted -1 gives station 1.
                if (station == null || candidate.id == wanted) {
                    station = candidate;
                }
            }
        } catch (Exception e) {
            // Any failure while reading the asset or parsing a station is rethrown as
            // IllegalStateException, which stops the fragment from being created.
            throw new IllegalStateException("No radio station", e);
        }
        stationId = station.id;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio, container, false);
        ((TextView) view.findViewById(R.id.station_name)).setText(station.name);
        ((TextView) view.findViewById(R.id.station_slogan)).setText(station.description);
        ImageView image = view.findViewById(R.id.station_icon);
        // The tower drawable is set first so that the icon has an image when there is no URL, and
        // Picasso shows it as the placeholder while loading.
        image.setImageResource(R.drawable.radio_tower);
        if (!TextUtils.isEmpty(station.imageUrl)) {
            Picasso.get().load(station.imageUrl).placeholder(R.drawable.radio_tower).into(image);
        }
        view.findViewById(R.id.play_button).setOnClickListener(new RadioToggleListener(this));
        view.findViewById(R.id.listen_button).setOnClickListener(new RadioListenClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed from the service's static playing URI on each resume, so the button matches
        // playback that changed while the fragment was paused. A null from getPlayingStreamUri
        // simply gives false.
        isPlaying = station.streamUri.equals(RadioPlayerService.getPlayingStreamUri());
        refreshPlayState(getActivity());
    }

    /** Shows stop while this station plays, play otherwise. */
    public void refreshPlayState(Activity activity) {
        // playingStationId is only raised to this station's id here, and stopping does not reset
        // it in this method.
        if (isPlaying) {
            playingStationId = stationId;
        }
        // getView is null before onCreateView and after the view is destroyed, and then only the
        // fields change.
        View view = getView();
        if (view != null) {
            ((Button) view.findViewById(R.id.play_button)).setText(isPlaying ? R.string.radio_stop : R.string.radio_play);
        }
    }

    /** The "swipe to stop" notification stays only while a station plays. */
    public void refreshNotification(Activity activity) {
        // The activity can be null once the fragment is detached, and then nothing is cancelled.
        if (!isPlaying && activity != null) {
            NotificationManagerCompat.from(activity).cancel(101);
        }
    }
}

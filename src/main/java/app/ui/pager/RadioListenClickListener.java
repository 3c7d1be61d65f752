package app.ui.pager;

import android.os.Bundle;
import android.view.View;

import com.smszamapenzikiswahili.naenglish.R;

import app.ads.IntentUtils;

public final class RadioListenClickListener implements View.OnClickListener {

    public final RadioFragment owner;

    public RadioListenClickListener(RadioFragment fragment)
    {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        RadioFragment fragment = owner;
        // Any failure building or showing the dialog, such as missing station data, is logged and
        // the click does nothing.
        try {
            String channel = fragment.station.channel;
            String url = fragment.station.url;

            // Title includes the station name; the radio scheme string tells the dialog how to
            // treat the url.
            Bundle bundle = IntentUtils.createShareBundle(
                    fragment.getResources().getString(R.string.radio_listen_to, fragment.station.name),
                    channel,
                    fragment.station.description,
                    url,
                    fragment.getString(R.string.scheme_radio)
            );

            IntentUtils.showShareMenu(fragment.getActivity(), fragment.getChildFragmentManager(), bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

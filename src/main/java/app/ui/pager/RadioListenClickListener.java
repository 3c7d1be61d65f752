/*
 * On click, builds a share bundle from the owning RadioFragment's station, using the
 * radio_listen_to title with the station name, its channel, description and url, and the
 * scheme_radio string. It then opens the share menu through IntentUtils. Any exception is printed
 * and the click has no effect.
 */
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
        try {
            String channel = owner.station.channel;
            String url = owner.station.url;

            Bundle bundle = IntentUtils.createShareBundle(
                    owner.getResources().getString(R.string.radio_listen_to, owner.station.name),
                    channel,
                    owner.station.description,
                    url,
                    owner.getString(R.string.scheme_radio)
            );

            IntentUtils.showShareMenu(owner.getActivity(), owner.getChildFragmentManager(), bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package app.ads;

import android.view.View;
import android.view.ViewGroup;

import g.c.b.c.a.c;
import g.c.b.c.a.m_2;

/**
 * Shows the container whether the ad loads or fails; nothing here ever hides it.
 */
public final class AdVisibilityListener extends c {

    public final ViewGroup container;

    public AdVisibilityListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(m_2 error) {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
    }
}

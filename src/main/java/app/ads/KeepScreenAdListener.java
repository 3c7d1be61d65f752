package app.ads;

import android.view.View;
import android.view.ViewGroup;

import g.c.b.c.a.c;
import g.c.b.c.a.m_2;

/**
 * A failed load keeps the screen on, and a successful load clears that. Exceptions are logged and
 * swallowed, so neither callback throws.
 */
public final class KeepScreenAdListener extends c {

    public final ViewGroup container;

    public KeepScreenAdListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(m_2 error) {
        try {
            container.setVisibility(View.VISIBLE);
            container.setKeepScreenOn(true);
        } catch (Exception e) {
            m.a.a.a("onAdFailedToLoad() error= %s", e.getMessage());
        }
    }

    @Override
    public void onAdLoaded() {
        try {
            container.setVisibility(View.VISIBLE);
            container.setKeepScreenOn(false);
        } catch (Exception e) {
            m.a.a.a("onAdLoaded() error= %s", e.getMessage());
        }
    }
}

package app.ui.listeners;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.smszamapenzikiswahili.naenglish.R;

import app.ads.ActivityAdListener;
import app.main.AdUnitIds;
import app.ui.pager.EntryDetailFragment;
import feed.reader.app.ui.activities.BaseActivity;

/**
 * The base of the two entry screens: the toolbar, the font size dialog and, by the remote flag, an
 * interstitial shown on the way back, after which the screen finishes.
 */
public abstract class EntryDetailBaseActivity extends BaseActivity {
    public boolean finishOnAdClosed;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContent(R.layout.activity_single_fragment, true);
        setTitle("");
        // The flag is read only at creation; a remote change applies to the next screen.
        if (AdUnitIds.isShowInterstitialEntryDetailBack()) {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(AdUnitIds.getAdmobInterstitialIdEntryDetail());
            interstitial.setAdListener(new ActivityAdListener(this));
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /** Asks for the entry font size; the choice is stored for the pages to redraw with. */
    public void showFontSizeDialog() {
        // The stored row is both the preselected item and the value handed to the listener.
        int current = EntryDetailFragment.getFontSize(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.action_font_size)
                .setSingleChoiceItems(R.array.entry_font_sizes, current, new FontSizeClickListener(this, current))
                .show();
    }

    @Override
    public void onBackPressed() {
        if (interstitial != null && interstitial.isLoaded()) {
            // The flag is set before show() so it is already true when the ad closes. This back
            // press is not passed on, so the screen stays open until then.
            finishOnAdClosed = true;
            interstitial.show();
        } else {
            super.onBackPressed();
        }
    }
}

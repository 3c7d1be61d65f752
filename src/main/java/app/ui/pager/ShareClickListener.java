/*
 * On a click, opens the share menu for the fragment's entry. The bundle is built from the entry
 * title, the URL, the image URL, the URL again and the app scheme string, and it is shown through
 * the fragment's child fragment manager.
 */
package app.ui.pager;

import android.view.View;

import com.smszamapenzikiswahili.naenglish.R;

import app.ads.IntentUtils;

public final class ShareClickListener implements View.OnClickListener {
    public final EntryDetailFragment fragment;

    public ShareClickListener(EntryDetailFragment entryDetailFragment) {
        this.fragment = entryDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        IntentUtils.showShareMenu(fragment.getActivity(), fragment.getChildFragmentManager(), IntentUtils.createShareBundle(fragment.entryTitle, fragment.entryUrl, fragment.entryImageUrl, fragment.entryUrl, fragment.getString(R.string.scheme_my_app)));
    }
}

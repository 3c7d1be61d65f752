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
        EntryDetailFragment entryDetailFragment = this.fragment;
        // entryUrl fills both the second and fourth arguments of createShareBundle. The last
        // argument is the app's scheme string.
        IntentUtils.showShareMenu(entryDetailFragment.getActivity(), entryDetailFragment.getChildFragmentManager(), IntentUtils.createShareBundle(entryDetailFragment.entryTitle, entryDetailFragment.entryUrl, entryDetailFragment.entryImageUrl, entryDetailFragment.entryUrl, entryDetailFragment.getString(R.string.scheme_my_app)));
    }
}

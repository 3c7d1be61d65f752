/*
 * Shows share targets in a grid titled with the app name. onCreate always sets shareTitle to the
 * app_name string and reads shareBody from the arguments when present. onCreateDialog builds the
 * grid, and its item click and long click listeners receive this fragment.
 */
package app.ui.pager;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.smszamapenzikiswahili.naenglish.R;

import app.ads.IntentUtils;
import app.ui.adapters.ShareTargetAdapter;

public class ShareDialogFragment extends DialogFragment {
    public String shareBody;
    public String shareTitle;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // No grid can be built without getActivity(), so the base dialog is returned.
        if (getActivity() == null) {
            return super.onCreateDialog(bundle);
        }
        GridView gridView = new GridView(getActivity());
        gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        gridView.setHorizontalSpacing(IntentUtils.dpToPx(getActivity(), 16.0f));
        gridView.setVerticalSpacing(IntentUtils.dpToPx(getActivity(), 16.0f));
        // Sizes are converted from dp, so spacing, column width and padding scale with screen
        // density.
        gridView.setColumnWidth(IntentUtils.dpToPx(getActivity(), 42.0f));
        int padding = IntentUtils.dpToPx(getActivity(), 22.0f);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setClipToPadding(false);
        gridView.setSelector(android.R.color.transparent);
        // The column count follows the 42dp column width.
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setAdapter(new ShareTargetAdapter(getActivity()));
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
        gridView.setOnItemLongClickListener(new ShareItemLongClickListener(this));
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String shareLabel = getString(R.string.share);
            builder.setView(gridView);
            // If app_name were "Reader" and the share label "Share", the title would read "Share:
            // Reader".
            builder.setTitle(String.format("%s: %s", shareLabel, this.shareTitle));
            return builder.create();
        }
        return super.onCreateDialog(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title is set before the arguments are read, so no argument changes it.
        this.shareTitle = getString(R.string.app_name);
        Bundle args = getArguments();
        if (args != null) {
            // getString without a default returns null for a missing key, so shareBody can be
            // null.
            this.shareBody = args.getString("shareBody");
        }
    }
}

/*
 * Shows share targets in a grid and titles the dialog with the share subject stripped of HTML.
 * onCreate reads shareSubject and shareBody from the arguments, each defaulting to an empty
 * string. onCreateDialog builds the grid, and its item click and long click listeners receive this
 * fragment. Without an activity the base dialog is returned.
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

import org.jsoup.Jsoup;

public class HtmlShareDialogFragment extends DialogFragment {
    public static final int DEFAULT_MODE = 0;
    public String shareBody;
    public String shareTitle;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        if (getActivity() == null) {
            return super.onCreateDialog(bundle);
        }
        GridView gridView = new GridView(getActivity());
        gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        gridView.setHorizontalSpacing(IntentUtils.dpToPx(getActivity(), 16.0f));
        gridView.setVerticalSpacing(IntentUtils.dpToPx(getActivity(), 16.0f));
        gridView.setColumnWidth(IntentUtils.dpToPx(getActivity(), 42.0f));
        // The same 22dp padding goes on all four sides, and with clipToPadding off, items can
        // scroll into the padding.
        int padding = IntentUtils.dpToPx(getActivity(), 22.0f);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setClipToPadding(false);
        gridView.setSelector(android.R.color.transparent);
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setAdapter(new ShareTargetAdapter(getActivity()));
        gridView.setOnItemClickListener(new ShareDynamicLinkItemClick(this));
        gridView.setOnItemLongClickListener(new MenuItemLongClickListener(this));
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Parse the subject as HTML and keep its text
            try {
                // If parsing throws, the title keeps its raw value. A subject of "<b>News</b>"
                // becomes "News".
                this.shareTitle = Jsoup.parse(this.shareTitle).text();
            } catch (Exception unused) {
            }
            String shareLabel = getString(R.string.share);
            builder.setView(gridView);
            // If the share label were "Share" and the subject "News", the title would read "Share:
            // News".
            builder.setTitle(String.format("%s: %s", shareLabel, this.shareTitle));
            return builder.create();
        }
        return super.onCreateDialog(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args == null) {
            // Without arguments, both fields keep their null defaults.
            return;
        }
        this.shareTitle = args.getString("shareSubject", "");
        this.shareBody = args.getString("shareBody", "");
    }
}

package app.ui.pager;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.smszamapenzikiswahili.naenglish.R;

import app.ads.IntentUtils;
import app.ui.adapters.ShareTargetAdapter;

import org.jsoup.Jsoup;

/**
 * Same grid share dialog as ShareDialogFragment. Here the title comes from the "shareSubject"
 * argument and is shown as plain text.
 */
public class HtmlShareDialogFragment extends DialogFragment {
    public static final int DEFAULT_MODE;
    public String shareBody;
    public String shareTitle;

    static {
        // DEFAULT_MODE is 0.
        DEFAULT_MODE = 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        if (getActivity() == null) {
            return super.onCreateDialog(bundle);
        }
        GridView gridView = new GridView(getActivity());
        gridView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
        gridView.setHorizontalSpacing(IntentUtils.dpToPx(getActivity(), 16.0f));
        gridView.setVerticalSpacing(IntentUtils.dpToPx(getActivity(), 16.0f));
        gridView.setColumnWidth(IntentUtils.dpToPx(getActivity(), 42.0f));
        int padding = IntentUtils.dpToPx(getActivity(), 22.0f);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setClipToPadding(false);
        gridView.setSelector(android.R.color.transparent);
        gridView.setGravity(17);
        gridView.setNumColumns(-1);
        gridView.setAdapter(new ShareTargetAdapter(getActivity()));
        gridView.setOnItemClickListener(new ShareDynamicLinkItemClick(this));
        gridView.setOnItemLongClickListener(new MenuItemLongClickListener(this));
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Parse the subject as HTML and keep its text
            try {
                // If parsing throws, shareTitle keeps the raw subject unchanged.
                String title = this.shareTitle;
                this.shareTitle = Jsoup.parse(title).text();
            } catch (Exception unused) {
            }
            String shareLabel = getString(R.string.share);
            builder.setView(gridView);
            builder.setTitle(String.format("%s: %s", shareLabel, this.shareTitle));
            return builder.create();
        }
        return super.onCreateDialog(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle k = getArguments();
        if (k == null) {
            return;
        }
        // A missing key gives "". With no arguments at all, both fields stay null.
        this.shareTitle = k.getString("shareSubject", "");
        this.shareBody = k.getString("shareBody", "");
    }
}

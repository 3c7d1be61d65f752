package app.ui.pager;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AlertController;

import com.smszamapenzikiswahili.naenglish.R;

import app.ads.IntentUtils;
import app.ui.adapters.ShareTargetAdapter;

import java.io.StringReader;

/**
 * Same grid share dialog as ShareDialogFragment. Here the title comes from the "shareSubject"
 * argument and is shown as plain text.
 */
public class HtmlShareDialogFragment extends f.o.b.k_2 {
    public static final int DEFAULT_MODE;
    public String shareBody;
    public String shareTitle;

    static {
        // DEFAULT_MODE is 0.
        DEFAULT_MODE = 0;
    }

    @Override // f.o.b.k_2
    public Dialog U0(Bundle bundle) {
        if (r() == null) {
            return super.U0(bundle);
        }
        GridView gridView = new GridView(r());
        gridView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
        gridView.setHorizontalSpacing(IntentUtils.dpToPx(r(), 16.0f));
        gridView.setVerticalSpacing(IntentUtils.dpToPx(r(), 16.0f));
        gridView.setColumnWidth(IntentUtils.dpToPx(r(), 42.0f));
        int padding = IntentUtils.dpToPx(r(), 22.0f);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setClipToPadding(false);
        gridView.setSelector(android.R.color.transparent);
        gridView.setGravity(17);
        gridView.setNumColumns(-1);
        gridView.setAdapter(new ShareTargetAdapter(r()));
        gridView.setOnItemClickListener(new ShareDynamicLinkItemClick(this));
        gridView.setOnItemLongClickListener(new MenuItemLongClickListener(this));
        if (r() != null) {
            f.b.c.i_2.a builder = new f.b.c.i_2.a(r());
            // Parse the subject as HTML and keep its text
            try {
                // If parsing throws, shareTitle keeps the raw subject unchanged.
                String title = this.shareTitle;
                l.a.i.g_2 parser = l.a.i.g_2.a();
                this.shareTitle = parser.a.d(new StringReader(title), "", parser).h0();
            } catch (Exception unused) {
            }
            String shareLabel = M(R.string.share);
            AlertController.b params = builder.a;
            params.r = gridView;
            params.d = String.format("%s: %s", shareLabel, this.shareTitle);
            return builder.a();
        }
        return super.U0(bundle);
    }

    @Override // f.o.b.k_2
    public void Y(Bundle bundle) {
        super.Y(bundle);
        Bundle k = this.k;
        if (k == null) {
            return;
        }
        // A missing key gives "". With no arguments at all, both fields stay null.
        this.shareTitle = k.getString("shareSubject", "");
        this.shareBody = this.k.getString("shareBody", "");
    }
}

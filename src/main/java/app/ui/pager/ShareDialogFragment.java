package app.ui.pager;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AlertController;

import com.smszamapenzikiswahili.naenglish.R;

import app.ads.IntentUtils;
import app.ui.adapters.ShareTargetAdapter;

/**
 * Shows share targets in a grid inside a dialog titled "<share label>: <shareTitle>".
 */
public class ShareDialogFragment extends f.o.b.k_2 {
    public String shareBody;
    public String shareTitle;

    @Override // f.o.b.k_2
    public Dialog U0(Bundle bundle) {
        // No grid can be built without r(), so the base dialog is returned.
        if (r() == null) {
            return super.U0(bundle);
        }
        GridView gridView = new GridView(r());
        // -1 is MATCH_PARENT for both width and height.
        gridView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
        gridView.setHorizontalSpacing(IntentUtils.dpToPx(r(), 16.0f));
        gridView.setVerticalSpacing(IntentUtils.dpToPx(r(), 16.0f));
        gridView.setColumnWidth(IntentUtils.dpToPx(r(), 42.0f));
        int padding = IntentUtils.dpToPx(r(), 22.0f);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setClipToPadding(false);
        gridView.setSelector(android.R.color.transparent);
        // 17 is Gravity.CENTER. -1 columns is GridView.AUTO_FIT, so the column count follows the
        // 42dp column width.
        gridView.setGravity(17);
        gridView.setNumColumns(-1);
        gridView.setAdapter(new ShareTargetAdapter(r()));
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
        gridView.setOnItemLongClickListener(new ShareItemLongClickListener(this));
        if (r() != null) {
            f.b.c.i_2.a builder = new f.b.c.i_2.a(r());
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
        // The title is always the app name here. Only shareBody comes from the arguments, and it
        // stays null when there are none.
        this.shareTitle = M(R.string.app_name);
        Bundle k = this.k;
        if (k != null) {
            this.shareBody = k.getString("shareBody");
        }
    }
}

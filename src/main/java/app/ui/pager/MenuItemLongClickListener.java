/*
 * A long press on a share row shows a tooltip with that target's label. The row position indexes
 * ShareTarget.values() directly, so the rows must follow the enum's declaration order.
 */
package app.ui.pager;

import android.view.View;
import android.widget.AdapterView;

import app.ads.IntentUtils;
import app.ui.share.ShareTarget;

public final class MenuItemLongClickListener implements 
        AdapterView.OnItemLongClickListener {
    public final HtmlShareDialogFragment fragment;

    public MenuItemLongClickListener(HtmlShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // A position past the last enum constant would throw ArrayIndexOutOfBoundsException.
        ShareTarget target = ShareTarget.values()[position];
        IntentUtils.showTooltip(fragment.getActivity(), fragment.getString(target.labelResId), false);
        // Consumed, so that releasing the press does not also share to the target.
        return true;
    }
}

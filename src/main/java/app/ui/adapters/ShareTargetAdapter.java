package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.ads.IntentUtils;
import app.ui.share.ShareTarget;

/**
 * One icon cell per share target, in the enum's order.
 */
public class ShareTargetAdapter extends BaseAdapter {
    private final Context context;

    public ShareTargetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ShareTarget.values().length;
    }

    @Override
    public ShareTarget getItem(int position) {
        return ShareTarget.values()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = IntentUtils.dpToPx(context, 42);
        icon.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        ShareTarget target = getItem(position);
        icon.setImageResource(target.iconResId);
        icon.setContentDescription(context.getString(target.labelResId));
        return icon;
    }
}

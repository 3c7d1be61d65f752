/*
 * Shows every ShareTarget constant as a cell, with its label under its icon, in the order the enum
 * declares them. A cell's position is both its constant's index in values() and its item id.
 */
package app.ui.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ui.share.ShareTarget;

/**
 * One cell per share target, its label under its icon, in the enum's order.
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
        // A recycled view is reused only if it is a TextView, and every property is set again on
        // each call, so a reused cell keeps nothing from its previous target.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ShareTarget target = getItem(position);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        cell.setCompoundDrawablesWithIntrinsicBounds(0, target.iconResId, 0, 0);
        cell.setText(target.labelResId);
        return cell;
    }
}

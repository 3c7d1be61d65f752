package app.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * CursorAdapter that shows the title column of each row.
 */
public class TitleCursorAdapter extends CursorAdapter {

    /**
     * Column order matters: bindView() reads the title by index 1.
     */
    public final String[] projection = new String[] {
            "_id", "title"
    };

    public static class TitleViewHolder {
        public TextView titleView;
    }

    public TitleCursorAdapter(Context context) {
        // Starts without a cursor.
        super(context, null, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TitleViewHolder holder = (TitleViewHolder) view.getTag();

        // Index 1 is "title" in projection; reordering projection breaks this.
        String category = cursor.getString(1);
        holder.titleView.setText(category);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);

        TitleViewHolder holder = new TitleViewHolder();

        holder.titleView = root.findViewById(android.R.id.text1);

        // bindView() reads the holder back from this tag instead of looking up the view again.
        root.setTag(holder);

        return root;
    }
}

/*
 * Binds paged entries to list rows. An AsyncPagedListDiffer holds the current PagedList, works out
 * changes between submitted lists with diffCallback, and supplies both the row count and each
 * row's entry. Each row shows the title with its HTML stripped, a relative or formatted date, a
 * Picasso thumbnail, a bookmark mark, and a theme text color chosen by read state. Clicks and long
 * presses ask the host Callback for the row's entry, then cast that host to EntryListFragment to
 * read the list's ids and query and to start the detail screen or the share menu.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.smszamapenzikiswahili.naenglish.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ads.DateUtils2;
import app.ads.IntentUtils;
import app.sync.AppPreferences;
import app.ui.pager.EntryListFragment;
import feed.reader.app.ui.activities.EntryDetailActivity;
import feed.reader.app.ui.activities.EntryDetailsActivity;
import h.a.a.j.model.Entry;

import org.jsoup.Jsoup;

/**
 * {@link RecyclerView.Adapter} that can display an {@link Entry} of the entries table.
 */
public class EntryListAdapter extends RecyclerView.Adapter<EntryListAdapter.EntryViewHolder> {

    /** The list that hosts the adapter; it maps a row back to its entry. */
    public interface Callback {
        /**
         * May return null for a row that is not loaded; a null entry makes the click and menu
         * handlers do nothing.
         */
        Entry getEntryAt(int position);
    }

    public final Callback callback;
    public final Context context;
    public final int layoutId;
    /**
     * Resolved once from the theme in the constructor; unread titles get the primary color and
     * read ones the secondary.
     */
    public final int primaryTextColor;
    public final int secondaryTextColor;

    /**
     * Rows match by url when both entries have one, and by id otherwise, so an entry whose id
     * changed but whose url stayed the same is animated as changed rather than removed and
     * inserted again.
     */
    public static final DiffUtil.ItemCallback<Entry> diffCallback = new DiffUtil.ItemCallback<Entry>() {
        @Override
        public boolean areItemsTheSame(@NonNull Entry oldItem, @NonNull Entry newItem) {
            return TextUtils.isEmpty(oldItem.url) || TextUtils.isEmpty(newItem.url) ? oldItem.id == newItem.id
                    : oldItem.url.equals(newItem.url);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Entry oldItem, @NonNull Entry newItem) {
            // Only these fields decide a rebind; a change to the title or thumbnail alone leaves
            // the row as drawn until it is bound again for another reason.
            return oldItem.id == newItem.id
                    && oldItem.isUnread == newItem.isUnread
                    && oldItem.isBookmarked == newItem.isBookmarked
                    && oldItem.dateMillis == newItem.dateMillis
                    && TextUtils.equals(oldItem.url, newItem.url);
        }
    };

    /**
     * Owns the paged list; items and counts are read only through it, so dispatched updates match
     * what is shown. EntriesObserver feeds it through submitList.
     */
    public final AsyncPagedListDiffer<Entry> differ = new AsyncPagedListDiffer<>(this, diffCallback);

    public class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnCreateContextMenuListener {
        public final ImageView imageView;
        public final View bookmarkView;
        public final TextView titleView;
        public final TextView dateView;

        /**
         * Looks up the child views once and makes the holder the row's click and context menu
         * listener.
         */
        public EntryViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.imageView);
            bookmarkView = v.findViewById(R.id.bookmark);
            titleView = v.findViewById(R.id.titleTextView);
            dateView = v.findViewById(R.id.dateTextView);
            v.setOnClickListener(this);
            v.setOnCreateContextMenuListener(this);
        }

        /** Opens the entry: in the pager of its list, or alone by the remote flag. */
        @Override
        public void onClick(View view) {
            // The position is read at click time rather than at bind time, so a row moved by a
            // later diff opens its current entry.
            Entry entry = callback.getEntryAt(getAdapterPosition());
            EntryListFragment fragment = (EntryListFragment) callback;
            if (entry == null || fragment.getActivity() == null) {
                return;
            }
            // Read on each click rather than cached; true opens the single-entry screen and false
            // opens the pager screen.
            boolean single = FirebaseRemoteConfig.getInstance().getBoolean("show_single_entry_detail_layout");
            Intent intent = new Intent(fragment.getActivity(), single ? EntryDetailActivity.class : EntryDetailsActivity.class);
            intent.putExtra("entry_id", entry.id);
            intent.putExtra("position", fragment.listPosition);
            intent.putExtra("id", fragment.categoryOrFeedId);
            intent.putExtra("is_category", fragment.isCategory);
            intent.putExtra("search_query", fragment.searchQuery);
            if (single) {
                intent.putExtra("entry_image_url", entry.thumbUrl);
                intent.putExtra("is_single_layout", true);
            }
            // Started through the fragment rather than its activity, so the result for request
            // code 101 comes back to the fragment's onActivityResult.
            fragment.startActivityForResult(intent, 101);
        }

        /** Offers the entry to share. */
        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            Entry entry = callback.getEntryAt(getAdapterPosition());
            EntryListFragment fragment = (EntryListFragment) callback;
            if (entry != null) {
                // The entry url fills two of the bundle's slots; the menu is shown with the child
                // fragment manager, so it belongs to the list fragment.
                Bundle bundle = IntentUtils.createShareBundle(entry.title, entry.url, entry.thumbUrl, entry.url,
                        fragment.getString(R.string.scheme_my_app));
                IntentUtils.showShareMenu(fragment.getActivity(), fragment.getChildFragmentManager(), bundle);
            }
        }
    }

    public EntryListAdapter(Context context, int layoutId, Callback callback) {
        this.context = context;
        this.layoutId = layoutId;
        this.callback = callback;
        // With resolveRefs true, attribute references are followed to the final color, which
        // tv.data then holds; the one TypedValue is reused for both lookups.
        Resources.Theme theme = context.getTheme();
        TypedValue tv = new TypedValue();
        theme.resolveAttribute(R.attr.appTextColorPrimary, tv, true);
        primaryTextColor = tv.data;
        theme.resolveAttribute(R.attr.appTextColorSecondary, tv, true);
        secondaryTextColor = tv.data;
    }

    @NonNull
    @Override
    public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params apply.
        return new EntryViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EntryViewHolder vh, int position) {
        // getItem also tells the paged list which rows are near the screen, and that is what
        // triggers loading further pages.
        Entry item = differ.getItem(position);
        if (item == null) {
            // a placeholder row while its page loads
            vh.titleView.setText(null);
            vh.dateView.setText(null);
            vh.imageView.setVisibility(View.GONE);
            vh.bookmarkView.setVisibility(View.GONE);
            return;
        }
        // Jsoup keeps only the text, so a title "A &amp; B" shows as "A & B".
        vh.titleView.setText(item.title == null ? null : Jsoup.parse(item.title).text());
        String date = item.date;
        // A stored epoch time wins and becomes text such as "5 minutes ago"; otherwise the raw
        // date string is reformatted, and it is kept as is when formatting returns nothing.
        if (item.dateMillis != 0) {
            date = DateUtils.getRelativeTimeSpanString(item.dateMillis, System.currentTimeMillis(),
                    DateUtils.SECOND_IN_MILLIS).toString();
        } else {
            String formatted = DateUtils2.formatDate(date);
            if (!TextUtils.isEmpty(formatted)) {
                date = formatted;
            }
        }
        vh.dateView.setText(date);
        vh.titleView.setTextColor(item.isUnread == 1 ? primaryTextColor : secondaryTextColor);

        if (TextUtils.isEmpty(item.thumbUrl)) {
            vh.imageView.setVisibility(View.GONE);
        } else {
            vh.imageView.setVisibility(View.VISIBLE);
            int placeholder = IntentUtils.getThumbnailPlaceholder(context);
            RequestCreator request = Picasso.get().load(item.thumbUrl).placeholder(placeholder);
            // The placeholder also serves as the error image, except on the large layout, where a
            // failed load gets no error image.
            if (!"layout_type_large".equals(AppPreferences.getLayoutType(context))) {
                request.error(placeholder);
            }
            // fit scales the image to the view's measured size and centerCrop fills that box; into
            // replaces any earlier request on the same recycled view.
            request.fit().centerCrop().into(vh.imageView);
        }
        vh.bookmarkView.setVisibility(item.isBookmarked == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public long getItemId(int position) {
        Entry item = differ.getItem(position);
        // A row that is not loaded falls back to the default id, NO_ID.
        return item != null ? item.id : super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return differ.getItemCount();
    }
}

/*
 * Shows a paged list of EntryInfo rows in a RecyclerView, with the AsyncPagedListDiffer in differ
 * as the source of items for binding, counting and ids. diffCallback decides which rows moved or
 * changed when a new page list arrives. Each bind strips HTML from the title, turns the date into
 * a relative or reformatted string, loads the thumbnail through Picasso and colors the title by
 * its unread flag, using theme colors resolved once in the constructor. Row taps and long presses
 * go through the view holder, which treats the listener as an EntrySearchFragment: a tap queues an
 * ArticleSaveTask on that fragment's network executor and a long press opens a share menu.
 */
package app.ui.adapters;

import android.content.Context;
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

import androidx.recyclerview.widget.RecyclerView;

import com.smszamapenzikiswahili.naenglish.R;

import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import app.ads.DateUtils2;
import app.ads.IntentUtils;
import app.sync.AppPreferences;
import h.a.a.j.model.EntryInfo;
import app.ui.pager.ArticleSaveTask;
import app.ui.pager.EntrySearchFragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.jsoup.Jsoup;

import java.util.concurrent.Executor;

/**
 * {@link RecyclerView.Adapter} that can display a {@link EntryInfo}
 */
public class PostListAdapter extends RecyclerView.Adapter<PostListAdapter.PostViewHolder> {

    /**
     * Used only to reach the hosting fragment; the holder casts it to EntrySearchFragment, so any
     * non-null listener must be one.
     */
    public final PostClickListener listener;
    public interface PostClickListener {}

    public final Context context;
    public final int layoutId;
    /**
     * Color values resolved from the theme in the constructor; unread titles use the primary one,
     * while read titles and all descriptions use the secondary one.
     */
    public final int primaryTextColor;
    public final int secondaryTextColor;

    public final static DiffUtil.ItemCallback<EntryInfo> diffCallback = new DiffUtil.ItemCallback<EntryInfo>() {

        @Override
        public boolean areContentsTheSame(EntryInfo oldItem, EntryInfo newItem) {
            try {
                // Title and thumbUrl are not compared, so an entry whose only change is in those
                // keeps its old binding.
                return oldItem.id == newItem.id
                        && oldItem.isUnread == newItem.isUnread
                        && oldItem.isBookmarked == newItem.isBookmarked
                        && oldItem.dateMillis == newItem.dateMillis
                        && oldItem.url.equals(newItem.url);
            } catch (Exception e){
                e.printStackTrace();
            }

            // Reached only after an exception. For example, old url null and new url "a" still
            // match when id, isUnread, isBookmarked and dateMillis are equal.
            return oldItem.id == newItem.id
                    && oldItem.isUnread == newItem.isUnread
                    && oldItem.isBookmarked == newItem.isBookmarked
                    && oldItem.dateMillis == newItem.dateMillis;
        }

        @Override
        public boolean areItemsTheSame(EntryInfo oldItem, EntryInfo newItem) {
            // Rows match by url when both sides have one and by id otherwise. For example, old url
            // "a" with id 3 and new url "a" with id 9 are the same row, and so are old url "" with
            // id 3 and new url "b" with id 3, through the id.
            return TextUtils.isEmpty(oldItem.url) || TextUtils.isEmpty(newItem.url) ? oldItem.id == newItem.id :
                    oldItem.url.equals(newItem.url);
        }
    };

    /**
     * Holds the current PagedList, runs diffs with diffCallback off the main thread and sends the
     * resulting change events to this adapter; its getItem also asks the list to load around the
     * index read.
     */
    public final AsyncPagedListDiffer<EntryInfo> differ = new AsyncPagedListDiffer<>(this, diffCallback);


    public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnCreateContextMenuListener {

        public ImageView imageView;
        public View bookmarkView;
        public TextView titleView;
        public TextView descriptionView;
        public TextView dateView;

        public PostViewHolder(View v) {
            super(v);

            imageView = v.findViewById(R.id.imageView);
            bookmarkView = v.findViewById(R.id.bookmark);
            titleView = v.findViewById(R.id.titleTextView);
            descriptionView = v.findViewById(R.id.descriptionTextView);
            dateView = v.findViewById(R.id.dateTextView);

            v.setOnClickListener(this);
            v.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition() can be NO_POSITION while the row is being removed or laid
                // out; getItem then throws, and the catch below turns that into a null item.
                final int position = getAdapterPosition();
                final EntrySearchFragment fragment = (EntrySearchFragment) listener;
                EntryInfo item;
                try {
                    // The item is read through the fragment's own adapter field, so the position
                    // must index that adapter's list.
                    item = fragment.adapter.differ.getItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                    item = null;
                }
                // Nothing happens when the fragment's getActivity() is null.
                if (item != null && fragment.getActivity() != null) {
                    final Executor executor = fragment.viewModel.executors.networkExecutor;
                    // ArticleSaveTask runs on the view model's network pool, off the main thread.
                    executor.execute(new ArticleSaveTask(fragment, item));
                }
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            final int position = getAdapterPosition();
            final EntrySearchFragment fragment = (EntrySearchFragment) listener;
            EntryInfo item;
            try {
                item = fragment.adapter.differ.getItem(position);
            } catch (Exception e) {
                e.printStackTrace();
                item = null;
            }
            if (item != null) {
                final String url = item.url;
                // The bundle carries the title, the url twice, the thumbnail and the app scheme
                // string; contextMenu itself gets no items.
                final Bundle bundle = IntentUtils.createShareBundle(item.title, url, item.thumbUrl, url,
                        fragment.getString(R.string.scheme_my_app));
                IntentUtils.showShareMenu(fragment.getActivity(), fragment.getChildFragmentManager(), bundle);
            }
        }
    }

    public PostListAdapter(Context context, int layoutId, PostClickListener listener) {
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;

        // resolveAttribute is called with resolveRefs set, so tv.data holds the color value
        // instead of a reference when the attribute points at a plain color.
        final Resources.Theme theme = context.getTheme();
        final TypedValue tv = new TypedValue();
        theme.resolveAttribute(R.attr.appTextColorPrimary, tv, true);
        primaryTextColor = tv.data;

        // tv is reused, so the primary color must be copied out before this second lookup
        // overwrites it.
        theme.resolveAttribute(R.attr.appTextColorSecondary, tv, true);
        secondaryTextColor = tv.data;
    }

    @Override
    public long getItemId(int position) {
        final EntryInfo item = differ.getItem(position);
        // Placeholder positions fall back to the base class id, RecyclerView.NO_ID.
        return item != null ? item.id : super.getItemId(position);
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostViewHolder vh, int position) {
        final EntryInfo item = differ.getItem(position);
        if (item != null) {
            try {
                vh.titleView.setText(getCharSequence(item.title));
            } catch (Exception e) {
                vh.titleView.setText(item.title);
                e.printStackTrace();
            }

            // Stays the raw date when a step below throws or yields an empty string.
            String date = item.date;
            try {
                // A non-zero dateMillis is used even when date text also exists.
                if(item.dateMillis != 0) {
                    // dateMillis is epoch milliseconds. For example, 90 000 ms before now reads "1
                    // minute ago" in English.
                    final CharSequence s = DateUtils.getRelativeTimeSpanString(item.dateMillis, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
                    if(!TextUtils.isEmpty(s)) date = s.toString();
                } else {
                    // A zero dateMillis means only the text date exists, so that text is
                    // reformatted instead.
                    final String s = DateUtils2.formatDate(date);
                    if(!TextUtils.isEmpty(s)) date = s;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            vh.dateView.setText(date);

            // Read on every bind, so a layout-type change in preferences reaches rows as they are
            // rebound.
            final String layoutType = AppPreferences.getLayoutType(context);

            // Only isUnread == 1 gets the primary color; any other value, 0 included, gets the
            // secondary one.
            if (item.isUnread == 1) {
                vh.titleView.setTextColor(primaryTextColor);
            } else {
                vh.titleView.setTextColor(secondaryTextColor);
            }

            vh.descriptionView.setTextColor(secondaryTextColor);

            final String imageUrl = item.thumbUrl;

            if (!TextUtils.isEmpty(imageUrl)) {
                vh.imageView.setVisibility(View.VISIBLE);

                try {
                    final int placeholder = IntentUtils.getThumbnailPlaceholder(context);
                    RequestCreator request;
                    // The large layout skips the error(placeholder) call that other layouts make.
                    if ("layout_type_large".equals(layoutType)) {
                        request = Picasso.get().load(imageUrl);
                        request.placeholder(placeholder);
                    } else {
                        request = Picasso.get().load(imageUrl);
                        request.placeholder(placeholder);
                        request.error(placeholder);
                    }
                    // fit() waits for the view's measured size and resizes to it, and centerCrop()
                    // then fills those bounds; Picasso needs fit or resize before centerCrop.
                    request.fit();
                    request.centerCrop();
                    // The callback is null. A new into() on the same ImageView replaces any
                    // pending request for it, so a recycled row does not receive the earlier
                    // item's thumbnail.
                    request.into(vh.imageView, null);
                } catch (Exception e) {
                    // Any failure while building or starting the request hides the image, so the
                    // recycled image is not left showing.
                    vh.imageView.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                vh.imageView.setVisibility(View.GONE);
            }

            // Only isBookmarked == 1 shows the marker.
            vh.bookmarkView.setVisibility(item.isBookmarked == 1 ? View.VISIBLE : View.GONE);
        } else {
            // null marks a placeholder item
            vh.imageView.invalidate();
            // These calls only request redraws; text, image and visibility stay as an earlier bind
            // left them.
            vh.bookmarkView.invalidate();
            vh.titleView.invalidate();
            vh.descriptionView.invalidate();
            vh.dateView.invalidate();
        }
    }

    /**
     * Jsoup.parse(null) throws, so a null title fails here and callers fall back to
     * setText(item.title).
     */
    private CharSequence getCharSequence(String s) {
        // Parses the string as an HTML body and returns its combined text, so "a &amp; <b>b</b>"
        // shows as "a & b".
        return Jsoup.parse(s).text();
    }

    @Override
    public int getItemCount() {
        // Counts placeholders as well, so positions below this count can still bind a null item.
        return differ.getItemCount();
    }
}

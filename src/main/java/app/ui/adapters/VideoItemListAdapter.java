/*
 * Shows a paged list of YoutubeVideo rows in a RecyclerView, with the AsyncPagedListDiffer in
 * differ supplying items for binding, counting and ids. diffCallback matches rows by id and treats
 * them as unchanged only while every shown text field and dateMillis are equal. Each bind fills
 * the title, an optional channel, a relative or reformatted date, the view count, the duration and
 * a Picasso thumbnail, and a null placeholder item clears the row. Taps and long presses go
 * through the view holder, which treats the listener as a YouTubeVideosFragment: a tap logs the
 * selection and opens the video in the preferred player mode, and a long press opens a share menu.
 */
package app.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.smszamapenzikiswahili.naenglish.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import g.f.AnalyticsEvents;

import app.ads.DateUtils2;
import app.ads.IntentUtils;
import app.sync.AppPreferences;
import h.a.a.j.model.YoutubeVideo;
import app.ui.pager.YouTubeVideosFragment;

public class VideoItemListAdapter extends RecyclerView.Adapter<VideoItemListAdapter.VideoItemViewHolder> {

    public interface VideoItemClickListener {}

    /**
     * Checked for null and cast to YouTubeVideosFragment; with a null listener, rows ignore taps
     * and long presses.
     */
    public final VideoItemClickListener listener;

    public final Context context;
    /**
     * When true, a non-empty channel is still set but hidden; the flag is read at bind time, so a
     * change shows only on rows bound afterwards.
     */
    public boolean hideChannel = true;

    public final static DiffUtil.ItemCallback<YoutubeVideo> diffCallback = new DiffUtil.ItemCallback<YoutubeVideo>() {

        @Override
        public boolean areContentsTheSame(YoutubeVideo oldItem, YoutubeVideo newItem) {
            // TextUtils.equals treats two nulls as equal but null and "" as different, so a views
            // field going from null to "" counts as a change.
            return oldItem.id == newItem.id && TextUtils.equals(oldItem.title, newItem.title)
                    && TextUtils.equals(oldItem.channel, newItem.channel) && TextUtils.equals(oldItem.date, newItem.date)
                    && oldItem.dateMillis == newItem.dateMillis && TextUtils.equals(oldItem.duration, newItem.duration)
                    && TextUtils.equals(oldItem.views, newItem.views) && TextUtils.equals(oldItem.thumbUrl, newItem.thumbUrl);
        }

        @Override
        public boolean areItemsTheSame(YoutubeVideo oldItem, YoutubeVideo newItem) {
            // Rows match by id alone, so a new title under the same id is a content change, not a
            // new row.
            return oldItem.id == newItem.id;
        }
    };

    public final AsyncPagedListDiffer<YoutubeVideo> differ = new AsyncPagedListDiffer<>(this, diffCallback);


    public class VideoItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener,
            View.OnCreateContextMenuListener {

        public ImageView thumbnailView;
        public TextView durationView;
        public TextView titleView;
        public TextView channelView;
        public TextView dateView;
        public RelativeLayout containerView;
        public ImageView viewsIconView;
        public TextView viewsView;

        public VideoItemViewHolder(View v) {
            super(v);

            thumbnailView = v.findViewById(R.id.thumbnail);
            durationView = v.findViewById(R.id.duration);
            titleView = v.findViewById(R.id.title);
            channelView = v.findViewById(R.id.channel);
            dateView = v.findViewById(R.id.date);
            containerView = v.findViewById(R.id.viewContainer);
            viewsIconView = v.findViewById(R.id.views_icon);
            viewsView = v.findViewById(R.id.views);

            v.setOnClickListener(this);
            v.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            final YoutubeVideo item;
            if (listener != null) {
                final int position = getAdapterPosition();
                // A null item, meaning a placeholder, gets no share menu.
                item = differ.getItem(position);
                if(item != null) {
                    final Fragment fragment = (YouTubeVideosFragment) listener;
                    // The share link is built from videoId alone, and a null videoId is formatted
                    // as the text null.
                    final String url = String.format("https://youtu.be/%s", item.videoId);
                    final Bundle bundle = IntentUtils.createShareBundle(item.title, url, item.thumbUrl, url,
                            fragment.getString(R.string.scheme_youtube));
                    IntentUtils.showShareMenu(fragment.getActivity(), fragment.getChildFragmentManager(), bundle);
                }
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                final int position = getAdapterPosition();
                final YoutubeVideo item = differ.getItem(position);
                if(item != null) {
                    final Fragment fragment = (YouTubeVideosFragment) listener;
                    // The player-mode preference must hold a decimal integer string;
                    // Integer.parseInt throws NumberFormatException otherwise.
                    final int playerMode = Integer.parseInt(AppPreferences.getVideoPlayerMode(fragment.getActivity()));
                    final String url = String.format("https://youtu.be/%s", item.videoId);
                    // The selection is logged before the video opens, using the same short link
                    // the share menu builds.
                    AnalyticsEvents.logSelectContent(fragment.getActivity(), item.title, url, "video");
                    IntentUtils.openVideo(fragment.getActivity(), item.videoId, playerMode);
                }
            }
        }
    }

    public VideoItemListAdapter(Context context, VideoItemClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public VideoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_video, parent, false);

        return new VideoItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoItemViewHolder holder, int position) {
        final YoutubeVideo item = differ.getItem(position);
        if (item != null) {
            holder.titleView.setText(item.title);
            if(!TextUtils.isEmpty(item.channel)) {
                // The text is set even when hideChannel hides the view, so the view holds this
                // item's channel either way.
                holder.channelView.setVisibility(hideChannel ? View.GONE : View.VISIBLE);
                holder.channelView.setText(item.channel);
            } else {
                holder.channelView.setVisibility(View.GONE);
            }

            String date = item.date;
            try {
                if(item.dateMillis != 0) {
                    final CharSequence s = DateUtils.getRelativeTimeSpanString(item.dateMillis, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
                    if(!TextUtils.isEmpty(s)) date = s.toString();
                } else {
                    final String s = DateUtils2.formatDate(date);
                    if(!TextUtils.isEmpty(s)) date = s;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.dateView.setText(date);
            holder.viewsView.setText(item.views);

            // The views group, icon included, is hidden when there is no view count; its text is
            // set first regardless.
            holder.containerView.setVisibility(TextUtils.isEmpty(item.views) ? View.GONE : View.VISIBLE);

            holder.durationView.setText(item.duration);
            // A duration such as "4:05" shows the badge; an empty or null one hides it.
            holder.durationView.setVisibility(TextUtils.isEmpty(item.duration) ? View.GONE : View.VISIBLE);

            try {
                final int placeholder = IntentUtils.getThumbnailPlaceholder(context);
                // The request is made even for a null thumbUrl, and fit() with centerCrop() scales
                // it to the measured view.
                final RequestCreator request = Picasso.get().load(item.thumbUrl);
                request.placeholder(placeholder);
                request.error(placeholder);
                request.fit();
                request.centerCrop();
                request.into(holder.thumbnailView, null);
            } catch (Exception e) {
                // A failed request is only logged; the view keeps whatever it showed before.
                e.printStackTrace();
            }
        } else {
            // null marks a placeholder item
            // It shows none of the item that the row showed before.
            Picasso.get().cancelRequest(holder.thumbnailView);
            // Cancelling the pending load first keeps an earlier request from setting a thumbnail
            // after this clear.
            holder.thumbnailView.setImageDrawable(null);
            holder.titleView.setText(null);
            holder.dateView.setText(null);
            holder.durationView.setVisibility(View.GONE);
            holder.channelView.setVisibility(View.GONE);
            holder.containerView.setVisibility(View.GONE);
            // These invalidate calls follow the clears so that the emptied views redraw.
            holder.durationView.invalidate();
            holder.thumbnailView.invalidate();
            holder.titleView.invalidate();
            holder.channelView.invalidate();
            holder.dateView.invalidate();
            holder.containerView.invalidate();
            holder.viewsIconView.invalidate();
            holder.viewsView.invalidate();
        }
    }

    @Override
    public long getItemId(int position){
        final YoutubeVideo item = differ.getItem(position);
        // Placeholders report the base class default id.
        return item != null ? item.id : super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // Includes placeholder positions, which bind through the null branch above.
        return differ.getItemCount();
    }
}

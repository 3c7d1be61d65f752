package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.smszamapenzikiswahili.naenglish.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ads.DateUtils2;
import app.ads.IntentUtils;
import h.a.a.j.model.Entry;

import org.jsoup.Jsoup;

import java.util.List;

/**
 * Pages come from the list given to the constructor. Each page's view is also its key object.
 */
public class RelatedPostsPagerAdapter extends PagerAdapter {

    public interface RelatedPostListener {}

    public final Context context;
    public final List<Entry> items;
    public final RelatedPostListener listener;

    public RelatedPostsPagerAdapter(Context context, List<Entry> items, RelatedPostListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem() is never asked for a position.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position is below getCount(), so items is non-null here.
        final Entry item = items.get(position);

        final LayoutInflater inflater = LayoutInflater.from(container.getContext());
        final View v = inflater.inflate(R.layout.list_item_carousel_related_post, container, false);

        final ViewGroup cardView = v.findViewById(R.id.viewRoot);
        final ImageView imageView = v.findViewById(R.id.imageView);
        final TextView titleView = v.findViewById(R.id.titleTextView);
        final TextView dateView = v.findViewById(R.id.dateTextView);

        final int placeholder = IntentUtils.getThumbnailPlaceholder(context);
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

        try {
            titleView.setText(getTitle(item.title));
        } catch (Exception e) {
            titleView.setText(item.title);
            e.printStackTrace();
        }

        dateView.setText(date);

        try {
            // The request is made even for a null or empty thumbUrl. A failure is only logged, and
            // the view keeps its inflated image.
            final RequestCreator request = Picasso.get().load(item.thumbUrl);
            request.placeholder(placeholder);
            request.error(placeholder);
            request.into(imageView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cardView.setOnClickListener(new RelatedPostClickListener(this, item));

        // The page must be in the container before it is returned, because isViewFromObject()
        // matches pages by this view.
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The inflated root must be a CardView, or this cast throws.
        container.removeView((CardView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem() returns the inflated view itself.
        return view == object;
    }


    /**
     * A null title throws in Jsoup.parse, and the caller then shows the raw title.
     */
    private CharSequence getTitle(String s) {
        return Jsoup.parse(s).text();
    }

}

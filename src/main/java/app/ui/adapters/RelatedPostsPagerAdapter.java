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

import com.smszamapenzikiswahili.naenglish.R;

import app.ads.DateUtils2;
import app.ads.IntentUtils;
import h.a.a.j.model.Entry;

import g.g.a.u;
import g.g.a.z;

import java.io.StringReader;
import java.util.List;

/**
 * Pages come from the list given to the constructor. Each page's view is also its key object.
 */
public class RelatedPostsPagerAdapter extends f.f0.a.a {

    public interface RelatedPostListener {}

    public final Context context;
    public final List<Entry> items;
    public final RelatedPostListener listener;

    public RelatedPostsPagerAdapter(Context c, List<Entry> i, RelatedPostListener l) {
        context = c;
        items = i;
        listener = l;
    }

    @Override
    public int c() {
        // A null list counts as zero pages, so f() is never asked for a position.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public Object f(ViewGroup container, int position) {
        // position is below c(), so items is non-null here.
        final Entry item = items.get(position);

        final LayoutInflater inflater = LayoutInflater.from(container.getContext());
        final View v = inflater.inflate(R.layout.list_item_carousel_related_post, container, false);

        final ViewGroup cardView = v.findViewById(R.id.viewRoot);
        final ImageView imageView = v.findViewById(R.id.imageView);
        final TextView titleView = v.findViewById(R.id.titleTextView);
        final TextView dateView = v.findViewById(R.id.dateTextView);

        final int thumbnailSize = IntentUtils.getThumbnailSize(context);
        String date = item.dateText;
        try {
            if(item.timestamp != 0) {
                final CharSequence s = DateUtils.getRelativeTimeSpanString(item.timestamp, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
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
            // The request is made even for a null or empty imageUrl. A failure is only logged, and
            // the view keeps its inflated image.
            final z request = u.d().e(item.imageUrl);
            request.h(thumbnailSize);
            request.c(thumbnailSize);
            request.f(imageView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cardView.setOnClickListener(new RelatedPostClickListener(this, item));

        // The page must be in the container before it is returned, because g() matches pages by
        // this view.
        container.addView(v);

        return v;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // The inflated root must be a CardView, or this cast throws.
        container.removeView((CardView) object);
    }

    @Override
    public boolean g(View view, Object object) {
        // Identity works because f() returns the inflated view itself.
        return view == object;
    }


    /**
     * A null title throws in StringReader, and the caller then shows the raw title.
     */
    private CharSequence getTitle(String s) {
        final l.a.i.g_2 cleaner = l.a.i.g_2.a();
        return cleaner.a.d(new StringReader(s), "", cleaner).h0();
    }

}

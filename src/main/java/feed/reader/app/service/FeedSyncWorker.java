/*
 * doWork selects feeds through getFeeds using the id and category flag. For each feed, fetch
 * builds the URL, runs the call synchronously and hands the response or IOException to a
 * FeedSyncCallback that holds this worker. parseFeedResponse stores a response's entries and
 * reports through saveFeedResult, which collects failing feed ids in failedFeeds. doWork turns
 * that list into the failed_feeds output. requestUrl and parseEntries are static and are also used
 * by FeedSearchWorker.
 */
package feed.reader.app.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ads.DateUtils2;
import app.ads.HttpClientHolder;
import app.main.AdUnitIds;
import app.sync.AppComponent;
import app.sync2.FeedSyncCallback;
import feed.reader.app.MyApplication;
import h.a.a.j.model.Entry;
import h.a.a.j.model.EntryDraft;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * Fetches the feeds of a category (or every feed, without is_category) and stores their new items
 * as entries. With is_search it asks each feed's search for search_query instead, and stores the
 * hits the same way.
 * Feed kinds follow the feed row's flags: RSS 2.0 or Atom when is_json is 0, WordPress REST posts
 * when is_wordpress_json, Blogger v3 posts when is_google_json.
 */
public class FeedSyncWorker extends Worker {
    /**
     * Filled while doWork runs and read at its end to build the result.
     */
    private final List<Integer> failedFeeds = new ArrayList<>();

    public FeedSyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        // When is_search is set but search_query is missing, the query is null and the plain feed
        // is fetched.
        String query = input.getBoolean("is_search", false) ? input.getString("search_query") : null;
        AppComponent repository = ((MyApplication) getApplicationContext()).getAppComponent();
        for (EntryDraft feed : repository.getFeeds(input.getInt("id", 0), input.getBoolean("is_category", false))) {
            fetch(this, repository, feed, query);
        }
        // Reports success only when no feed reported an error. Otherwise the failing ids go into
        // the output data, where observers of the work can read them.
        if (failedFeeds.isEmpty()) {
            return Result.success();
        }
        // Data holds int arrays rather than lists, so the ids are unboxed one by one.
        int[] failed = new int[failedFeeds.size()];
        for (int i = 0; i < failed.length; i++) {
            failed[i] = failedFeeds.get(i);
        }
        return Result.failure(new Data.Builder().putIntArray("failed_feeds", failed).build());
    }

    /** Requests one feed (or its search, when query is set) and hands the outcome to the callback. */
    static void fetch(FeedSyncWorker worker, AppComponent repository, EntryDraft feed, String query) {
        String url = requestUrl(feed, query);
        FeedSyncCallback callback = new FeedSyncCallback(worker, url, repository, feed);
        Call call = HttpClientHolder.instance.client.newCall(new Request.Builder().url(url).build());
        try {
            // execute blocks this worker thread, so the callback also runs on it rather than on
            // OkHttp's dispatcher threads.
            callback.onResponse(call, call.execute());
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }

    /** The address of a feed, or of its search for the query. */
    static String requestUrl(EntryDraft feed, String query) {
        // Example with query cats: a Google JSON feed gets a search path segment with q=cats and
        // then key, a WordPress feed gets search=cats, and any other feed gets s=cats.
        Uri.Builder uri = Uri.parse(feed.feedUrl).buildUpon();
        // For Google JSON feeds the key parameter is appended whether or not there is a query.
        if (feed.isGoogleJson == 1) {
            if (!TextUtils.isEmpty(query)) {
                uri.appendPath("search").appendQueryParameter("q", query);
            }
            uri.appendQueryParameter("key", AdUnitIds.getAndroidDeveloperApiKey());
        } else if (!TextUtils.isEmpty(query)) {
            uri.appendQueryParameter(feed.isWordpressJson == 1 ? "search" : "s", query);
        }
        return uri.build().toString();
    }

    /** Records one feed's outcome; a failed feed keeps the entries it had. */
    public void saveFeedResult(AppComponent repository, EntryDraft feed, boolean hasNewEntries,
                               String message, boolean isError) {
        // Only errors are recorded, so a successful feed leaves no trace in failedFeeds.
        if (isError) {
            failedFeeds.add(feed.id);
        }
    }

    /** Stores the new items of a feed's answer; an HTTP error or unreadable body counts as a failure. */
    public void parseFeedResponse(Response response, AppComponent repository, EntryDraft feed, boolean hasNewEntries) {
        // Holding the response as a try resource closes it on every path, including the early
        // return.
        try (Response body = response) {
            if (!body.isSuccessful()) {
                saveFeedResult(repository, feed, false, body.message(), true);
                return;
            }
            // body().string() reads the whole body. A JSON or parse error thrown here lands in the
            // catch below and counts as a failure.
            int added = repository.insertNewEntries(feed.id, parseEntries(feed, body.body().string()));
            // The caller's hasNewEntries is combined with whether this insert added at least one
            // entry.
            saveFeedResult(repository, feed, hasNewEntries || added > 0, "", false);
        } catch (Exception e) {
            saveFeedResult(repository, feed, false, String.valueOf(e.getMessage()), true);
        }
    }

    /** The items of a feed's answer as unread entries of that feed. */
    public static List<Entry> parseEntries(EntryDraft feed, String body) throws JSONException {
        List<Entry> entries = new ArrayList<>();
        // The flags are tested in this order, so a row with both JSON flags set is read as
        // WordPress.
        if (feed.isWordpressJson == 1) {
            JSONArray posts = new JSONArray(body);
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                JSONObject embedded = post.optJSONObject("_embedded");
                String author = null;
                String image = null;
                if (embedded != null) {
                    JSONArray authors = embedded.optJSONArray("author");
                    // Only the first embedded author and the first featured media item are used,
                    // and a missing one gives null.
                    author = authors == null ? null : authors.getJSONObject(0).optString("name", null);
                    JSONArray media = embedded.optJSONArray("wp:featuredmedia");
                    image = media == null ? null : media.getJSONObject(0).optString("source_url", null);
                }
                entries.add(entry(feed, post.getJSONObject("title").getString("rendered"), author,
                        post.getString("date"), post.getString("link"), image,
                        post.getJSONObject("content").getString("rendered")));
            }
        } else if (feed.isGoogleJson == 1) {
            // Blogger lists posts under items, so a body without items yields no entries instead
            // of failing.
            JSONArray posts = new JSONObject(body).optJSONArray("items");
            for (int i = 0; posts != null && i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                JSONArray images = post.optJSONArray("images");
                JSONObject author = post.optJSONObject("author");
                entries.add(entry(feed, post.getString("title"),
                        author == null ? null : author.optString("displayName", null),
                        post.getString("published"), post.getString("url"),
                        images == null ? null : images.getJSONObject(0).optString("url", null),
                        post.getString("content")));
            }
        } else {
            // One XML parse covers both RSS item and Atom entry elements, so a document containing
            // both contributes entries from each.
            Document xml = Jsoup.parse(body, "", Parser.xmlParser());
            for (Element item : xml.select("item")) {
                // Takes whichever of enclosure, media:content or media:thumbnail with a url comes
                // first in the item. Jsoup writes namespace colons as a bar.
                Element image = item.selectFirst("enclosure[url], media|content[url], media|thumbnail[url]");
                Element content = item.selectFirst("content|encoded");
                entries.add(entry(feed, item.select("title").text(),
                        text(item.selectFirst("dc|creator, author")), item.select("pubDate").text(),
                        item.select("link").text(), image == null ? null : image.attr("url"),
                        content != null ? content.text() : item.select("description").text()));
            }
            for (Element item : xml.select("entry")) {
                // The first link in document order that either is rel=alternate or has an href.
                Element link = item.selectFirst("link[rel=alternate], link[href]");
                Element content = item.selectFirst("content, summary");
                // Whichever of published or updated comes first in the entry.
                Element date = item.selectFirst("published, updated");
                // No image is passed for Atom entries, so entry falls back to the first img in the
                // content.
                entries.add(entry(feed, item.select("title").text(), text(item.selectFirst("author > name")),
                        text(date), link == null ? null : link.attr("href"), null,
                        content == null ? "" : content.text()));
            }
        }
        return entries;
    }

    private static String text(Element element) {
        return element == null ? null : element.text();
    }

    private static Entry entry(EntryDraft feed, String title, String author, String date, String url,
                               String image, String html) {
        // The html is parsed only to find an image and a plain-text excerpt, and the raw html is
        // what gets stored as content.
        Document document = Jsoup.parse(html);
        // An image from the feed markup wins, and only without one is the first img with a src
        // used.
        if (TextUtils.isEmpty(image)) {
            Element img = document.selectFirst("img[src]");
            image = img == null ? null : img.attr("src");
        }
        String excerpt = document.text();
        // Example: 200 characters of text become the first 156 plus an ellipsis, 157 in all, while
        // 156 or fewer stay whole.
        if (excerpt.length() > 156) {
            excerpt = excerpt.substring(0, 156) + "…";
        }
        // The title is parsed as HTML as well, so tags and entities in it become plain text.
        // DateUtils2.parse derives the numeric date from the same string.
        return new Entry(feed.id, Jsoup.parse(title).text(), author, date, DateUtils2.parse(date), url, image,
                html, excerpt, 1, 0, 0);
    }
}

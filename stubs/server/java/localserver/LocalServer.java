// Local replacement for the servers the app's workers ask: the default feeds (RSS 2.0, Atom,
// WordPress REST and Blogger v3 posts, each with its search parameter) and the YouTube Data API calls
// (channels, playlists, search, playlistItems, videos; 20 a page with page tokens). It listens on
// 127.0.0.1 and computes every answer from the data files in stubs/server/data; an unknown feed,
// list or call gets a 404.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalServer {
  public static final int DEFAULT_PORT = 8765;
  private static final Pattern FEED = Pattern.compile("/feeds/([\\w-]+)\\.(rss|atom)");
  private static final Pattern WORDPRESS = Pattern.compile("/sites/([\\w-]+)/wp-json/wp/v2/posts");
  private static final Pattern BLOGGER = Pattern.compile("/blogger/v3/blogs/(\\w+)/posts(/search)?");
  private static final Pattern YOUTUBE = Pattern.compile("/youtube/v3/(\\w+)");
  /**
   * Pages hold 20 items whatever maxResults asks; the YouTube Data API takes its page size from
   * maxResults, 5 by default and at most 50.
   */
  private static final int PAGE = 20;

  private final HttpServer server;
  private final JSONObject feeds;
  private final JSONObject youtube;

  private LocalServer(Path dataDir, int port) throws IOException, JSONException {
    feeds = new JSONObject(new String(Files.readAllBytes(dataDir.resolve("feeds.json")), StandardCharsets.UTF_8));
    youtube = new JSONObject(new String(Files.readAllBytes(dataDir.resolve("youtube.json")), StandardCharsets.UTF_8));
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
  }

  /** Starts a server on 127.0.0.1 with the data files of the given folder. */
  public static LocalServer start(Path dataDir, int port) throws IOException, JSONException {
    LocalServer local = new LocalServer(dataDir, port);
    local.server.start();
    return local;
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws Exception {
    Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
    start(data, args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT);
    System.out.println("Local server on http://127.0.0.1:" + (args.length > 1 ? args[1] : DEFAULT_PORT));
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    // No key parameter is checked, while the YouTube Data API refuses calls without a valid API
    // key.
    Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
    String type = "application/json";
    String body = null;
    try {
      Matcher m;
      if ((m = FEED.matcher(path)).matches() && feeds.has(m.group(1))) {
        List<JSONObject> posts = posts(m.group(1), params.get("s"));
        boolean rss = m.group(2).equals("rss");
        body = rss ? rss(m.group(1), posts) : atom(m.group(1), posts);
        type = rss ? "application/rss+xml" : "application/atom+xml";
      } else if ((m = WORDPRESS.matcher(path)).matches() && feeds.has(m.group(1))) {
        // Every matching post comes in one answer; the WordPress REST API pages posts, 10 by
        // default, through page and per_page, which this stub does not read.
        body = wordpress(posts(m.group(1), params.get("search")));
      } else if ((m = BLOGGER.matcher(path)).matches() && feeds.has(m.group(1))) {
        // This answer carries no nextPageToken and no page parameter is read, so all matching
        // posts come at once.
        body = blogger(posts(m.group(1), m.group(2) != null ? params.get("q") : null));
      } else if ((m = YOUTUBE.matcher(path)).matches()) {
        body = youtube(m.group(1), params);
      }
    } catch (JSONException e) {
      throw new IOException(e);
    }
    byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : type + "; charset=utf-8");
    exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Map<String, String> params(String rawQuery) {
    Map<String, String> params = new HashMap<>();
    if (rawQuery != null) {
      for (String pair : rawQuery.split("&")) {
        int eq = pair.indexOf('=');
        if (eq > 0) {
          params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
      }
    }
    return params;
  }

  /** The posts of a feed, newest last as stored, or those whose title or text holds the query. */
  private List<JSONObject> posts(String feed, String query) throws JSONException {
    JSONArray all = feeds.getJSONArray(feed);
    List<JSONObject> posts = new ArrayList<>();
    for (int i = 0; i < all.length(); i++) {
      JSONObject post = all.getJSONObject(i);
      String text = (post.getString("title") + " " + post.getString("content")).toLowerCase(Locale.ROOT);
      if (query == null || text.contains(query.toLowerCase(Locale.ROOT))) {
        posts.add(post);
      }
    }
    return posts;
  }

  private static String xml(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private static String rss(String feed, List<JSONObject> posts) throws JSONException {
    StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\" "
        + "xmlns:content=\"http://purl.org/rss/1.0/modules/content/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
        + "<channel><title>" + xml(feed) + "</title>");
    for (JSONObject post : posts) {
      String date = OffsetDateTime.parse(post.getString("date")).format(DateTimeFormatter.RFC_1123_DATE_TIME);
      out.append("<item><title>").append(xml(post.getString("title"))).append("</title><link>")
          .append(xml(post.getString("link"))).append("</link><pubDate>").append(date)
          .append("</pubDate><dc:creator>").append(xml(post.getString("author")))
          .append("</dc:creator><content:encoded><![CDATA[").append(post.getString("content"))
          .append("]]></content:encoded></item>");
    }
    return out.append("</channel></rss>").toString();
  }

  private static String atom(String feed, List<JSONObject> posts) throws JSONException {
    StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>" + xml(feed) + "</title>");
    for (JSONObject post : posts) {
      out.append("<entry><title>").append(xml(post.getString("title"))).append("</title><link rel=\"alternate\" href=\"")
          .append(xml(post.getString("link"))).append("\"/><published>").append(post.getString("date"))
          .append("</published><author><name>").append(xml(post.getString("author")))
          .append("</name></author><content type=\"html\">").append(xml(post.getString("content")))
          .append("</content></entry>");
    }
    return out.append("</feed>").toString();
  }

  private static String wordpress(List<JSONObject> posts) throws JSONException {
    JSONArray out = new JSONArray();
    for (JSONObject post : posts) {
      out.put(new JSONObject()
          .put("date", OffsetDateTime.parse(post.getString("date")).toLocalDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))
          .put("link", post.getString("link"))
          .put("title", new JSONObject().put("rendered", post.getString("title")))
          .put("content", new JSONObject().put("rendered", post.getString("content")))
          .put("_embedded", new JSONObject().put("author", new JSONArray().put(new JSONObject().put("name", post.getString("author"))))));
    }
    return out.toString();
  }

  private static String blogger(List<JSONObject> posts) throws JSONException {
    JSONArray items = new JSONArray();
    for (JSONObject post : posts) {
      items.put(new JSONObject().put("title", post.getString("title")).put("url", post.getString("link"))
          .put("published", OffsetDateTime.parse(post.getString("date")).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
          .put("author", new JSONObject().put("displayName", post.getString("author")))
          .put("content", post.getString("content")));
    }
    return new JSONObject().put("kind", "blogger#postList").put("items", items).toString();
  }

  /** A YouTube Data API answer, or null when the call or the list is unknown. */
  private String youtube(String call, Map<String, String> params) throws JSONException {
    JSONObject videos = youtube.getJSONObject("videos");
    switch (call) {
      case "channels":
      case "playlists": {
        JSONObject lists = youtube.getJSONObject(call);
        JSONArray items = new JSONArray();
        // Only id and snippet.title come back, whatever the part parameter names, where the API
        // returns each part asked for.
        for (String id : params.getOrDefault("id", "").split(",")) {
          if (lists.has(id)) {
            items.put(new JSONObject().put("id", id)
                .put("snippet", new JSONObject().put("title", lists.getJSONObject(id).getString("title"))));
          }
        }
        return new JSONObject().put("items", items).toString();
      }
      case "videos": {
        JSONArray items = new JSONArray();
        // Only contentDetails.duration and statistics.viewCount are filled here, not the other
        // fields those parts hold in the API.
        for (String id : params.getOrDefault("id", "").split(",")) {
          if (videos.has(id)) {
            JSONObject video = videos.getJSONObject(id);
            items.put(new JSONObject().put("id", id)
                .put("contentDetails", new JSONObject().put("duration", video.getString("duration")))
                .put("statistics", new JSONObject().put("viewCount", video.getString("views"))));
          }
        }
        return new JSONObject().put("items", items).toString();
      }
      case "playlistItems": {
        JSONObject lists = youtube.getJSONObject("playlists");
        String id = params.get("playlistId");
        return lists.has(id) ? page(ids(lists.getJSONObject(id).getJSONArray("items")), params, false) : null;
      }
      case "search": {
        List<String> found = new ArrayList<>();
        String channel = params.get("channelId");
        if (channel != null) {
          JSONObject channels = youtube.getJSONObject("channels");
          if (!channels.has(channel)) {
            return null;
          }
          found = ids(channels.getJSONObject(channel).getJSONArray("videos"));
        } else {
          // Search by q matches a substring of titles alone and, unless order says otherwise,
          // lists ids in sorted order, not by the API's relevance ranking; an empty q matches
          // every video.
          String query = params.getOrDefault("q", "").toLowerCase(Locale.ROOT);
          for (java.util.Iterator<String> keys = videos.keys(); keys.hasNext(); ) {
            String id = keys.next();
            if (videos.getJSONObject(id).getString("title").toLowerCase(Locale.ROOT).contains(query)) {
              found.add(id);
            }
          }
          java.util.Collections.sort(found);
        }
        String order = params.getOrDefault("order", "relevance");
        if (order.equals("date")) {
          found.sort((a, b) -> videoString(b, "publishedAt").compareTo(videoString(a, "publishedAt")));
        } else if (order.equals("viewCount") || order.equals("rating")) {
          found.sort((a, b) -> Long.compare(Long.parseLong(videoString(b, "views")), Long.parseLong(videoString(a, "views"))));
        }
        return page(found, params, true);
      }
      default:
        return null;
    }
  }

  private String videoString(String id, String field) {
    try {
      return youtube.getJSONObject("videos").getJSONObject(id).getString(field);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private static List<String> ids(JSONArray array) throws JSONException {
    List<String> ids = new ArrayList<>();
    for (int i = 0; i < array.length(); i++) {
      ids.add(array.getString(i));
    }
    return ids;
  }

  /** One page of the videos, as search results or as playlist items; the token is the next offset. */
  private String page(List<String> ids, Map<String, String> params, boolean search) throws JSONException {
    // Tokens are "p" plus the next offset, e.g. p20 then p40, where the API's tokens are opaque;
    // pageInfo and prevPageToken are left out.
    String token = params.get("pageToken");
    int from = token == null || token.isEmpty() ? 0 : Integer.parseInt(token.substring(1));
    JSONArray items = new JSONArray();
    for (int i = from; i < Math.min(ids.size(), from + PAGE); i++) {
      String id = ids.get(i);
      JSONObject video = youtube.getJSONObject("videos").getJSONObject(id);
      JSONObject snippet = new JSONObject().put("title", video.getString("title"))
          .put("channelTitle", video.getString("channel")).put("publishedAt", video.getString("publishedAt"))
          .put("thumbnails", new JSONObject().put("medium", new JSONObject().put("url", "http://127.0.0.1:" + DEFAULT_PORT + "/images/" + id + ".png")));
      JSONObject item = new JSONObject().put("snippet", snippet);
      if (search) {
        item.put("id", new JSONObject().put("kind", "youtube#video").put("videoId", id));
      } else {
        snippet.put("resourceId", new JSONObject().put("videoId", id));
      }
      items.put(item);
    }
    JSONObject answer = new JSONObject().put("items", items);
    if (from + PAGE < ids.size()) {
      answer.put("nextPageToken", "p" + (from + PAGE));
    }
    return answer.toString();
  }
}

package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.youtube.player.YouTubeIntents;

import com.smszamapenzikiswahili.naenglish.R;

import app.sync.AppPreferences;
import app.ui.pager.HtmlShareDialogFragment;
import feed.reader.app.MyApplication;
import feed.reader.app.ui.activities.EntryDetailActivity;
import feed.reader.app.ui.activities.MainActivity;
import feed.reader.app.ui.activities.RadioPlayerActivity;
import h.a.a.j.model.Entry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Helpers shared by the screens: assets, intents, sharing and styling.
 */
public final class IntentUtils {
    /** Where the app's share links live; the link opens in this app through its scheme. */
    private static final String DYNAMIC_LINK_DOMAIN = "https://feedreader.example/links";

    private IntentUtils() {
    }

    /** The whole text of an asset file, read as UTF-8. */
    public static String readAssetFile(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The colour resource of the pull-to-refresh spinner (true) or of its background (false). */
    public static int getSwipeRefreshColor(Activity activity, boolean spinner) {
        return spinner ? R.color.color_primary : R.color.refresh_background;
    }

    /** Tints a toolbar item's icon white, so that it shows on the coloured toolbar. */
    public static void styleMenuItem(Activity activity, MenuItem item) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            // mutate() gives this item its own copy of the drawable. Without it, the white tint
            // could reach other users of the same icon resource.
            icon = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTint(icon, Color.WHITE);
            item.setIcon(icon);
        }
    }

    /** The drawable shown while a thumbnail loads, or when it can't be loaded. */
    public static int getThumbnailPlaceholder(Context context) {
        return R.drawable.placeholder_thumbnail;
    }

    public static int dpToPx(Context context, float dp) {
        // For example, 64 dp at density 2.0 gives 128 px. The result is rounded to the nearest
        // pixel.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Supported since Android 8.0. */
    public static boolean supportsNotificationChannels() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Shows a short message, at the top of the screen when atTop. */
    public static void showTooltip(Activity activity, String text, boolean atTop) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        if (atTop) {
            // The message sits 64 dp below the top edge, so it stays clear of the toolbar area.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, dpToPx(activity, 64));
        }
        toast.show();
    }

    /** Opens the address in the browser. */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs a new task, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bundle the share dialogs and targets read: subject, body (usually the address), image,
     * the id the shared thing is known by and the app scheme that opens it.
     */
    public static Bundle createShareBundle(String subject, String body, String imageUrl, String id, String scheme) {
        Bundle bundle = new Bundle();
        bundle.putString("shareSubject", subject);
        bundle.putString("shareBody", body);
        bundle.putString("shareImage", imageUrl);
        bundle.putString("shareId", id);
        bundle.putString("shareScheme", scheme);
        return bundle;
    }

    /** The long link that opens the shared thing in this app: scheme://id, with its title and image. */
    public static Uri getShareUri(Bundle bundle) {
        // The link value is joined as text, so a missing scheme or id shows up as "null".
        // appendQueryParameter encodes each value. For example, scheme "app" and id "42" become
        // link=app%3A%2F%2F42.
        return Uri.parse(DYNAMIC_LINK_DOMAIN).buildUpon()
                .appendQueryParameter("link", bundle.getString("shareScheme") + "://" + bundle.getString("shareId"))
                .appendQueryParameter("st", bundle.getString("shareSubject"))
                .appendQueryParameter("si", bundle.getString("shareImage"))
                .build();
    }

    /** Shows the share dialog for the bundle. */
    public static void showShareMenu(FragmentActivity activity, FragmentManager fragmentManager, Bundle bundle) {
        if (activity == null || fragmentManager == null) {
            return;
        }
        HtmlShareDialogFragment dialog = new HtmlShareDialogFragment();
        dialog.setArguments(bundle);
        // The dialog reads everything it shows from the bundle set as its arguments.
        dialog.show(fragmentManager, "share_dialog");
    }

    private static Intent sendIntent(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private static void startShare(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When the chosen app is missing, the package is cleared and the system chooser opens
            // instead. setPackage returns the same intent.
            activity.startActivity(Intent.createChooser(intent.setPackage(null), null));
        }
    }

    /** Shares the subject and body through the app of the package, or the chooser without it. */
    public static void shareViaPackage(Activity activity, Bundle bundle, String packageName) {
        startShare(activity, sendIntent(bundle.getString("shareSubject"), bundle.getString("shareBody"))
                .setPackage(packageName));
    }

    /** Shares through the Facebook app, which takes the address alone. */
    public static void shareViaFacebook(Activity activity, Bundle bundle, String packageName) {
        // The subject is left out, so only the body is sent.
        startShare(activity, sendIntent(null, bundle.getString("shareBody")).setPackage(packageName));
    }

    /** Shares through the system chooser. */
    public static void shareViaAndroid(Activity activity, Bundle bundle) {
        String subject = bundle.getString("shareSubject");
        // The subject doubles as the chooser's title.
        activity.startActivity(Intent.createChooser(sendIntent(subject, bundle.getString("shareBody")), subject));
    }

    /** Shares as a text message. */
    public static void shareViaSms(Activity activity, Bundle bundle) {
        // smsto: with no number lets the messaging app ask for the recipient. The text travels in
        // the sms_body extra as subject, a space, then body.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", bundle.getString("shareSubject") + " " + bundle.getString("shareBody"));
        startShare(activity, intent);
    }

    public static String getChannelUrl(String channelId) {
        return "https://www.youtube.com/channel/" + channelId;
    }

    public static String getPlaylistUrl(String playlistId) {
        return "https://www.youtube.com/playlist?list=" + playlistId;
    }

    /** Plays a video as the player mode says: 0 in the YouTube app, else in the browser. */
    public static void openVideo(Activity activity, String videoId, int playerMode) {
        String url = "https://www.youtube.com/watch?v=" + videoId;
        // Mode 0 tries the YouTube app first. If that fails, it falls through to the watch address
        // in the browser, the same as any other mode.
        if (playerMode == 0) {
            try {
                activity.startActivity(YouTubeIntents.createPlayVideoIntent(activity, videoId));
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        openUrl(activity, url);
    }

    /**
     * Opens what an incoming link names, with the app's own scheme already stripped: a channel, a
     * playlist, a radio station, a video, or an entry by its address; the main screen when nothing
     * matches.
     */
    public static void openDeepLink(Activity activity, String link) {
        String channel = activity.getString(R.string.scheme_channel) + "://";
        String playlist = activity.getString(R.string.scheme_playlist) + "://";
        String radio = activity.getString(R.string.scheme_radio) + "://";
        Uri uri = Uri.parse(link);
        if (link.startsWith(channel)) {
            openUrl(activity, getChannelUrl(link.substring(channel.length())));
        } else if (link.startsWith(playlist)) {
            openUrl(activity, getPlaylistUrl(link.substring(playlist.length())));
        } else if (link.startsWith(radio)) {
            // Only the player screen opens; nothing after the prefix is passed to it.
            activity.startActivity(new Intent(activity, RadioPlayerActivity.class));
        } else if ("youtu.be".equals(uri.getHost()) && uri.getLastPathSegment() != null) {
            // The stored player mode goes through Integer.parseInt, so text that is not a number
            // throws here.
            openVideo(activity, uri.getLastPathSegment(), Integer.parseInt(AppPreferences.getVideoPlayerMode(activity)));
        } else {
            // The lookup by url reads the database, which must not run on the main thread. The
            // activity finishes only once the next screen has started, inside the UI callback.
            // That is why this branch returns before the finish() below.
            new Thread(() -> {
                Entry entry = ((MyApplication) activity.getApplicationContext()).getAppComponent().getEntryByUrl(link);
                activity.runOnUiThread(() -> {
                    // A url with no stored entry leads to the main screen.
                    Intent intent = entry == null ? new Intent(activity, MainActivity.class)
                            : new Intent(activity, EntryDetailActivity.class)
                            .putExtra("entry_id", entry.id)
                            .putExtra("entry_image_url", entry.thumbUrl)
                            .putExtra("is_single_layout", true);
                    activity.startActivity(intent);
                    activity.finish();
                });
            }).start();
            return;
        }
        // The other branches hand off straight away, so this screen only passes the link through.
        activity.finish();
    }
}

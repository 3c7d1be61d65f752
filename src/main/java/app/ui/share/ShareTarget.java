package app.ui.share;

import com.smszamapenzikiswahili.naenglish.R;

/**
 * The targets of the share dialogs, in their grid order: an app by its package, a text message, or
 * the system chooser.
 */
public enum ShareTarget {
    /**
     * Declaration order is the grid order; reordering the constants moves the cells.
     */
    FACEBOOK("com.facebook.katana", R.string.share_facebook, R.drawable.share_facebook),
    TWITTER("com.twitter.android", R.string.share_twitter, R.drawable.share_twitter),
    WHATSAPP("com.whatsapp", R.string.share_whatsapp, R.drawable.share_whatsapp),
    /**
     * No package: SMS and ANDROID go to a text message or the chooser, not to one app.
     */
    SMS(null, R.string.share_sms, R.drawable.share_sms),
    ANDROID(null, R.string.share_more, R.drawable.share_more);

    public final String packageName;
    public final int labelResId;
    public final int iconResId;

    ShareTarget(String packageName, int labelResId, int iconResId) {
        this.packageName = packageName;
        this.labelResId = labelResId;
        this.iconResId = iconResId;
    }
}

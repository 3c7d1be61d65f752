/*
 * Maps each theme to its style, colour and label resources. It also reads the chosen theme back
 * from the default shared preferences by its exact constant name.
 */
package feed.reader.app.ui.theme;

import android.content.Context;
import android.preference.PreferenceManager;

import com.smszamapenzikiswahili.naenglish.R;

import app.ads.ThemeDefaults;

/**
 * The app's themes, in the order the theme dialog lists them; "theme_app" stores the chosen name.
 */
public enum ThemeColor {
    /**
     * PINK uses the base AppTheme style and the primary colour. It is also what fromPreferences
     * returns for any name it cannot match.
     */
    PINK(R.style.AppTheme, R.color.color_primary, R.string.theme_pink),
    BLUE(R.style.AppTheme_Blue, R.color.theme_blue, R.string.theme_blue),
    GREEN(R.style.AppTheme_Green, R.color.theme_green, R.string.theme_green),
    ORANGE(R.style.AppTheme_Orange, R.color.theme_orange, R.string.theme_orange);

    public final int styleResId;
    public final int colorResId;
    public final int labelResId;

    ThemeColor(int styleResId, int colorResId, int labelResId) {
        this.styleResId = styleResId;
        this.colorResId = colorResId;
        this.labelResId = labelResId;
    }

    /** The stored theme, or the default one. */
    public static ThemeColor fromPreferences(Context context) {
        String name = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("theme_app", ThemeDefaults.defaultThemeName);
        try {
            // Only IllegalArgumentException is caught. A stored name that matches no constant
            // therefore gives PINK, not the default theme name.
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return PINK;
        }
    }
}

package app.ads;

import feed.reader.app.ui.theme.ThemeColor;

/**
 * Taken from the enum constant's name, so it follows any rename of ThemeColor.PINK.
 */
public class ThemeDefaults {

    /** Name of the default theme color. */
    public static final String defaultThemeName = ThemeColor.PINK.name();
}

package app.main;

/**
 * Array order defines the styleable indices, and index 0 is the only entry.
 */
public final class ThemeAttrs {
    // styleable attribute resource ids
    public static final int[] themeAttrs = { 2130968854 };
}

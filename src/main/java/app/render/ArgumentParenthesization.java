/*
 * Each mode is stored as two flags: NO_ARGUMENTS sets neither, UNLESS_EMPTY sets only
 * parenthesizeNonEmpty, and ALWAYS_PARENTHESIZED sets both.
 */
package app.render;

public enum ArgumentParenthesization {
    NO_ARGUMENTS(false),
    UNLESS_EMPTY(true),
    ALWAYS_PARENTHESIZED(true, true);

    public final boolean parenthesizeNonEmpty;
    public final boolean alwaysParenthesized;

    /**
     * The one-argument form always leaves alwaysParenthesized false.
     */
    ArgumentParenthesization(boolean isParenthesizedNonEmpty) {
        this(isParenthesizedNonEmpty, false);
    }

    ArgumentParenthesization(boolean isParenthesizedNonEmpty, boolean isAlwaysParenthesized) {
        parenthesizeNonEmpty = isParenthesizedNonEmpty;
        alwaysParenthesized = isAlwaysParenthesized;
    }
}

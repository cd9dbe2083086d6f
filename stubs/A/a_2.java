// Stand-in for the media library's argument check, under the shrunk name subtitles/SubtitleFormat calls (A.a_2): g fails on a false condition.
package A;

public final class a_2 {
    private a_2() {
    }

    /** Throws IllegalArgumentException when the condition does not hold. */
    public static void g(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}

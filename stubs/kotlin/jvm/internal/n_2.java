// Stand-in for the Triton Digital ads SDK's warning log, under the shrunk name the app's ad request code calls (kotlin.jvm.internal.n_2): writes the message to the Android log, under the tag that n gives a class.
package kotlin.jvm.internal;

import android.util.Log;

import java.util.Locale;

public final class n_2 {
    private n_2() {
    }

    /** A warning under the tag; the arguments are the message's parts. */
    public static void s(String tag, Object[] parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        Log.w(tag, message.toString());
    }

    /** A warning under the tag, in one piece. */
    public static void s(String tag, String message) {
        Log.w(tag, message);
    }

    /** The log tag of the named class. */
    public static String n(String name) {
        return name;
    }

    /** The text in lower case, the same in every locale (subtitles/SubtitleFormat's format keys). */
    public static String q(String text) {
        return text.toLowerCase(Locale.ROOT);
    }
}

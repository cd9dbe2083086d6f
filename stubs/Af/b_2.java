// Stand-in for the Triton Digital ads SDK: its ad request builder (shrunk name kept from the callers); the app builds the URL from these fields.
package Af;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** One on-demand ad request: a the query parameters, b the context, c the ttags, d the host. */
public final class b_2 {

    /** Log tag of the request builder. */
    public static final String e = "AdRequestBuilder";

    public final Map<String, String> a = new LinkedHashMap<>();
    public final Context b;
    public String[] c;
    public Uri d;

    public b_2(Context context) {
        b = context;
    }

    /** Sets one query parameter; a null value removes it. */
    public void a(String key, String value) {
        if (value == null) {
            a.remove(key);
        } else {
            a.put(key, value);
        }
    }
}

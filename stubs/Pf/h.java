// Stand-in for the Triton Digital ads SDK: its listener session id (shrunk name kept from the callers).
package Pf;

import android.content.Context;

import java.util.UUID;

/** The listener session id sent with ad requests: one random id per process, prefixed "app:". */
public final class h {

    private static final String SESSION_ID = "app:" + UUID.randomUUID();

    private h() {
    }

    public static String a(Context context) {
        return SESSION_ID;
    }
}

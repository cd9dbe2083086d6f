// Stand-in for the Triton Digital ads SDK: its on-demand ad loader (shrunk name kept from the callers). Every load reports no ad.
package com.tritondigital.ads;

import android.os.Bundle;

/**
 * Loads the ad of a request URL and tells listener {@link #c}. No ad server is reached: each load
 * reports, on the calling thread, that there is no ad.
 */
public final class a_2 {

    /** Error code of a load that found no ad. */
    public static final int ERROR_NO_AD = 1;

    /** The listener of the next load, or null. */
    public a_3 c;

    /** Loads the ad of {@code requestUrl}. */
    public void b(String requestUrl) {
        a_3 listener = c;
        if (listener != null) {
            listener.b(this, ERROR_NO_AD);
        }
    }

    /** The outcome of a load: a(loader, ad) when an ad loaded, b(loader, errorCode) otherwise. */
    public interface a_3 {
        void a(a_2 loader, Bundle ad);

        void b(a_2 loader, int errorCode);
    }
}

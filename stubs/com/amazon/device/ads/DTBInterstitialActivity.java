// Stand-in for Amazon APS (DTB) ads: the full-screen ad activity. It shows no ad and closes at once.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen of a full-screen ad. No ad is ever served, so it closes as soon as it starts.
 * {@link #d} is the instance on screen, or null.
 */
public class DTBInterstitialActivity extends Activity {

    public static DTBInterstitialActivity d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d = this;
        finish();
    }

    @Override
    protected void onDestroy() {
        b();
        super.onDestroy();
    }

    /** Releases the ad shown; there is none, so it only forgets this instance. */
    public void b() {
        if (d == this) {
            d = null;
        }
    }

    /** Whether the ad draws its own close button; with no ad there is none. */
    public boolean d() {
        return false;
    }
}

// Stand-in for the Triton Digital ads SDK: its synchronised banner (shrunk member names kept from
// the callers). It holds no ad: cue points and ads it is given show nothing.
package com.tritondigital.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** A banner that shows the ad a stream's cue point carries. */
public class SyncBannerView extends FrameLayout {

    /** The web view of the ad shown, or null while none is shown. */
    public WebView i;

    public SyncBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The size in dp of the banners to show. */
    public void setBannerSize(int width, int height) {
    }

    /** Shows the banner of a cue point: there is none here. */
    public void showCuePoint(Bundle cuePoint) {
        e(cuePoint);
    }

    /** Shows an ad: none is loaded here, so the banner stays empty. */
    public void e(Bundle ad) {
        removeAllViews();
        i = null;
    }

    /** Frees the banner's web view. */
    public void release() {
        removeAllViews();
        i = null;
    }
}

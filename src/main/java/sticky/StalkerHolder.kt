package sticky

import com.nordetor.ads.StickyAdView

/**
 * Keeps the sticky ad view that the home shell is showing, so it can be moved into view and
 * replaced when another screen asks for its ad.
 */
class StalkerHolder {
    var stickyView: StickyAdView? = null
}

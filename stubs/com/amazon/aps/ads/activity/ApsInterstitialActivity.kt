// Stand-in for Amazon APS ads: the full-screen ad activity. It shows no ad and closes at once.
package com.amazon.aps.ads.activity

import android.app.Activity
import android.os.Bundle

/** The screen of a full-screen ad. No ad is ever served, so it closes as soon as it starts. */
class ApsInterstitialActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    /** Whether the ad draws its own close button; with no ad there is none. */
    fun c(): Boolean = false
}

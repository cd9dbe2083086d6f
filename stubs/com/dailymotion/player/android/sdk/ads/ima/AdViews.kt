// Stand-in for the Dailymotion player SDK: the views of its ad overlay. No ad is shown, so their handlers do nothing.
package com.dailymotion.player.android.sdk.ads.ima

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The controls drawn over an ad (skip, learn more, close). */
class AdControlsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun b(controls: AdControlsView, view: View?) {}

        @JvmStatic
        fun c(controls: AdControlsView, view: View?) {}

        @JvmStatic
        fun d(controls: AdControlsView, view: View?) {}
    }
}

package app.screen

import android.view.ViewTreeObserver

class OrientationLayoutListener(owner: BaseScreenActivity<*, *, *>) : ViewTreeObserver.OnGlobalLayoutListener {
    val owner: BaseScreenActivity<*, *, *> = owner

    /**
     * This runs on every layout pass, so the orientation rule is re-applied when the window size
     * changes.
     */
    override fun onGlobalLayout() {
        // 1 = portrait, 13 = full user rotation
        this.owner.setRequestedOrientation(if (this.owner.isLargeScreen()) 1 else 13)
    }
}

// Stand-in for the Compass analytics SDK: page and screen tracking. Nothing is sent.
package com.galrerel.compass.tracker

import android.content.Context
import android.view.View
import com.galrerel.compass.core.model.compass.UserType

/** The page tracker, one per process. It keeps nothing and sends nothing. */
class CompassTracking private constructor() {
    fun setUserType(type: UserType) {}

    fun setSiteUserId(id: String) {}

    fun trackNewPage(page: String) {}

    fun trackScreen(screen: String) {}

    /** Tracks [screen] and how far [scrollView] is scrolled. */
    fun trackScreen(screen: String, scrollView: View) {}

    fun stopTracking() {}

    companion object {
        private val instance = CompassTracking()

        @JvmStatic
        fun initialize(context: Context, accountId: String) {}

        @JvmStatic
        fun getInstance(): CompassTracking = instance
    }
}

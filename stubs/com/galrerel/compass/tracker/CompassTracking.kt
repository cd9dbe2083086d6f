// Stand-in for the Compass analytics SDK: page and screen tracking. Nothing is sent.
package com.galrerel.compass.tracker

import android.content.Context
import android.view.View
import com.galrerel.compass.core.model.compass.UserType

/**
 * The page tracker, one per process. It keeps the account, the user and the page being tracked in
 * memory and sends nothing.
 */
class CompassTracking private constructor() {
    private var userType: UserType = UserType.Anonymous
    private var siteUserId: String? = null
    private var currentPage: String? = null

    fun setUserType(type: UserType) {
        userType = type
    }

    fun setSiteUserId(id: String) {
        siteUserId = id
    }

    fun trackNewPage(page: String) {
        currentPage = page
    }

    fun trackScreen(screen: String) {
        currentPage = screen
    }

    /** Tracks [screen] and how far [scrollView] is scrolled. */
    fun trackScreen(screen: String, scrollView: View) {
        currentPage = screen
    }

    fun stopTracking() {
        currentPage = null
    }

    companion object {
        private val instance = CompassTracking()

        @Volatile
        private var accountId: String? = null

        @JvmStatic
        fun initialize(context: Context, accountId: String) {
            this.accountId = accountId
        }

        @JvmStatic
        fun getInstance(): CompassTracking = instance
    }
}

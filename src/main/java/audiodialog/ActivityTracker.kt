/*
 * Keeps a reference to the most recently resumed activity so other code can reach its fragments.
 * Every lifecycle callback logs the event, and only onActivityResumed changes state.
 */
package audiodialog

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import logging.Logger

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Set only on resume; pause, stop and destroy leave it unchanged, so it holds the last resumed
     * activity.
     */
    var host: AppCompatActivity? = null
        private set

    /**
     * Null when there is no host or the host's fragment manager has no primary navigation
     * fragment.
     */
    fun getCurrentFragment(): Fragment? =
        host?.supportFragmentManager?.primaryNavigationFragment

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.d("SERApplication ::  $activity created")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.d("SERApplication ::  $activity destroyed")
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.d("SERApplication ::  $activity paused")
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.d("SERApplication ::  $activity resumed")
        // If a resumed activity is not an AppCompatActivity, the safe cast sets host to null.
        host = activity as? AppCompatActivity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger.d("SERApplication ::  $activity save instance state")
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.d("SERApplication ::  $activity started")
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.d("SERApplication ::  $activity stopped")
    }
}

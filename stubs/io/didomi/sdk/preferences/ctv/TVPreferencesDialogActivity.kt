// Stand-in for the Didomi consent SDK: its TV preferences screen.
package io.didomi.sdk.preferences.ctv

import android.app.Activity
import android.os.Bundle
import android.view.View

/**
 * The SDK's consent preferences screen for TVs. The stand-in has no preferences to show: the
 * activity closes as soon as it starts, and its click and back handlers do nothing.
 */
class TVPreferencesDialogActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    companion object {
        @JvmStatic
        fun A(activity: TVPreferencesDialogActivity, view: View?) {}

        @JvmStatic
        fun J(activity: TVPreferencesDialogActivity, view: View?) {}

        @JvmStatic
        fun N(activity: TVPreferencesDialogActivity, view: View?) {}

        @JvmStatic
        fun O(activity: TVPreferencesDialogActivity) {}
    }
}

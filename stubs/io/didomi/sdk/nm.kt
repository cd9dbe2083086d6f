// Stand-in for the Didomi consent SDK: an internal dialog fragment of its purpose screens.
package io.didomi.sdk

import androidx.fragment.app.DialogFragment

/** The stand-in shows no consent screens; its deferred action dismisses the dialog. */
class nm : DialogFragment() {
    companion object {
        @JvmStatic
        fun e(dialog: nm) = dialog.dismissAllowingStateLoss()
    }
}

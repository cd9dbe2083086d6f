// Stand-in for the Didomi consent SDK: an internal dialog fragment of its vendor screens.
package io.didomi.sdk

import androidx.fragment.app.DialogFragment

/** The stand-in shows no consent screens; its deferred action ([d].b) dismisses the dialog. */
class qm : DialogFragment() {
    object Actions {
        fun b(dialog: qm) = dialog.dismissAllowingStateLoss()
    }

    companion object {
        @JvmField
        val d = Actions
    }
}

package app.extensions

import androidx.fragment.app.Fragment

/**
 * Shows a dialog fragment over the host fragment, in its child fragment manager under this tag
 * (what DialogFragment.show does), so the dialog finds the host as its parent.
 */
fun showDialogFragment(host: Fragment, dialog: Fragment, tag: String) {
    host.childFragmentManager.beginTransaction().add(dialog, tag).commit()
}

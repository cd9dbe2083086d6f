package extensions

import android.content.Context
import android.content.res.Resources
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import kotlin.math.roundToInt

/**
 * Shows [dialog] over this fragment under [tag], in the fragment's child manager, where
 * [findDialog] looks for it again by the same tag.
 */
fun Fragment.showDialog(dialog: DialogFragment, tag: String) {
    dialog.show(childFragmentManager, tag)
}

/** The dialog shown over this fragment under [tag], or null when none is. */
fun Fragment.findDialog(tag: String): DialogFragment? =
    childFragmentManager.findFragmentByTag(tag) as? DialogFragment

/** Density-independent pixels to pixels on this device's screen. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/** Hides the soft keyboard that this fragment's view (its window) is showing. */
fun Fragment.hideKeyboard() {
    val token = view?.windowToken ?: return
    val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(token, 0)
}

/**
 * Goes back one screen in this fragment's navigation graph; on the graph's first screen, where
 * there is nothing to go back to, the activity finishes.
 */
fun Fragment.navigateBack() {
    if (!NavHostFragment.findNavController(this).popBackStack()) {
        activity?.finish()
    }
}

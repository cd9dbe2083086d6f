package extensions

import android.content.res.Resources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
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

package utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import extensions.findDialog
import extensions.showDialog

/**
 * The screen helpers in static form: dialogs shown and found over a fragment by tag (the same as
 * the extensions in extensions), dp to pixels, and drawables by id or by resource name.
 */
object DimensionUtils {

    @JvmStatic
    fun showDialog(fragment: Fragment, dialog: DialogFragment, tag: String) {
        fragment.showDialog(dialog, tag)
    }

    @JvmStatic
    fun showFragment(fragment: Fragment, dialog: DialogFragment, tag: String) {
        fragment.showDialog(dialog, tag)
    }

    @JvmStatic
    fun openFragment(fragment: Fragment, dialog: DialogFragment, tag: String) {
        fragment.showDialog(dialog, tag)
    }

    @JvmStatic
    fun findDialog(fragment: Fragment, tag: String): DialogFragment? = fragment.findDialog(tag)

    @JvmStatic
    fun findDialogFragment(fragment: Fragment, tag: String): DialogFragment? = fragment.findDialog(tag)

    @JvmStatic
    fun dpToPx(dp: Int): Int = extensions.dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = extensions.dpToPx(dp)

    @JvmStatic
    fun loadDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** The drawable named [name] in the app's resources; null for no name or an unknown one. */
    @JvmStatic
    fun getIconDrawable(context: Context, name: String?): Drawable? {
        if (name.isNullOrBlank()) return null
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        return if (id == 0) null else ContextCompat.getDrawable(context, id)
    }
}

package search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import extensions.hideKeyboard

/**
 * The search key of the station search field closes the keyboard; the list is already filtered
 * as the user types. Other editor actions are left to the default handling.
 */
class SearchEditorActionListener(
    private val fragment: Fragment,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.hideKeyboard()
            return true
        }
        return false
    }
}

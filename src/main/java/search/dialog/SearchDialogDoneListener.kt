/*
 * Handles the Done key of the search field by hiding the keyboard when there is text. It does not
 * submit the search.
 */
package search.dialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.nordetor.ser.presentation.screens.searcher.modal.SearchDialog
import ui.binding.SearchDialogBinding

class SearchDialogDoneListener(
    private val searchDialog: SearchDialog,
    private val binding: SearchDialogBinding
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // With empty text the keyboard stays open.
            when (v.text.isNullOrEmpty()) {
                true -> "" // Do nothing
                false -> searchDialog.hideKeyboard(binding.searchEditText)
            }
            return true
        }
        // This returns true for every action, as the Done branch does, so no action falls back to
        // the field's default handling.
        return true
    }
}

/*
 * Submits the search on the keyboard's Search action by hiding the keyboard and passing the
 * field's text to the dialog. Any other action returns false and is left to default handling.
 */
package search.dialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.nordetor.ser.presentation.screens.searcher.modal.SearchDialog
import ui.binding.SearchDialogBinding

class SearchDialogSubmitListener(
    private val searchDialog: SearchDialog,
    private val binding: SearchDialogBinding
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is read from the binding's search field, not from v.
            with(binding.searchEditText) {
                searchDialog.hideKeyboard(this)
                // This runs after the keyboard is hidden; empty text is passed on as well.
                searchDialog.setSearchText(text.toString())
                return true
            }
        }
        return false
    }
}

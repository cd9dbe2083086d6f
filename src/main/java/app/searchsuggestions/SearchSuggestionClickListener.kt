package app.searchsuggestions

import android.view.View
import com.nordetor.ser.presentation.screens.searcher.modal.SearchDialog

/**
 * Tap on a suggestion of the search dialog: searches for its text, as submitting it from the
 * field would. Does nothing while the row has no dialog.
 */
class SearchSuggestionClickListener(
    private val searchDialog: SearchDialog?,
    private val text: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        searchDialog?.setSearchText(text)
    }
}

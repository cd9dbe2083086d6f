/*
 * Puts one suggestion in the footer view and gives the header a click listener built from that
 * string and the dialog.
 */
package app.searchsuggestions

import android.widget.TextView
import base.BaseViewHolder
import com.nordetor.ser.presentation.screens.searcher.modal.SearchDialog
import ui.binding.HeaderFooterBinding

class SuggestionViewHolder(val binding: HeaderFooterBinding) :
    BaseViewHolder(binding.root) {
    fun bind(searchDialog: SearchDialog?, textView: String) {
        (binding.footer as TextView).text = textView

        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // suggestion's listener.
        binding.header.setOnClickListener(
            SearchSuggestionClickListener(
                searchDialog,
                textView
            )
        )
    }
}

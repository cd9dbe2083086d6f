/*
 * Shows suggestion strings in rows inflated from HeaderFooterBinding, handing each row the current
 * searchDialog when it is bound.
 */
package app.searchsuggestions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import base.BaseViewHolder
import com.nordetor.ser.presentation.screens.searcher.modal.SearchDialog
import ui.binding.HeaderFooterBinding

class SearchSuggestionAdapter : ListAdapter<String, BaseViewHolder>(SuggestionDiffCallback()) {

    /**
     * Read only while binding, so rows already on screen keep listeners built with the previous
     * value until they are rebound.
     */
    var searchDialog: SearchDialog? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder =
        SuggestionViewHolder(
            HeaderFooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * The cast holds because onCreateViewHolder only creates SuggestionViewHolder.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as SuggestionViewHolder).bind(searchDialog, getItem(position))
    }

}

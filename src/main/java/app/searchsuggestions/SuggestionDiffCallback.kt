package app.searchsuggestions

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs lists of suggestion strings: a suggestion is its own identity and content.
 */
class SuggestionDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}

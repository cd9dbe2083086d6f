/*
 * A RecyclerView that only installs a SearchSuggestionAdapter when built. Items go to that adapter
 * directly.
 */
package com.nordetor.ser.presentation.components.recyclerSearchDialog

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.searchsuggestions.SearchSuggestionAdapter

class SearchDialogRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    init {
        setHasFixedSize(false)
        adapter = SearchSuggestionAdapter()
    }

}

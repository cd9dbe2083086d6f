/*
 * A RecyclerView that installs a SuggestionAdapter when built and declares a fixed size.
 */
package com.nordetor.ser.presentation.components.recyclerSearchVideo

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.search.suggestions.SuggestionAdapter

class SearchVideoRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    init {
        // Content changes in the adapter do not resize the view itself.
        setHasFixedSize(true)
        adapter = SuggestionAdapter()
    }

}

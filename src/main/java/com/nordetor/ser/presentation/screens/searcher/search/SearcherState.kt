/*
 * Parcelable screen state that carries the search text for display.
 */
package com.nordetor.ser.presentation.screens.searcher.search

import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class SearcherState : SERState() {
    @Parcelize
    data class SearchField(val field: String) : SearcherState()
}

/*
 * Single state of the watch search screen, carrying the text from one session update.
 */
package com.nordetor.ser.presentation.screens.searcher.watch

import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class SearchWatchState : SERState() {
    @Parcelize
    class UpdateSearch(val field: String) : SearchWatchState()
}

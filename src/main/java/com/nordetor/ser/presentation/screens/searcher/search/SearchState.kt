package com.nordetor.ser.presentation.screens.searcher.search

import app.screen.SERTransition

/**
 * One state, used as a single object; equality is by reference.
 */
abstract class SearchState : SERTransition.Success() {

    object Default : SearchState()

    /** The search screen is closed: back to where it was opened from. */
    object Close : SearchState()
}

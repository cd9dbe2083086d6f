package com.nordetor.ser.presentation.screens.searcher.modal

import app.screen.SERTransition

/**
 * Only one state, the Default object; compare by reference.
 */
abstract class SearcherModalState : SERTransition.Success() {

    object Default : SearcherModalState()
}

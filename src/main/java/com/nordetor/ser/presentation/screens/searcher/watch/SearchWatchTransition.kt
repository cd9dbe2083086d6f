package com.nordetor.ser.presentation.screens.searcher.watch

import app.screen.SERTransition

/**
 * One-off events of the "watch" search tab; the tab reacts to state only, so none is sent yet.
 */
sealed class SearchWatchTransition : SERTransition.Success()

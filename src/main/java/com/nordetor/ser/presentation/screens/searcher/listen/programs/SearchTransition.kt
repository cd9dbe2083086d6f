package com.nordetor.ser.presentation.screens.searcher.listen.programs

import app.screen.SERTransition

/**
 * One-off events of the programme search results; the screen reacts to state only, so none is
 * sent yet.
 */
sealed class SearchTransition : SERTransition.Success()

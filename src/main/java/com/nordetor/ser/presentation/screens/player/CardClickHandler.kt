package com.nordetor.ser.presentation.screens.player

import com.nordetor.ser.common.entities.Card

/**
 * What a card of the player's more-podcasts strip does when tapped: it gets the tapped card.
 */
typealias CardClickHandler = (Card) -> Unit

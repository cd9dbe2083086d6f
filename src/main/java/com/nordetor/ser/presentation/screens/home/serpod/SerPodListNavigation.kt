package com.nordetor.ser.presentation.screens.home.serpod

import app.screen.SERTransition

/**
 * Destinations the list screens can request. Each id selects the podcast, section or program to
 * open.
 */
sealed class SerPodListNavigation: SERTransition.Success(){
    data class GotoPodcast(val id: String): SerPodListNavigation()
    data class GoToSection(val id: String): SerPodListNavigation()
    data class GoToProgram(val id: String): SerPodListNavigation()
    object Refresh: SerPodListNavigation()
    object Back: SerPodListNavigation()
}

/*
 * Navigation results for the pod list screens: opening a podcast, section or program by its id,
 * refreshing the screen, or going back.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import app.screen.SERTransition

sealed class SerPodListNavigation: SERTransition.Success(){
    data class GoToPodcast(val podcastId: String): SerPodListNavigation()
    data class GoToSection(val sectionId: String): SerPodListNavigation()
    data class GoToProgram(val programId: String): SerPodListNavigation()
    object Refresh: SerPodListNavigation()
    object Back: SerPodListNavigation()
}

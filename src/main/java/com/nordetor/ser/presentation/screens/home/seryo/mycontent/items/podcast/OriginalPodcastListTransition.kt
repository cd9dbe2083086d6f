/*
 * Success transitions for the podcast list: opening one podcast by id and name, and showing or
 * hiding loading.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast

import app.screen.SERTransition

sealed class OriginalPodcastListTransition : SERTransition.Success() {

    data class OriginalPodcast(
        val id: String,
        val name: String
    ) : OriginalPodcastListTransition()

    data class Loading(val toShow: Boolean) : OriginalPodcastListTransition()
}

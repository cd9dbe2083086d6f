/*
 * Holds the screen's render state, whose single DataLoaded case carries the podcast list that
 * renderState draws or shows as empty.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast

import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class OriginalPodcastListState : SERState() {

    /**
     * State representing loaded podcast list
     */
    @Parcelize
    data class DataLoaded(val originalPodcastList: List<OriginalPodcastModel>) : OriginalPodcastListState()
}

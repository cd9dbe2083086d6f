/*
 * Defines the events the news screen emits as successful transitions: toggling the loading
 * indicator, showing a message built from a video player entry, and opening a news item by
 * section, station and id.
 */
package com.nordetor.ser.presentation.screens.news

import com.nordetor.ser.common.entities.NewsSectionEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import app.player5.VideoPlayerViewEntry
import app.screen.SERTransition

sealed class NewsEvent : SERTransition.Success() {
    data class ShowLoading(val show: Boolean) : NewsEvent()
    class ShowMessage(val payload: VideoPlayerViewEntry) : NewsEvent()
    class OpenNews(
        val sectionTab: NewsSectionEntity,
        val stationTab: RadioStationEntity,
        val newsId: String
    ) : NewsEvent()
}

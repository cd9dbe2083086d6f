/*
 * Screen state for the video list: DataLoaded carries the parcelable videos to display, possibly
 * none.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos

import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class VideoListState : SERState() {
    @Parcelize
    data class DataLoaded(
            val videoList: List<VideoModel>,
    ) : VideoListState()
}

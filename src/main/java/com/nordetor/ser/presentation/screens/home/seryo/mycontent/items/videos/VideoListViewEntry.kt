/*
 * Parcelable navigation argument for the video list; VideoList carries only the string resource
 * shown as the screen title.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
sealed class VideoListViewEntry : Parcelable {

    @Parcelize
    data class VideoList(
        @StringRes val title: Int,
    ) : VideoListViewEntry()
}

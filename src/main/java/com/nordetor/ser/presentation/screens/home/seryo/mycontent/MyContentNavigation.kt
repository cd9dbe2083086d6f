/*
 * Models each outcome of the "my content" screen as one case of a sealed type extending
 * SERTransition.Success, so a when expression can match every case exhaustively. List cases carry
 * a string-resource title, navigation cases carry an entry object, and dialog cases carry the
 * model of the chosen item.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent

import androidx.annotation.StringRes
import app.player5.VideoPlayerViewEntry
import app.screen.SERTransition
import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastEntry
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel

sealed class MyContentNavigation : SERTransition.Success() {
    /**
     * Carries no data and marks the state in which no transition is requested.
     */
    object Idle : MyContentNavigation()
    /**
     * Unlike the other list cases, this passes no items, only a downloaded flag next to the title.
     */
    data class GoToPodcastList(val isDownloaded: Boolean, @StringRes val title: Int) : MyContentNavigation()
    data class GoToPodcast(val entry: PodcastEntry.Podcast) : MyContentNavigation()
    data class GoToProgramList(@StringRes val title: Int, val programList: List<ProgramModel>) : MyContentNavigation()
    data class GoToSectionList(@StringRes val title: Int, val sectionList: List<SectionModel>) : MyContentNavigation()
    data class GoToProgram(val entry: ProgramEntry.Program) : MyContentNavigation()
    /**
     * Takes the same ProgramEntry.Program type as GoToProgram, so the two differ only by which
     * case is matched.
     */
    data class GoToSection(val entry: ProgramEntry.Program) : MyContentNavigation()
    data class ShowProgramContextualDialog(val program: ProgramModel) : MyContentNavigation()
    data class ShowSectionContextualDialog(val section: SectionModel) : MyContentNavigation()
    /**
     * The only dialog case that also carries a downloaded flag beside its model.
     */
    data class ShowAudioContextualDialog(val isDownloaded: Boolean, val audio: AudioModel) : MyContentNavigation()
    data class ShowPodcastContextualDialog(val podcast: OriginalPodcastModel) : MyContentNavigation()
    data class ShowVideoContextualDialog(val video: VideoModel) : MyContentNavigation()
    data class GoToVideoList(@StringRes val title: Int, val videoList: List<VideoModel>) : MyContentNavigation()
    /**
     * Wraps a VideoPlayerViewEntry rather than a VideoModel, unlike the video list and dialog
     * cases.
     */
    data class GoToVideo(val entry: VideoPlayerViewEntry) : MyContentNavigation()
    data class GoToOriginalPodcastList(@StringRes val title: Int, val originalPodcastList: List<OriginalPodcastModel>) : MyContentNavigation()
}

/*
 * Collects the followed and downloaded lists (audios, programmes, sections, videos, podcasts) into
 * one sectioned list for a content screen. Each manage*Success call replaces one list with mapped
 * models and then republishes, so the screen is rebuilt after every arrival from whatever lists
 * are held at that moment. publishContent hands a non-empty result, together with the raw lists,
 * to navigator, and an empty result to listener. manageError goes through emitEmptyState, which
 * may emit nothing at all. Login status comes from IsLoggedUseCase each time a state is built.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent

import login.IsLoggedUseCase
import app.followed.FollowedPodcasts
import app.followed.FollowedPrograms
import app.followed.GetFollowedSections
import app.followed.GetFollowedVideos
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.ser.common.entities.programDetail.VideoEntity
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.MyContentAdapterModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel
import com.nordetor.serdata.entities.ErrorEntity
import org.koin.core.component.KoinComponent

class MyContentLoader(
    private val listener: (MyContentState) -> Unit,
    // Receives the loaded state followed by audios, video, program, section and podcast
    private val navigator: (
        MyContentState.DataLoaded,
        ArrayList<AudioModel>?,
        ArrayList<VideoModel>?,
        ArrayList<ProgramModel>?,
        ArrayList<SectionModel>?,
        ArrayList<OriginalPodcastModel>?
    ) -> Unit,
): KoinComponent {

    /**
     * Each list stays null until its data is stored; publishing treats null and empty alike and
     * skips that section.
     */
    var audios: ArrayList<AudioModel>? = null
    var video: ArrayList<VideoModel>? = null
    var section: ArrayList<SectionModel>? = null
    var program: ArrayList<ProgramModel>? = null
    var podcast: ArrayList<OriginalPodcastModel>? = null

    /**
     * The fetchers that turn followed ids into entities (app.followed). The handlers of
     * app.mycontent.handlers read them through these Lazy values and hand the results to the
     * manage* functions below.
     */
    val videosDependency: Lazy<FollowedPodcasts> = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<FollowedPodcasts>() }
    val followedProgramsDependency: Lazy<FollowedPrograms> = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<FollowedPrograms>() }
    val sectionsDependency: Lazy<GetFollowedSections> = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<GetFollowedSections>() }
    val programsDependency: Lazy<GetFollowedVideos> = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<GetFollowedVideos>() }
    /**
     * Resolved on first use, which is the first publish or empty-state check, since nothing else
     * here reads it.
     */
    private val settingsDependency by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<IsLoggedUseCase>() }

    fun publishContent() {
        val content = mutableListOf<MyContentAdapterModel>()

        // Copying each mutable property into a local lets isNullOrEmpty smart-cast it to non-null
        // for the adapter model, which a var property would not allow.
        val audios = this.audios
        // Sections go in a fixed order (audios, programmes, sections, videos, podcasts), each as a
        // title row followed by its list row. For example, two programmes and nothing else give
        // content of size 2: TitlePrograms, then ProgramsAdapterModel holding both.
        if (!audios.isNullOrEmpty()) {
            content.add(MyContentAdapterModel.TitleDownloadedAudios)
            content.add(MyContentAdapterModel.AudiosAdapterModel.DownloadedAudiosAdapterModel(audios))
        }
        val program = this.program
        if (!program.isNullOrEmpty()) {
            content.add(MyContentAdapterModel.TitlePrograms)
            content.add(MyContentAdapterModel.ProgramsAdapterModel(program))
        }
        val section = this.section
        if (!section.isNullOrEmpty()) {
            content.add(MyContentAdapterModel.TitleSections)
            content.add(MyContentAdapterModel.SectionsAdapterModel(section))
        }
        val video = this.video
        if (!video.isNullOrEmpty()) {
            content.add(MyContentAdapterModel.TitleVideos)
            content.add(MyContentAdapterModel.VideosAdapterModel(video))
        }
        val podcast = this.podcast
        if (!podcast.isNullOrEmpty()) {
            content.add(MyContentAdapterModel.TitlePodcast)
            content.add(MyContentAdapterModel.PodcastAdapterModel(podcast))
        }

        // content is empty only when all five lists are null or empty. Then listener gets an empty
        // DataLoaded and navigator is not called; otherwise only navigator is called, so listener
        // never receives a non-empty state from here.
        if (content.isNullOrEmpty()) {
            listener.invoke(MyContentState.DataLoaded(listOf(), settingsDependency.repository.isLogged()))
        } else {
            navigator(MyContentState.DataLoaded(content, settingsDependency.repository.isLogged()), audios, video, program, section, podcast)
        }
    }

    /** Followed programmes arrived: stored as list models and the content republished. */
    fun manageProgramsSuccess(programs: List<ProgramEntity>) {
        // The list is replaced, not merged, so a later call with an empty list removes the
        // programmes section on this publish; sizing the ArrayList to the input avoids regrowth.
        program = programs.mapTo(ArrayList(programs.size)) {
            ProgramModel(it.programId, it.programImage, it.podcastImage, it.programName, it.programPresenter, it.normalizedName)
        }
        publishContent()
    }

    /** Followed sections arrived; the section models carry no programme name. */
    fun manageSectionsSuccess(sections: List<FavouriteSectionEntity>) {
        section = sections.mapTo(ArrayList(sections.size)) {
            SectionModel(it.programImage, it.podcastImage, it.programName, it.id, "", it.normalizedName, it.programId, it.programPresenter)
        }
        publishContent()
    }

    /** Saved videos arrived; the programme name stands as the video's author. */
    fun manageVideosSuccess(videos: List<VideoEntity>) {
        video = videos.mapTo(ArrayList(videos.size)) {
            VideoModel(it.videoId, it.image, it.name, it.programName, it.url, it.tagProgramName, it.tagSectionName, it.tagRadioStationName)
        }
        publishContent()
    }

    /** Saved original podcasts arrived; the one image fills both image fields. */
    fun managePodcastSuccess(podcasts: List<PodcastEntity>) {
        podcast = podcasts.mapTo(ArrayList(podcasts.size)) {
            // A null normalizedName likewise becomes an empty string.
            OriginalPodcastModel(it.id, it.image.orEmpty(), it.image.orEmpty(), it.name, it.presenter, it.normalizedName.orEmpty())
        }
        publishContent()
    }

    /** A fetch failed: the lists already loaded stay, and the empty state shows if nothing is. */
    fun manageError(error: ErrorEntity) {
        // The error value is not read; the outcome depends only on the lists already held.
        emitEmptyState(this)
    }

    companion object {
        // Emits an empty state when there are no programs, sections or videos
        fun emitEmptyState(loader: MyContentLoader) {
            // audios and podcast are not checked, so when only those are loaded nothing is
            // emitted, and the screen keeps its last state.
            if (loader.program.isNullOrEmpty() && loader.section.isNullOrEmpty() && loader.video.isNullOrEmpty()) {
                loader.listener.invoke(
                    MyContentState.DataLoaded(listOf(), loader.settingsDependency.repository.isLogged())
                )
            }
        }
    }

}

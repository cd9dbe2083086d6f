package com.nordetor.ser.presentation.screens.home.seryo.mycontent

import login.IsLoggedUseCase
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.MyContentAdapterModel
import com.nordetor.serdata.entities.player.state.SERStateEntity
import org.koin.core.component.KoinComponent
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel

class MyContentLoader(
    private val listener: (MyContentState) -> Unit,
    // Receives the loaded state followed by audios, video, program, section and podcast
    private val navigator: (
        MyContentState.DataLoaded,
        ArrayList<SERStateEntity>?,
        ArrayList<SERStateEntity>?,
        ArrayList<SERStateEntity>?,
        ArrayList<SERStateEntity>?,
        ArrayList<SERStateEntity>?
    ) -> Unit,
): KoinComponent {

    /**
     * Null and empty lists are treated alike: neither produces a section.
     */
    var audios: ArrayList<SERStateEntity>? = null
    var video: ArrayList<SERStateEntity>? = null
    var section: ArrayList<SERStateEntity>? = null
    var program: ArrayList<ProgramModel>? = null
    var podcast: ArrayList<SERStateEntity>? = null

    private val contentDownloadsDependency by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<FetchDownloadsContent>() }
    private val programSubscriptionDependency by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ProgramSubscriptionObservable>() }
    private val sectionSubscriptionDependency by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ProgramSectionSubscriptionObservable>() }
    private val videoSubscriptionDependency by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<VideoSubscriptionObservable>() }
    private val settingsDependency by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<IsLoggedUseCase>() }

    /**
     * Sections appear in the order audios, programs, sections, videos, podcast, each as a title
     * followed by its model.
     */
    fun publishContent() {
        val content = mutableListOf<MyContentAdapterModel>()

        // Copying each property into a local lets the null check smart-cast it; a var property
        // cannot be smart-cast.
        val audios = this.audios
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

        // Only one callback fires per call: listener gets an empty state, otherwise navigator gets
        // the content and the raw lists.
        if (content.isNullOrEmpty()) {
            listener.invoke(MyContentState.DataLoaded(listOf(), settingsDependency.repository.isLogged()))
        } else {
            // Lists are passed in audios, video, program, section, podcast order, which differs
            // from the display order above.
            navigator(MyContentState.DataLoaded(content, settingsDependency.repository.isLogged()), audios, video, program, section, podcast)
        }
    }

    companion object {
        // Emits an empty state when there are no programs, sections or videos
        fun emitEmptyState(loader: MyContentLoader) {
            // Audios and podcast are not checked here, so downloaded audios alone do not stop the
            // empty state.
            if (loader.program.isNullOrEmpty() && loader.section.isNullOrEmpty() && loader.video.isNullOrEmpty()) {
                loader.listener.invoke(
                    MyContentState.DataLoaded(listOf(), loader.settingsDependency.repository.isLogged())
                )
            }
        }
    }

}

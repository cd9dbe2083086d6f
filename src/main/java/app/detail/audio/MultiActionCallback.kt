/*
 * Routes one callback result to one of several handlers chosen by switchId, so a single Function1
 * type can serve download progress, list loads, ad lookups and station playback. The two untyped
 * slots first and second carry each case's context. Each branch casts them, and the incoming
 * argument, to the types it expects, so a mismatched pairing throws a ClassCastException when
 * invoked. The download-progress branches read the previous status before storing the new one. The
 * other branches write results into a view model or a shared reference and then hand off to a
 * follow-up callback or fetch.
 */
package app.detail.audio

import androidx.core.os.bundleOf
import confirmdownload.ConfirmDownloadDialogFragment
import app.countdown.CountdownViewModel
import app.valmelix.ModifyValmeLixDialog
import app.news2.NewsHomeViewModel
import app.player2.PlayStreaming
import app.pushnotifications.ObserveSectionNotifications
import app.result.Result
import ads.SwitchFunction
import app.library.LibraryStore
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import org.koin.core.context.GlobalContext
import app.ui.handlers.SwitchFunction1
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.common.entities.DownloadProgressEntity.DownloadStatus
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewModel
import com.nordetor.ser.presentation.components.contextualdialog.ContextualState
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.player.PlayerState
import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeAdState
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeViewModel
import com.nordetor.serdata.entities.player.state.SERStateEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlin.jvm.internal.Ref

/**
 * first and second have no fixed meaning; their types depend on switchId, so callers must pair
 * them with the id whose branch casts them, e.g. id 1 expects a list callback in first and a
 * ProgramDetailViewModel in second.
 */
class MultiActionCallback(
    val switchId: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Unit> {

    /**
     * Builds switchId 1, placing the callback in first and the view model in second, the order the
     * id 1 branch casts them in.
     */
    constructor(programDetailViewModel: ProgramDetailViewModel, callback: (List<*>) -> Unit) : this(
        1,
        callback,
        programDetailViewModel
    )

    /**
     * Builds switchId 2 with the opposite slot order: the view model goes in first and the
     * three-argument callback in second.
     */
    constructor(newsHomeViewModel: NewsHomeViewModel, callback: Function3<*, *, *, *>) : this(
        2,
        newsHomeViewModel,
        callback
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (switchId) {
            0 -> {
                val progress = p1 as DownloadProgressEntity
                val audio = first as DetailDomainEntity.AudioDomainEntity
                val viewModel = second as ProgramDetailViewModel
                // Read before posting so the check below sees the status from the previous report;
                // e.g. DOWNLOAD then SUCCESS shows the download snackbar, while SUCCESS after
                // SUCCESS shows nothing.
                val previousStatus = audio.progressDownload.value?.status
                audio.progressDownload.postValue(progress)

                // Statuses without a branch here, including DOWNLOAD itself, only update the
                // stored progress.
                when (progress.status) {
                    DownloadStatus.SUCCESS -> {
                        if (previousStatus == DownloadStatus.DOWNLOAD) {
                            viewModel.audioDialogController.showInfoSnackbar(R.string.audioDownload)
                        }
                    }

                    DownloadStatus.FAIL_WIFI -> viewModel.audioDialogController
                        .showErrorSnackbar(R.string.menuCheckWifiConnection)

                    DownloadStatus.FAIL_FIT_MEMORY -> viewModel.audioDialogController
                        .showErrorSnackbar(R.string.memNoFit)

                    // Both dialog paths pass a domain entity built from the current audio rather
                    // than the progress report.
                    DownloadStatus.FAIL_MAX_CONFIG_MEMORY -> viewModel.audioDialogController
                        .showModifyValmeLixDialog(
                            DetailDomainEntity.AudioDomainEntity.build(audio)
                        )

                    DownloadStatus.FAIL_DOWNLOAD -> viewModel.audioDialogController
                        .showErrorSnackbar(R.string.audioErrorSuccess)

                    DownloadStatus.FAIL_CONFIRM_DOWNLOAD -> viewModel.audioDialogController
                        .showAudioDialogFromList(
                            DetailDomainEntity.AudioDomainEntity.build(audio)
                        )

                    else -> {}
                }
            }

            1 -> {
                val value = p1 as List<*>
                val program = second as ProgramDetailViewModel
                // Every element is cast, so any other element type throws; the list must also hold
                // at least one element, or the index access below throws.
                val parameters = value.map { it as MiviRiaParametersEntity }
                // Only the first element supplies the id and account name; after storing them, the
                // original untyped list is forwarded to the callback held in first.
                program.miviRiaId = parameters[0].id
                program.m2Account = parameters[0].m2Account.name
                (first as (List<*>) -> Unit).invoke(value)
            }

            2 -> {
                val data = p1 as List<*>
                val newsHomeViewModel = first as NewsHomeViewModel
                newsHomeViewModel.mostListenedNews = data
                // The list is stored first so notifyIfReady can see it when deciding whether to
                // call the callback.
                newsHomeViewModel.notifyIfReady(second as (Any?, Any?, Any?) -> Unit)
            }

            3 -> {
                val value = p1 as List<*>
                val observer = first as ObserveSectionNotifications
                val listener = second as SwitchFunction
                // An empty list is stored as null rather than as an empty list before the
                // notifications are built.
                observer.favouriteSections = if (value.isNotEmpty()) value as List<FavouriteSectionEntity> else null
                observer.buildSectionNotifications(listener)
            }

            // Neither the argument nor first is read; only the callback in second is used.
            4 -> {
                // Errors are reported as an empty id list
                (second as (List<Any?>) -> Any?).invoke(emptyList())
            }

            5 -> {
                val downloadProgress = p1 as DownloadProgressEntity
                val playerViewModel = first as PlayerViewModel2
                val state = second as SERStateEntity

                // Captured before onDownloadProgress replaces the status; reading it afterwards
                // would compare the new status with itself, so the SUCCESS check could not match
                // DOWNLOAD.
                val statusBefore = playerViewModel.downloadStatus
                // Stores the new status and publishes the progress.
                playerViewModel.onDownloadProgress(downloadProgress)
                when (downloadProgress.status) {
                    DownloadStatus.SUCCESS -> {
                        if (statusBefore == DownloadStatus.DOWNLOAD) {
                            playerViewModel.audioDialogController.showInfoSnackbar(R.string.audioDownload)
                        }
                    }

                    DownloadStatus.FAIL_WIFI -> playerViewModel.audioDialogController.showErrorSnackbar(
                        R.string.menuCheckWifiConnection
                    )

                    DownloadStatus.FAIL_FIT_MEMORY -> playerViewModel.audioDialogController.showErrorSnackbar(
                        R.string.memNoFit
                    )

                    // With no fragment available, no dialog is shown and the status is dropped;
                    // only one dialog may be shown at a time.
                    DownloadStatus.FAIL_MAX_CONFIG_MEMORY -> playerViewModel.audioDialogController
                        .showModifyValmeLixDialog(playerViewModel.downloadEntry(state.playerItem).toDomain())

                    DownloadStatus.FAIL_DOWNLOAD -> playerViewModel.audioDialogController.showErrorSnackbar(
                        R.string.audioErrorSuccess
                    )

                    // Both dialog paths build the entry from the player item in the state, not
                    // from the progress report.
                    DownloadStatus.FAIL_CONFIRM_DOWNLOAD -> playerViewModel.audioDialogController
                        .showAudioDialogFromList(playerViewModel.downloadEntry(state.playerItem).toDomain())

                    else -> {}
                }
            }

            6 -> {
                // Only Error and Success are handled; any other Result subtype throws.
                val result = p1 as Result<*>
                val youtubeViewModel = first as YoutubeViewModel
                val videoId = second as String

                val eventLiveData = youtubeViewModel.eventLiveData
                // An error still posts an ad state, only without the second value; success
                // rewrites the returned string, e.g. "ad/player_video/1" becomes
                // "ad/player_youtube/1".
                when (result) {
                    is Result.Error -> eventLiveData.postValue(
                        YoutubeAdState.AdUnitState(videoId)
                    )

                    is Result.Success -> eventLiveData.postValue(
                        YoutubeAdState.AdUnitState(
                            videoId,
                            (result.value as String).replace("player_video", "player_youtube")
                        )
                    )

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            7 -> {
                val ids = p1 as List<*>
                val idsRef = first as Ref.ObjectRef<List<*>>
                val fragment = second as ContextualDialogFragment

                // Stored in the shared reference before fetching, so the follow-up built below,
                // which holds the same reference, can read these ids when the second list arrives.
                idsRef.element = ids

                val sectionIdLength = fragment.args.sectionId.length
                val libraryStore = GlobalContext.get().get<LibraryStore>()
                val onIds = SwitchFunction1(9, fragment, idsRef)

                // A non-empty sectionId fetches section ids; an empty one falls back to program
                // ids. Either list goes to the same follow-up.
                if (sectionIdLength > 0) {
                    libraryStore.fetchSectionIds { onIds.invoke(it) }
                } else {
                    libraryStore.fetchProgramIds { onIds.invoke(it) }
                }
            }

            8 -> {
                val progress = p1 as DownloadProgressEntity
                val viewModel = first as ContextualDialogViewModel
                val entry = second as ContextualDialogViewEntry

                // Nothing happens without a context, since the labels come from string resources,
                // or when no option has the DOWNLOAD type.
                val context = viewModel.context
                if (context != null) {
                    val options = entry.options
                    // Only the first DOWNLOAD option is changed, in place, and the same list is
                    // then republished inside a new Options state.
                    val downloadEntry = options.firstOrNull {
                        it.type == ContextualDialogFragment.ContextualItemType.DOWNLOAD
                    }
                    if (downloadEntry != null) {
                        // The status is matched by its ordinal position
                        when (progress.status.ordinal) {
                            2 -> {
                                downloadEntry.name = context.getString(R.string.downloadedLabel)
                                downloadEntry.selected = true
                                // setValue publishes at once and, as LiveData requires, must run
                                // on the main thread.
                                viewModel.options.setValue(ContextualState.Options(options))
                            }

                            1 -> {
                                val downloadLabel = context.getString(R.string.ycnDownload)
                                // Skipped when the label already reads as download, so repeated
                                // reports of this status do not republish the options.
                                if (downloadEntry.name != downloadLabel) {
                                    downloadEntry.name = context.getString(R.string.ycnDownload)
                                    downloadEntry.selected = false
                                    viewModel.options.setValue(ContextualState.Options(options))
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }

            else -> {
                // Any switchId outside 0 to 8, negative ones included, lands here; the list cast
                // is unchecked, so a wrong element type only fails once playStationList reads an
                // element.
                val lives = p1 as List<*>
                val countdownViewModel = first as CountdownViewModel
                val radioStationEntity = second as RadioStationEntity
                val name = radioStationEntity.name
                countdownViewModel.playStreaming.playStationList(lives as List<LiveDataEntity>, name)
            }
        }
    }
}

/*
 * Routes one callback argument to one of several UI or view-model updates, chosen by the integer
 * mode fixed at construction, with the two captured objects cast to the types that branch expects.
 * Player-state branches toggle play, pause and loader views on a binding, and download-progress
 * branches store the new progress on an item and then show a snackbar or dialog through a
 * controller on the view model. Other branches update view-model fields, rebuild section
 * notifications, rescale a duration, or switch the offline-mode footer. Every branch uses
 * unchecked casts, so the mode, the captured values and the argument type must match or a
 * ClassCastException is thrown.
 */
package app.ui.handlers

import android.view.View
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeFragment
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.GrillDomainEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistAction
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import ui.binding.DownloadCardBinding
import ui.binding.FragmentOfflineModeBinding
import ui.binding.GrillPlayingBinding
import app.news2.NewsHomeViewModel
import app.pushnotifications.ObserveSectionNotifications
import app.callbacks2.LambdaCallback
import ads.SwitchFunction

/**
 * Single-argument callback whose behaviour is selected by [mode]; [first] and [second] are the captured values.
 */
class DispatchLambda(
    @JvmField val mode: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function1<Any?, Any?> {
    /**
     * Fixes mode 4, so invoke hands errorCallback to the news view model's notifyIfReady.
     */
    constructor(viewModel: NewsHomeViewModel, errorCallback: Function3<*, *, *, *>) : this(4, viewModel, errorCallback)

    /**
     * Returns Unit for every mode, so callers use this only for its side effects. Modes 0 to 7
     * each have their own branch, and any other mode value falls to the offline-mode branch.
     */
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val state = arg as SERStateEntity
                val item = first as GrillDomainEntity
                val binding = second as GrillPlayingBinding
                // Compares the player's current item with every audio id of the grill item, so the
                // controls react when any one of its audios is the current item.
                val audioIds = item.audios.map { it.id }
                // When none of the item's audios is current, the play icon is shown whatever the
                // player state is.
                if ((!audioIds.contains(state.playerItem.itemId))) {
                    binding.ivPlay.visibility = View.VISIBLE
                    binding.ivPause.visibility = View.INVISIBLE
                    binding.loaderPlay.visibility = View.INVISIBLE
                } else {
                    // Exactly one of the three views ends up visible: the loader for Connecting,
                    // pause for Playing, and play for every other state.
                    when (state.statePlayer) {
                        is SERPlayerStateEntity.Connecting -> {
                            binding.loaderPlay.visibility = View.VISIBLE
                            binding.ivPause.visibility = View.INVISIBLE
                            binding.ivPlay.visibility = View.INVISIBLE
                        }
                        is SERPlayerStateEntity.Playing -> {
                            binding.ivPause.visibility = View.VISIBLE
                            binding.loaderPlay.visibility = View.INVISIBLE
                            binding.ivPlay.visibility = View.INVISIBLE
                        }
                        else -> {
                            binding.ivPlay.visibility = View.VISIBLE
                            binding.ivPause.visibility = View.INVISIBLE
                            binding.loaderPlay.visibility = View.INVISIBLE
                        }
                    }
                }
            }

            1 -> {
                val downloadProgressEntity = arg as DownloadProgressEntity
                val item = first as DetailDomainEntity.LastProgramDomainEntity
                val viewModel = second as MelvaTraViewModel
                // The old status is read before setValue replaces it. The completion message then shows
                // only on a DOWNLOAD to SUCCESS change, not when SUCCESS is emitted again.
                val previousStatus = item.progressDownload.value?.status
                item.progressDownload.setValue(downloadProgressEntity)
                // FAIL_MAX_CONFIG_MEMORY and FAIL_CONFIRM_DOWNLOAD open dialogs with a new entity
                // made by build(item), the other failure states only show an error snackbar, and
                // DOWNLOAD or any other status does nothing.
                when (downloadProgressEntity.status) {
                    DownloadProgressEntity.DownloadStatus.SUCCESS -> {
                        if (previousStatus == DownloadProgressEntity.DownloadStatus.DOWNLOAD) {
                            viewModel.audioDialogController.showInfoSnackbar(R.string.downloadProgrammeIsCompleted)
                        }
                    }
                    DownloadProgressEntity.DownloadStatus.FAIL_WIFI -> viewModel.audioDialogController.showErrorSnackbar(R.string.downloadProgrammeIsNotDownloadedWifi)
                    DownloadProgressEntity.DownloadStatus.FAIL_FIT_MEMORY -> viewModel.audioDialogController.showErrorSnackbar(R.string.downloadProgrammeIsNotDownloadedLowStorage)
                    DownloadProgressEntity.DownloadStatus.FAIL_MAX_CONFIG_MEMORY -> viewModel.audioDialogController.showModifyValmeLixDialog(DetailDomainEntity.LastProgramDomainEntity.build(
                        item
                    ))
                    DownloadProgressEntity.DownloadStatus.FAIL_DOWNLOAD -> viewModel.audioDialogController.showErrorSnackbar(R.string.downloadProgrammeIsNotDownloadedProblem)
                    DownloadProgressEntity.DownloadStatus.FAIL_CONFIRM_DOWNLOAD -> viewModel.audioDialogController.showAudioDialog(
                        DetailDomainEntity.LastProgramDomainEntity.build(
                        item
                    ))
                    else -> {}
                }
            }

            4 -> {
                val errorEntity = arg as ErrorEntity
                val viewModel = first as NewsHomeViewModel
                val errorCallback = second as Function3<*, *, *, *>
                // Only the callback is passed on, and the cast of the argument to ErrorEntity
                // still throws if the argument has another type.
                viewModel.notifyIfReady(errorCallback)
            }

            3 -> {
                val podcasts = arg as List<*>
                val viewModel = first as SectionDetailViewModel
                val serBaseTrackDelegate = second as LambdaCallback
                // Every element must be a MiviRiaParametersEntity. The list must not be
                // empty, because entities[0] throws IndexOutOfBoundsException on an empty one.
                val entities = podcasts.map { it as MiviRiaParametersEntity }
                // Both fields come from the first entity only. They are set before the delegate
                // runs, so the delegate is called after the view model is updated, and it gets the
                // original list unchanged.
                viewModel.miviRiaId = entities[0].id
                viewModel.m2Account = entities[0].m2Account.name
                serBaseTrackDelegate.invoke(podcasts)
            }

            5 -> {
                val downloadProgressEntity = arg as DownloadProgressEntity
                val item = first as AudioModel
                val viewModel = second as PodcastListViewModel
                // The old status is read before setValue replaces it. so the completion message shows
                // only when the status moves from DOWNLOAD to SUCCESS.
                val previousStatus = item.downloadProgress.value?.status
                item.downloadProgress.setValue(downloadProgressEntity)
                // Same status handling as mode 1, but it goes through the view model's trackingId
                // controller and passes item.audio directly instead of building a new entity.
                when (downloadProgressEntity.status) {
                    DownloadProgressEntity.DownloadStatus.SUCCESS -> {
                        if (previousStatus == DownloadProgressEntity.DownloadStatus.DOWNLOAD) {
                            viewModel.trackingId.showInfoSnackbar(R.string.downloadProgrammeIsCompleted)
                        }
                    }
                    DownloadProgressEntity.DownloadStatus.FAIL_WIFI -> viewModel.trackingId.showErrorSnackbar(R.string.downloadProgrammeIsNotDownloadedWifi)
                    DownloadProgressEntity.DownloadStatus.FAIL_FIT_MEMORY -> viewModel.trackingId.showErrorSnackbar(R.string.downloadProgrammeIsNotDownloadedLowStorage)
                    DownloadProgressEntity.DownloadStatus.FAIL_MAX_CONFIG_MEMORY -> viewModel.trackingId.showModifyValmeLixDialog(item.audio)
                    DownloadProgressEntity.DownloadStatus.FAIL_DOWNLOAD -> viewModel.trackingId.showErrorSnackbar(R.string.downloadProgrammeIsNotDownloadedProblem)
                    DownloadProgressEntity.DownloadStatus.FAIL_CONFIRM_DOWNLOAD -> viewModel.trackingId.showAudioDialogFromList(item.audio)
                    else -> {}
                }
            }

            6 -> {
                val errorEntity = arg as ErrorEntity
                val observer = first as ObserveSectionNotifications
                val onFetchCompleted = second as SwitchFunction
                // The field is cleared before the rebuild call, so it is null when
                // buildSectionNotifications starts.
                observer.favouriteSections = null
                observer.buildSectionNotifications(onFetchCompleted)
            }

            7 -> {
                val audioSdkTime = arg as Number?
                val item = first as MyPlaylistAudioModel
                val viewModel = second as MyPlaylistViewModel2
                // A null argument counts as 0, and any other value is multiplied by 1000 after
                // toLong drops its fraction. For example, 42 becomes 42000, and 42.9 also becomes
                // 42000.
                item.audioSdkTime = (audioSdkTime?.toLong() ?: 0) * 1000
                // No event is posted when audios is null. Otherwise the item's position in that
                // list is sent with the updated item, and indexOf gives -1 when the item is not in
                // the list.
                viewModel.audios?.let {
                    val myPlayListAction = MyPlaylistAction.UpdateAudioLength(it.indexOf(item), item)
                    viewModel.eventLiveData.setValue(myPlayListAction)
                }
            }

            2 -> {
                val state = arg as SERStateEntity
                val downloadTrack = first as DetailDomainEntity.AudioDomainEntity
                val item = second as DownloadCardBinding
                // isPlaying is the flag for the disabled play icon and starts true. It stays true
                // when the player's item is another track, or when the state is GeoBlocked or
                // Stopped, so those cases show only ivPlayDisable.
                var isPlaying = true
                var isLoading = false
                var isPause = false
                var isPlay = false
                if (state.playerItem.itemId == downloadTrack.audioId) {
                    when (state.statePlayer) {
                        is SERPlayerStateEntity.GeoBlocked -> {}
                        is SERPlayerStateEntity.Connecting -> {
                            isLoading = true
                            isPlaying = false
                        }
                        is SERPlayerStateEntity.Stopped -> {}
                        is SERPlayerStateEntity.Playing -> {
                            isPause = true
                            isPlaying = false
                        }
                        else -> {
                            isPlay = true
                            isPlaying = false
                        }
                    }
                }

                // Each flag controls one view, and every path above leaves exactly one flag true,
                // so exactly one of the four views is visible.
                item.ivPlayDisable.visibility = if (isPlaying) View.VISIBLE else View.INVISIBLE
                item.loaderPlay.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
                item.ivPause.visibility = if (isPause) View.VISIBLE else View.INVISIBLE
                item.ivPlay.visibility = if (isPlay) View.VISIBLE else View.INVISIBLE
            }

            else -> {
                val items = arg as List<*>?
                val binding = first as FragmentOfflineModeBinding
                val fragment = second as OfflineModeFragment
                // The comparison is true only for a non-null, non-empty list. A null list and an
                // empty list both take the else branch, which hides the button and shows the
                // no-downloads text.
                if (items?.isEmpty() == false) {
                    binding.bottomButton.visibility = View.VISIBLE
                    binding.bottomText.text = fragment.getString(R.string.offlineModeBottomDownloaded)
                } else {
                    binding.bottomButton.visibility = View.INVISIBLE
                    binding.bottomText.text = fragment.getString(R.string.offlineModeBottomNoDownloaded)
                }
            }
        }
        return Unit
    }
}

/*
 * Routes one incoming value to one of five handlers chosen by kind, with first and second as that
 * handler's captured context. Three branches react to download progress and store the new
 * progress. The two item-level ones compare it with the status held before, to decide which
 * snackbar or dialog to show. One branch hands a three-argument consumer to a news view model, and
 * the last selects a radio station on the home view model. Each branch casts its arguments, so a
 * mismatched kind throws ClassCastException when invoke runs.
 */
package app.detail.audio

import app.callbacks2.SwitchLambda
import app.news2.NewsHomeViewModel
import app.podcast.GetMiviRia
import app.pushnotifications.ResultCallbackDispatcher
import app.radio2.UpdateCurrentRadioStation
import ads.CallbackDispatcher
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioAction
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistAction
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlin.jvm.internal.Ref
import org.koin.core.context.GlobalContext
import java.util.ArrayList

/**
 * kind chooses the branch, and first and second are the captured objects; for example, kind 3
 * needs a PlayerViewModel2 and a SERPlayerItemEntity.
 */
class MultiEventConsumer(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    constructor(owner: NewsHomeViewModel, consumer: Function3<*, *, *, *>) : this(1, owner, consumer)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val downloadProgress = value as DownloadProgressEntity
                val lastProgramDomainEntity = first as DetailDomainEntity.LastProgramDomainEntity
                val viewModel = second as ProgramDetailViewModel
                // The previous status must be read before setValue overwrites it. The success
                // snackbar appears only on a change from DOWNLOAD to SUCCESS, so a repeated
                // SUCCESS, or a SUCCESS with no earlier progress, shows nothing.
                val before = (lastProgramDomainEntity.progressDownload.value as DownloadProgressEntity?)?.status
                lastProgramDomainEntity.progressDownload.setValue(downloadProgress)
                when (downloadProgress.status) {
                    DownloadProgressEntity.DownloadStatus.SUCCESS -> {
                        if (before == DownloadProgressEntity.DownloadStatus.DOWNLOAD) {
                            viewModel.audioDialogController.showInfoSnackbar(R.string.download_episode_success)
                        }
                    }
                    DownloadProgressEntity.DownloadStatus.FAIL_WIFI -> viewModel.audioDialogController.showErrorSnackbar(R.string.connect_wifi_navigate)
                    DownloadProgressEntity.DownloadStatus.FAIL_FIT_MEMORY -> viewModel.audioDialogController.showErrorSnackbar(R.string.not_consider_space_use_download)
                    // The memory-limit and confirm-download failures open dialogs built from the
                    // entity through build. The other failures show error snackbars with a string
                    // resource.
                    DownloadProgressEntity.DownloadStatus.FAIL_MAX_CONFIG_MEMORY -> viewModel.audioDialogController.showModifyValmeLixDialog(DetailDomainEntity.LastProgramDomainEntity.build(lastProgramDomainEntity))
                    DownloadProgressEntity.DownloadStatus.FAIL_DOWNLOAD -> viewModel.audioDialogController.showErrorSnackbar(R.string.error_download)
                    DownloadProgressEntity.DownloadStatus.FAIL_CONFIRM_DOWNLOAD -> viewModel.audioDialogController.showAudioDialogFromList(DetailDomainEntity.LastProgramDomainEntity.build(lastProgramDomainEntity))
                    else -> Unit
                }
                return Unit
            }
            1 -> {
                val error = value as ErrorEntity
                val viewModel = first as NewsHomeViewModel
                val consumer = second as Function3<Any?, ErrorEntity, Any?, Unit>
                viewModel.notifyIfReady(consumer)
                return Unit
            }
            2 -> {
                val downloadProgress = value as DownloadProgressEntity
                val item = first as MyPlaylistAudioModel
                val viewModel = second as MyPlaylistViewModel2
                // As in kind 0, the old status is captured first, because both the success case
                // and the removal case compare against it.
                val before = item.downloadProgress.value?.status
                item.downloadProgress.setValue(downloadProgress)
                val audio = item.audio
                // Statuses are matched by their ordinal.
                when (downloadProgress.status.ordinal) {
                    2 -> {
                        if (before == DownloadProgressEntity.DownloadStatus.DOWNLOAD) {
                            item.isDownloaded = true
                            viewModel.idService.showInfoSnackbar(R.string.download_episode_success)
                        }
                    }
                    4 -> viewModel.idService.showErrorSnackbar(R.string.connect_wifi_navigate)
                    5 -> viewModel.idService.showErrorSnackbar(R.string.not_consider_space_use_download)
                    6 -> viewModel.idService.showModifyValmeLixDialog(audio)
                    3 -> viewModel.idService.showErrorSnackbar(R.string.error_download)
                    7 -> viewModel.idService.showAudioDialogFromList(audio)
                    0 -> {
                        // When an item still flagged as downloaded goes from SUCCESS to ordinal 0,
                        // the flag is cleared and DeleteDownloadedAudio is emitted with the item's
                        // position. indexOf yields -1 if the item is not in audios, and that -1 is
                        // sent as is. Nothing is emitted when audios is null.
                        if (before == DownloadProgressEntity.DownloadStatus.SUCCESS && item.isDownloaded) {
                            item.isDownloaded = false
                            val list = viewModel.audios
                            if (list != null) {
                                val index = list.indexOf(item)
                                viewModel.eventLiveData.setValue(MyPlaylistAction.DeleteDownloadedAudio(index, item))
                            }
                        }
                    }
                    else -> Unit
                }
                // This runs after every status, not only on success. It takes the first
                // programPodcast entry, so an empty one throws, then requests the MiviRia for that
                // id with separate error and result callbacks.
                val podcastId = audio.programPodcast[0].toString()
                val callback = ResultCallbackDispatcher(1, item, viewModel)
                (viewModel.miviRiaLazy.value as GetMiviRia).invoke(
                    podcastId,
                    CallbackDispatcher(viewModel, 12),
                    { SwitchLambda(callback, 10).invoke(it) },
                )
                return Unit
            }
            3 -> {
                val downloadProgress = value as DownloadProgressEntity
                val viewModel = first as PlayerViewModel2
                val playerItem = second as SERPlayerItemEntity
                // The cache is updated in place, keyed by item id, so each item keeps only its
                // latest status. That same map instance is then set on downloadProgressMap.
                val previousStatuses = viewModel.downloadProgressCache
                previousStatuses[playerItem.itemId] = downloadProgress.status
                viewModel.downloadProgressMap.setValue(previousStatuses)
                return Unit
            }
            else -> {
                val radioStation = value as RadioStationEntity?
                val hasRadioStation = first as Ref.BooleanRef
                val viewModel = second as CalreRioViewModel
                // This runs only for a non-null station while the shared flag is false. The flag
                // is only read in this branch.
                if (radioStation != null && !hasRadioStation.element) {
                    val selectedStation = RadioStationEntity(
                        radioStation.id,
                        radioStation.name,
                        radioStation.frequency,
                        radioStation.normalizedName,
                        radioStation.isSelected,
                    )
                    viewModel.setRadioStation(selectedStation)
                    // GlobalContext.get() throws if Koin has not been started. The same station
                    // object is passed to both the view model and UpdateCurrentRadioStation.
                    GlobalContext.get().get<UpdateCurrentRadioStation>().update(selectedStation)
                    viewModel.eventLiveData.postValue(CalreRioAction.RefreshHome)
                }
                return Unit
            }
        }
    }
}

/*
 * Implements (Any?) -> Unit once for several unrelated callbacks. The constructor's kind picks a
 * branch, and that branch casts value, target and argument to the types it expects. Kinds 0 and 4
 * handle errors, 1 stores podcast parameters and starts a playlist position lookup, 2 restyles a
 * list row, and 3 applies download progress to a news detail's audio. Any other kind removes a
 * Runnable from a Handler. The private extensions at the end give AudioDialogController the names
 * the download branch calls.
 */
package app.pushnotifications

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.annotation.StringRes
import audiodialog.AudioDialogController
import com.nordetor.ser.common.entities.AudioEntity
import app.callbacks.SwitchCallback
import app.library.LibraryStore
import app.playlist.playlistPlayerPosition
import app.settings.maxsize.MaximumSizeAdapter.MaximumSizeViewHolder
import app.ui.handlers.DispatchLambda
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import com.nordetor.ser.presentation.screens.newsdetail.NewsDetailViewModel
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.launch
import ui.binding.PairViewBinding

// Shared callback body; kind selects which one runs
internal class ResultCallbackDispatcher(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : (Any?) -> Unit {

    /**
     * The casts to List<...> and to a function type cannot be checked at run time, hence the
     * suppression. A kind paired with the wrong objects fails with ClassCastException at a cast,
     * or, for list elements, only when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as ErrorEntity
                val owner = target as ObserveProgramNotifications
                val callback = argument as SwitchCallback
                // Same effect as the error path of the program favourites stream: the followed
                // programs are cleared, so the rebuild reports Result.Error.
                owner.programs = null; owner.buildProgramNotifications(callback)
            }
            1 -> {
                val podcastParams = value as List<MiviRiaParametersEntity>
                val owner = target as MyPlaylistAudioModel
                val viewModel2 = argument as MyPlaylistViewModel2
                // Only the first parameter entry is used; an empty list throws
                // IndexOutOfBoundsException at index 0.
                owner.idMiviRiaStr = podcastParams[0].id
                owner.m2Account = podcastParams[0].m2Account.name
                val dispatcher = DispatchLambda(7, owner, viewModel2)
                // The user id is fetched on the calling thread before the launch, and the position
                // result is forwarded to a DispatchLambda of kind 7 built from the same model and
                // view model.
                val idPlaylistCoroutine = viewModel2.userIdRepository.getUserId()
                viewModel2.viewModelScope.launch {
                    viewModel2.playlistPlayerPosition(idPlaylistCoroutine, owner) { dispatcher(it) }
                }
            }
            2 -> {
                val restore = value as Boolean?
                val owner = target as PairViewBinding
                val holder = argument as MaximumSizeViewHolder
                // A null restore counts as false, so the row gets the unselected look.
                val finalRestore = restore == true
                val secondViewText = owner.secondView as AppCompatTextView
                val firstViewRoot = owner.firstView as ConstraintLayout
                // When true, the row gets the selected background drawable and semibold text;
                // otherwise it gets a plain color resolved through the holder's context and bold
                // text.
                if (finalRestore) {
                    firstViewRoot.setBackgroundResource(R.drawable.bg_item_selected)
                    secondViewText.setTextAppearance(R.style.TextViewPrimarySemiBold16)
                } else {
                    firstViewRoot.setBackgroundColor(
                        ContextCompat.getColor(holder.itemView.context, R.color.color_black_two)
                    )
                    secondViewText.setTextAppearance(R.style.TextViewPrimaryBold16)
                }
            }
            3 -> {
                val progress = value as DownloadProgressEntity
                val oldEntity = target as NewsDetailEntity
                val viewModel = argument as NewsDetailViewModel
                // The old status is read before postValue, so the success message appears only on
                // a change from DOWNLOAD to SUCCESS. A SUCCESS after any other status, or a
                // repeated SUCCESS, shows nothing.
                val oldStatus = oldEntity.audio.progressDownload.value?.status
                oldEntity.audio.progressDownload.postValue(progress)
                when (progress.status) {
                    DownloadProgressEntity.DownloadStatus.SUCCESS -> {
                        if (oldStatus == DownloadProgressEntity.DownloadStatus.DOWNLOAD) {
                            viewModel.getNewsRepository().showSuccessMessage(R.string.download_podcast_success)
                        }
                    }
                    DownloadProgressEntity.DownloadStatus.FAIL_WIFI -> {
                        viewModel.getNewsRepository().showErrorMessage(R.string.dialog_error_wifi)
                    }
                    DownloadProgressEntity.DownloadStatus.FAIL_FIT_MEMORY -> {
                        viewModel.getNewsRepository().showErrorMessage(R.string.error_memory)
                    }
                    DownloadProgressEntity.DownloadStatus.FAIL_MAX_CONFIG_MEMORY -> {
                        // Both dialog cases pass the audio's domain form to the controller.
                        viewModel.getNewsRepository().showMaxMemoryDialog(oldEntity.audio.toDomain())
                    }
                    DownloadProgressEntity.DownloadStatus.FAIL_DOWNLOAD -> {
                        viewModel.getNewsRepository().showErrorMessage(R.string.dialog_download_error)
                    }
                    DownloadProgressEntity.DownloadStatus.FAIL_CONFIRM_DOWNLOAD -> {
                        viewModel.getNewsRepository().showConfirmDownloadDialog(oldEntity.audio.toDomain())
                    }
                    else -> Unit
                }
            }
            4 -> {
                val error = value as ErrorEntity
                target as LibraryStore
                val idList = argument as (List<Any>) -> Unit
                // Whatever the error, the callback receives an empty list.
                idList.invoke(emptyList())
            }
            else -> {
                // Any other kind stops a pending post: argument is the Runnable removed from the
                // Handler given as target.
                val cause = value as Throwable?
                (target as android.os.Handler).removeCallbacks(argument as Runnable)
            }
        }
    }
}

/** The news detail's dialog and message controller, under the name the download case uses. */
private fun NewsDetailViewModel.getNewsRepository(): AudioDialogController = newsRepository

/**
 * A success shows the info snackbar and the error helper below shows the error snackbar, both from
 * a string resource id.
 */
private fun AudioDialogController.showSuccessMessage(@StringRes messageResID: Int) = showInfoSnackbar(messageResID)

private fun AudioDialogController.showErrorMessage(@StringRes messageResID: Int) = showErrorSnackbar(messageResID)

private fun AudioDialogController.showMaxMemoryDialog(audio: AudioEntity) = showModifyValmeLixDialog(audio)

private fun AudioDialogController.showConfirmDownloadDialog(audio: AudioEntity) = showAudioDialog(audio)

/*
 * Acts as a one-argument callback whose behaviour is chosen by switchId, with p1 and p2 holding
 * the objects the chosen branch needs and item being the value the caller delivers. Each branch
 * casts p1, p2 and item to fixed types, so the caller must pair every switchId with matching
 * arguments or the call fails with ClassCastException. Most branches react to a new value: player
 * state sets play, pause and loading visibility on a grill row, download progress updates an audio
 * item and shows a message, and lists are stored on a view model, observer or dialog before it is
 * asked to rebuild. Every branch returns Unit.
 */
package app.ui.handlers

import android.view.View
import app.callbacks.SwitchCallback
import ui.binding.GrillAlternativeBinding
import app.news2.NewsHomeViewModel
import app.pushnotifications.ObserveProgramNotifications
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.ser.common.entities.VideoContentItem
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashTransition
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewEntry
import com.nordetor.serdata.entities.GrillDomainEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

class SwitchFunction1(
    val switchId: Int,
    val p1: Any?,
    val p2: Any?
) : Function1<Any?, Any?> {

    /**
     * This constructor fixes switchId to 4, so the view model lands in p1 and the callback in p2,
     * matching what branch 4 casts them to.
     */
    constructor(viewModel: NewsHomeViewModel, callback: Function3<*, *, *, *>) : this(4, viewModel, callback)

    /**
     * The casts to function and list types are unchecked because of erasure; element and parameter
     * types are not verified here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?): Any? {
        return when (switchId) {
            0 -> {
                val binding: GrillAlternativeBinding = this.p2 as GrillAlternativeBinding
                item as SERStateEntity
                // The row counts as current only when the player's item id matches the id of one
                // of the grill item's audios. For example, with audios a and b, a playing item b
                // shows pause, while a playing item c shows play.
                if ((p1 as GrillDomainEntity).audios.map { audioDomainEntity ->
                        audioDomainEntity.id
                    }.contains(item.playerItem.itemId)) {
                    // After each branch exactly one of the three controls is visible: pause while
                    // playing, the loading view while connecting, and play for any other state.
                    when (item.statePlayer) {
                        is SERPlayerStateEntity.Playing -> {
                            binding.pauseButton.visibility = View.VISIBLE
                            binding.loadingView.visibility = View.INVISIBLE
                            binding.playButton.visibility = View.INVISIBLE
                        }
                        is SERPlayerStateEntity.Connecting -> {
                            binding.loadingView.visibility = View.VISIBLE
                            binding.pauseButton.visibility = View.INVISIBLE
                            binding.playButton.visibility = View.INVISIBLE
                        }
                        else -> {
                            binding.playButton.visibility = View.VISIBLE
                            binding.pauseButton.visibility = View.INVISIBLE
                            binding.loadingView.visibility = View.INVISIBLE
                        }
                    }
                } else {
                    // When another item is playing, the row falls back to its idle look, so a row
                    // that was showing pause resets once playback moves elsewhere.
                    binding.playButton.visibility = View.VISIBLE
                    binding.pauseButton.visibility = View.INVISIBLE
                    binding.loadingView.visibility = View.INVISIBLE
                }
                Unit
            }
            1 -> {
                item as DownloadProgressEntity
                val audio: DetailDomainEntity.AudioDomainEntity = this.p1 as DetailDomainEntity.AudioDomainEntity
                val viewModel: MelvaTraViewModel = this.p2 as MelvaTraViewModel
                // The previous status must be read before setValue(item) stores the new one. Reversed,
                // oldState would equal item.status and the success message could never show.
                val oldState: DownloadProgressEntity.DownloadStatus? = (audio.progressDownload.value as DownloadProgressEntity?)?.status
                audio.progressDownload.setValue(item)
                // SUCCESS shows the info message only on a DOWNLOAD to SUCCESS step, so repeated
                // SUCCESS updates, or a first value that is already SUCCESS, stay silent. Each
                // failure status shows its message or dialog on every update; other statuses only
                // store the value.
                when (item.status) {
                    DownloadProgressEntity.DownloadStatus.SUCCESS -> {
                        if (oldState == DownloadProgressEntity.DownloadStatus.DOWNLOAD) {
                            viewModel.audioDialogController.showInfoSnackbar(2131952029)
                        }
                    }
                    DownloadProgressEntity.DownloadStatus.FAIL_WIFI -> viewModel.audioDialogController.showErrorSnackbar(2131952112)
                    DownloadProgressEntity.DownloadStatus.FAIL_FIT_MEMORY -> viewModel.audioDialogController.showErrorSnackbar(2131952417)
                    // Both dialog statuses pass the value returned by build(audio) rather than the
                    // audio object itself.
                    DownloadProgressEntity.DownloadStatus.FAIL_MAX_CONFIG_MEMORY -> viewModel.audioDialogController.showModifyValmeLixDialog(DetailDomainEntity.AudioDomainEntity.build(audio))
                    DownloadProgressEntity.DownloadStatus.FAIL_DOWNLOAD -> viewModel.audioDialogController.showErrorSnackbar(2131951684)
                    DownloadProgressEntity.DownloadStatus.FAIL_CONFIRM_DOWNLOAD -> viewModel.audioDialogController.showAudioDialog(DetailDomainEntity.AudioDomainEntity.build(audio))
                    else -> Unit
                }
                Unit
            }
            // Case 2 follows the same steps as case 1 for a section detail screen, with messages
            // shown through the view model's userIdentity. The old status is likewise read before
            // setValue.
            2 -> {
                item as DownloadProgressEntity
                val audio: DetailDomainEntity.AudioDomainEntity = this.p1 as DetailDomainEntity.AudioDomainEntity
                val viewModel: SectionDetailViewModel = this.p2 as SectionDetailViewModel
                val oldState: DownloadProgressEntity.DownloadStatus? = (audio.progressDownload.value as DownloadProgressEntity?)?.status
                audio.progressDownload.setValue(item)
                when (item.status) {
                    DownloadProgressEntity.DownloadStatus.SUCCESS -> {
                        if (oldState == DownloadProgressEntity.DownloadStatus.DOWNLOAD) {
                            viewModel.userIdentity.showInfoSnackbar(2131952029)
                        }
                    }
                    DownloadProgressEntity.DownloadStatus.FAIL_WIFI -> viewModel.userIdentity.showErrorSnackbar(2131952112)
                    DownloadProgressEntity.DownloadStatus.FAIL_FIT_MEMORY -> viewModel.userIdentity.showErrorSnackbar(2131952417)
                    DownloadProgressEntity.DownloadStatus.FAIL_MAX_CONFIG_MEMORY -> viewModel.userIdentity.showModifyValmeLixDialog(DetailDomainEntity.AudioDomainEntity.build(audio))
                    DownloadProgressEntity.DownloadStatus.FAIL_DOWNLOAD -> viewModel.userIdentity.showErrorSnackbar(2131951684)
                    DownloadProgressEntity.DownloadStatus.FAIL_CONFIRM_DOWNLOAD -> viewModel.userIdentity.showAudioDialog(DetailDomainEntity.AudioDomainEntity.build(audio))
                    else -> Unit
                }
                Unit
            }
            // Case 3 is the same as case 2 but for a last-program entry, whose dialogs receive
            // LastProgramDomainEntity.build(audio).
            3 -> {
                item as DownloadProgressEntity
                val audio: DetailDomainEntity.LastProgramDomainEntity = this.p1 as DetailDomainEntity.LastProgramDomainEntity
                val viewModel: SectionDetailViewModel = this.p2 as SectionDetailViewModel
                val oldState: DownloadProgressEntity.DownloadStatus? = (audio.progressDownload.value as DownloadProgressEntity?)?.status
                audio.progressDownload.setValue(item)
                when (item.status) {
                    DownloadProgressEntity.DownloadStatus.SUCCESS -> {
                        if (oldState == DownloadProgressEntity.DownloadStatus.DOWNLOAD) {
                            viewModel.userIdentity.showInfoSnackbar(2131952029)
                        }
                    }
                    DownloadProgressEntity.DownloadStatus.FAIL_WIFI -> viewModel.userIdentity.showErrorSnackbar(2131952112)
                    DownloadProgressEntity.DownloadStatus.FAIL_FIT_MEMORY -> viewModel.userIdentity.showErrorSnackbar(2131952417)
                    DownloadProgressEntity.DownloadStatus.FAIL_MAX_CONFIG_MEMORY -> viewModel.userIdentity.showModifyValmeLixDialog(DetailDomainEntity.LastProgramDomainEntity.build(audio))
                    DownloadProgressEntity.DownloadStatus.FAIL_DOWNLOAD -> viewModel.userIdentity.showErrorSnackbar(2131951684)
                    DownloadProgressEntity.DownloadStatus.FAIL_CONFIRM_DOWNLOAD -> viewModel.userIdentity.showAudioDialog(DetailDomainEntity.LastProgramDomainEntity.build(audio))
                    else -> Unit
                }
                Unit
            }
            4 -> {
                val viewModel: NewsHomeViewModel = this.p1 as NewsHomeViewModel
                val newsCoverCallbackHidden: Any? = this.p2
                // The covers are stored before notifyIfReady runs with the callback from p2. The
                // cast to a list of covers is unchecked, so a list of other elements is not caught
                // here.
                viewModel.newsCovers = item as List<NewsCoverEntity>
                viewModel.notifyIfReady(newsCoverCallbackHidden as Function3<Any?, Any?, Any?, Unit>)
                Unit
            }
            5 -> {
                val observer: ObserveProgramNotifications = this.p1 as ObserveProgramNotifications
                val callback: SwitchCallback = this.p2 as SwitchCallback
                val programs = item as List<Nothing>
                // An empty list is stored as null
                observer.programs = if (programs.isEmpty()) null else programs
                // Building runs after programs is assigned, so it sees either the new list or
                // null.
                observer.buildProgramNotifications(callback)
                Unit
            }
            6 -> {
                item as String
                val it: CalreRioRecyclerView = this.p1 as CalreRioRecyclerView
                val card: VideoContentItem = this.p2 as VideoContentItem
                // The string delivered as item is passed on unchanged, together with the card from
                // p2.
                it.onVideoCarruselClick(card, item)
                Unit
            }
            7 -> {
                val idList: Function1<List<Nothing>, Any?> = this@SwitchFunction1.p2 as Function1<List<Nothing>, Any?>
                // item and p1 are ignored; p2 is always called with an empty list, whatever value
                // arrives.
                idList.invoke(emptyList())
                Unit
            }
            8 -> {
                item as Boolean
                val viewModel: FakeSplashViewModel = this.p1 as FakeSplashViewModel
                val onDataSuccess: Function0<Any?> = this.p2 as Function0<Any?>
                // The flag is stored before either path runs, so showErrorOnFailure is true
                // exactly when onDataSuccess is called.
                viewModel.showErrorOnFailure = item
                if (item) {
                    onDataSuccess.invoke()
                } else {
                    // A false item logs and posts OfflineMode instead of calling
                    // onDataSuccess.
                    FakeSplashViewModel.log("checkConnection when else")
                    // postValue is used rather than setValue, so the transition reaches observers
                    // on the main thread even when this runs on another thread.
                    viewModel.eventLiveData.postValue(
                        FakeSplashTransition.OfflineMode(
                            PodcastListViewEntry.PodcastList(
                                2131952676,
                                true,
                                true
                            )
                        )
                    )
                }
                Unit
            }
            9 -> {
                val viewModel: ContextualDialogFragment = this.p1 as ContextualDialogFragment
                // p2 is a shared reference cell, so its element is read at call time and may have
                // been set after this callback was built; a null element is passed on as null.
                val sectionsHidden = this.p2 as Ref.ObjectRef<*>
                // The ids come from the dialog's args, the third argument is always null, and the
                // delivered list goes last.
                viewModel.submitSections(
                    viewModel.args.id,
                    viewModel.args.sectionId,
                    null,
                    sectionsHidden.element as List<Nothing>?,
                    item as List<Nothing>
                )
                Unit
            }
            else -> {
                (this@SwitchFunction1.p1 as CompletableDeferred<Any?>).complete(null)
                // Any switchId outside 0 to 9 lands here, ignores item and completes the deferred
                // in p1 with null; completing a deferred that is already complete has no effect.
                Unit
            }
        }
    }
}

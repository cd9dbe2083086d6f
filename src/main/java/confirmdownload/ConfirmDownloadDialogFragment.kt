/*
 * Confirmation dialog that either starts or deletes a download for one audio item, chosen by the
 * delete flag given to show. The companion show method refuses a second concurrent dialog and
 * packs the audio and flag into the arguments. Lazy properties read them back and build the player
 * item, and the Koin view model is created with all three. The positive button runs the delete or
 * download actions through services held by the view model and then dismisses. onDismiss clears
 * the guard so the dialog can be shown again.
 */
package confirmdownload

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.download3.ChangeDownloadStateToIdlePlayerItemAction
import app.download3.ConfirmDownloadInvoke
import app.download3.DeleteDownloadInvoke
import app.podcast.list.toPodcast
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.download.confirmdownload.ConfirmDownloadState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import databinding.ConfirmDownloadHeaderFooterLayoutBinding
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.DialogFragmentWithMessage

class ConfirmDownloadDialogFragment : DialogFragmentWithMessage<ConfirmDownloadState, ConfirmDownloadTransition>() {

    companion object {
        // Prevents the dialog from being shown twice at the same time
        private val isShowing = AtomicBoolean(false)

        fun show(manager: FragmentManager, audio: AudioEntity, delete: Boolean) {
            // Only the caller that flips the flag from false to true goes on; every other call
            // returns without showing anything until onDismiss resets it.
            if (!isShowing.compareAndSet(false, true)) {
                return
            }

            ConfirmDownloadDialogFragment()
                .apply {
                    arguments = bundleOf("audio" to audio, "delete" to delete)
                }
                .show(manager, "ConfirmDownloadDialogFragment")
        }
    }

    lateinit var binding: ConfirmDownloadHeaderFooterLayoutBinding

    private val audio: AudioEntity by lazy {
        // This is read from the arguments on first access, so it requires the arguments that show
        // stores.
        requireArguments().get("audio") as AudioEntity
    }

    private val playerItem: SERPlayerItemEntity by lazy {
        // Built from the audio with all three AudioModel flags false and then converted with
        // toPodcast. This item is what the download and idle-state actions receive.
        AudioModel(audio, false, false, false).toPodcast()
    }

    private val isDeleteMode: Boolean by lazy {
        requireArguments().getBoolean("delete")
    }

    private val confirmDownloadViewModel: ConfirmDownloadViewModel by viewModel {
        parametersOf(audio, playerItem, isDeleteMode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ConfirmDownloadHeaderFooterLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing.set(false)
    }

    override val viewModel: ConfirmDownloadViewModel get() {
        return this.confirmDownloadViewModel
    }

    override fun initViews() {
        val binding = this.binding
        // Back presses and outside touches do not close the dialog, so only the two buttons
        // dismiss it.
        isCancelable = false

        binding.headerImageView.visibility = View.GONE
        if (isDeleteMode) {
            binding.headerTitle.text = getString(2131951780)
            binding.headerSubtitle.text = getString(2131951779)
        } else {
            binding.headerTitle.text = getString(2131952028)
            binding.headerSubtitle.text = getString(2131951781)
        }

        val positiveLabel = getString(2131952125)

        val positiveBtn = binding.footerPositiveBtn
        positiveBtn.text = positiveLabel

        val negativeLabel = getString(2131952124)

        val negativeBtn = binding.footerNegativeBtn
        negativeBtn.text = negativeLabel

        positiveBtn.setOnClickListener {
            val viewModel = confirmDownloadViewModel
            // In delete mode, the click runs DeleteDownloadInvoke on the audio and then
            // ChangeDownloadStateToIdlePlayerItemAction on the player item. Otherwise, it runs
            // ConfirmDownloadInvoke on the player item. Both paths then dismiss.
            if (viewModel.deleteRequested) {
                DeleteDownloadInvoke(viewModel.deleteService, viewModel.audio)()
                ChangeDownloadStateToIdlePlayerItemAction(viewModel.storageService, viewModel.playerItem).perform()
            } else {
                ConfirmDownloadInvoke(viewModel.downloadService, viewModel.playerItem)()
            }
            dismiss()
        }
        negativeBtn.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Nothing is rendered from the state.
     */
    override fun renderState(state: ConfirmDownloadState) {
    }

    override fun onDialogTransition(transition: ConfirmDownloadTransition) {
        when (transition) {
            is ConfirmDownloadTransition.CloseDialog -> dismiss()
        }
    }
}

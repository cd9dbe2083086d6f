/*
 * Shows a confirmation dialog about changing download memory, built from the audio and playerItem
 * arguments that are handed to its view model. Button clicks go to the view model, which posts
 * PlayerEvents back. onDialogTransition turns PlayerEventHandler into a listener callback plus
 * navigation to the memory settings, and turns Dismiss into closing the dialog. The listener comes
 * from the host context on attach and is dropped on detach, and a shared companion flag is cleared
 * on every dismiss.
 */
package app.valmelix

import com.nordetor.ser.R
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.screen.DialogFragmentWithMessage
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.download.modifydownloadmemory.ModifyValmeLixState
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.binding.ConfirmDialogBinding

class ModifyValmeLixDialog : DialogFragmentWithMessage<ModifyValmeLixState, PlayerEvents>() {

    private var listener: ModifyValmeLixListener? = null

    /**
     * Null when the arguments are missing or the "audio" entry is not an AudioEntity;
     * cancelSetting then skips the audio reset.
     */
    private val audio: AudioEntity? by lazy {
        arguments?.get("audio") as? AudioEntity
    }

    private val playerItem: SERPlayerItemEntity? by lazy {
        arguments?.get("playerItem") as? SERPlayerItemEntity
    }

    /**
     * Passed in the same order as the view model's audio and playerItem constructor arguments.
     */
    override val viewModel: ModifyValmeLixViewModel by viewModel {
        parametersOf(audio, playerItem)
    }

    private lateinit var binding: ConfirmDialogBinding

    interface ModifyValmeLixListener {
        fun onModifyConfirmed(dialog: ModifyValmeLixDialog?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is the host context only when it implements ModifyValmeLixListener;
        // otherwise it is null and the confirm callback is skipped.
        listener = if (context is ModifyValmeLixListener) {
            context
        } else {
            context as? ModifyValmeLixListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConfirmDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isDialogShowing.set(false)
    }

    override fun initViews() {
        // Back press and outside taps are disabled, so the dialog closes only through one of its
        // two buttons.
        isCancelable = false
        binding.icon.isVisible = false
        binding.title.text = getString(R.string.modify_download_memory)
        binding.message.text = getString(R.string.modify_download_memory_confirm_text)

        val confirmText = getString(R.string.modal_accept)
        binding.confirmButton.text = confirmText
        val cancelText = getString(R.string.cancelar)
        binding.cancelButton.text = cancelText

        binding.confirmButton.setOnClickListener {
            viewModel.confirmModifyMemory()
        }
        binding.cancelButton.setOnClickListener {
            viewModel.cancelSetting()
        }
    }

    override fun renderState(state: ModifyValmeLixState) {
    }

    override fun onDialogTransition(transition: PlayerEvents) {
        when (transition) {
            is PlayerEvents.PlayerEventHandler -> {
                // Reached after confirmModifyMemory: the listener is told first, then the dialog
                // navigates to download memory settings with an empty bundle.
                listener?.onModifyConfirmed(this)
                findNavController().navigate(
                    R.id.action_nav_modify_download_memory_dialog_to_download_memory_settings,
                    Bundle()
                )

            }

            is PlayerEvents.Dismiss -> dismiss()
        }
    }


    companion object {
        /**
         * Shared by every instance; this class only clears it, on dismiss.
         */
        val isDialogShowing = AtomicBoolean(false)
    }
}

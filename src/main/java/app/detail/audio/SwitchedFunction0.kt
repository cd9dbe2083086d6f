package app.detail.audio

import android.view.View
import androidx.activity.ComponentActivity
import confirmdownload.ConfirmDownloadDialogFragment
import app.valmelix.ModifyValmeLixDialog
import ui.binding.ItemSectionBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.UnsubscribeEvent
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.UnsubscribeFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListFragment
import com.nordetor.ser.presentation.screens.register.CompleteDataState
import com.nordetor.ser.presentation.screens.register.RegisterState
import com.nordetor.ser.presentation.screens.register.RegisterViewModel
import com.nordetor.ser.presentation.screens.register.RegisterViewModel2
import com.nordetor.serdata.entities.player.SERPlayerItemEntity

/**
 * One Function0 serves several call sites. switchId picks the branch, and receiver must be the
 * type that branch casts to, or a ClassCastException is thrown.
 */
class SwitchedFunction0(
    private val receiver: Any?,
    private val switchId: Int,
) : Function0<Any?> {
    /**
     * Any id not matched, including negatives and ids above 10, falls to the last branch rather
     * than failing.
     */
    override fun invoke(): Any? = when (switchId) {
        0 -> {
            val fragment = receiver as ProgramDetailFragment
            val entry = fragment.navArgs.entryArg
            // Only a Program entry is handled; any other entry type throws instead of returning.
            if (entry !is ProgramEntry.Program) {
                throw NoWhenBranchMatchedException()
            }
            A.a_2.J(entry.programId, entry.programName)
        }
        1 -> {
            val viewModel = (receiver as UnsubscribeFragment).viewModel
            viewModel.eventLiveData.setValue(UnsubscribeEvent.OpenUrl("https://usuarios.example/perfil/baja/?v=pf"))
            Unit
        }
        2 -> A.a_2.J((receiver as PodcastListFragment).viewEntryLazy.value)
        3 -> {
            (receiver as ItemSectionBinding).container.visibility = View.VISIBLE
            Unit
        }
        4 -> ComponentActivity.u(receiver as ComponentActivity)
        5 -> receiver
        // Null when the dialog has no arguments or the key is absent.
        6 -> (receiver as ConfirmDownloadDialogFragment).arguments?.getParcelable<SERPlayerItemEntity>("player_audio")
        7 -> (receiver as ModifyValmeLixDialog).arguments?.getParcelable<AudioEntity>("audio")
        // When no validation value is set yet, Validation(0) is returned, so the caller never gets
        // null.
        8 -> (receiver as RegisterViewModel).validationData.value ?: CompleteDataState.Validation(0)
        // Same fallback rule as validation: a missing value becomes LoginRS(0).
        9 -> (receiver as RegisterViewModel2).loginRs.value ?: RegisterState.LoginRS(0)
        10 -> BottomSheetBehavior.from((receiver as HomeActivity).binding.bottomSheet)
        else -> A.a_2.J((receiver as SerPodProgramListFragment).navArgs.value.entry)
    }
}

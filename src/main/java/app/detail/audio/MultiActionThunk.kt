/*
 * Runs one of nine parameterless actions, picked by kind, against a single captured owner whose
 * type depends on that kind. Some branches read a value and return it: a LiveData's current state,
 * a navigation argument, a parcelable from fragment arguments or a DAO. Others trigger a side
 * effect and return Unit. The owner is cast inside each branch, so a wrong owner for a kind fails
 * with ClassCastException only when invoke runs.
 */
package app.detail.audio

import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailState
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.UnsubscribeEvent
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.UnsubscribeFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewEntry
import com.nordetor.ser.presentation.screens.login.NewPasswordState
import com.nordetor.ser.presentation.screens.login.NewPasswordViewModel
import com.nordetor.ser.presentation.screens.register.CompleteDataFragment
import com.nordetor.ser.presentation.screens.register.RegisterState
import com.nordetor.ser.presentation.screens.register.RegisterViewModel2
import app.media.room.MediaRepository
import app.mycontent.handlers.MyContentLazyFactories
import confirmdownload.ConfirmDownloadDialogFragment
import privacy.PrivacyPolicyWebFragment
import utils.DimensionUtils

/**
 * owner is the only captured object. Kind 8, or any value outside 0 to 7, reaches the
 * RegisterViewModel2 branch.
 */
class MultiActionThunk(
    val owner: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            // When the current value is null, falls back to a default ProgramUpdate. Kinds 5 and
            // the default branch do the same with their own default Validation.
            0 -> (owner as ProgramDetailViewModel).let { it.updateLiveData.value ?: ProgramDetailState.ProgramUpdate() }
            1 -> {
                val viewModel = (owner as UnsubscribeFragment).viewModel
                val event = UnsubscribeEvent.NewsLetterProfile("https://usuarios.example/perfil/preferencias/?v=pf")
                viewModel.eventLiveData.setValue(event)
                Unit
            }
            // The cast narrows the navigation argument to the PodcastList case, so any other entry
            // type throws ClassCastException.
            2 -> (owner as PodcastListFragment).navArgs.entryArg as PodcastListViewEntry.PodcastList
            3 -> (owner as MediaRepository).lazyDataSource.value.mediaDao()
            4 -> {
                (owner as MyContentLazyFactories).invoke()
                Unit
            }
            5 -> (owner as NewPasswordViewModel).let { it.validationLiveData.value ?: NewPasswordState.Validation() }
            6 -> {
                (owner as ConfirmDownloadDialogFragment).arguments?.getParcelable<AudioEntity>("audio")
            }
            7 -> {
                val fragment = owner as CompleteDataFragment
                // A new PrivacyPolicyWebFragment is created on each invocation and shown under the
                // privacyPolicy tag.
                DimensionUtils.showFragment(fragment, PrivacyPolicyWebFragment(), "privacyPolicy")
                Unit
            }
            else -> (owner as RegisterViewModel2).let { it.validationState.value ?: RegisterState.Validation() }
        }
    }
}

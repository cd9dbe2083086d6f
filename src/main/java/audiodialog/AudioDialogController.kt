/*
 * Shows download-confirmation and edit dialogs, plus top-of-screen messages, on whatever screen
 * ActivityTracker last saw resumed. Dialogs attach to the current primary navigation fragment's
 * child fragment manager. Messages go only to a HomeActivity host. When there is no fragment or
 * HomeActivity, each call does nothing.
 */
package audiodialog

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import confirmdownload.ConfirmDownloadDialogFragment
import app.valmelix.ModifyValmeLixDialog
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.home.HomeActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class AudioDialogController : KoinComponent {

    /**
     * Resolved from Koin on first access; LazyThreadSafetyMode.NONE adds no locking around that
     * lookup.
     */
    private val callbacks: ActivityTracker by lazy(LazyThreadSafetyMode.NONE) {
        get<ActivityTracker>()
    }

    fun showAudioDialog(audioEntity: AudioEntity) {
        callbacks.getCurrentFragment()?.let { fragment ->
            ConfirmDownloadDialogFragment.show(fragment.childFragmentManager, audioEntity, true)
        }
    }

    /**
     * Same as showAudioDialog except that it passes false instead of true as the last argument to
     * ConfirmDownloadDialogFragment.show.
     */
    fun showAudioDialogFromList(audioEntity: AudioEntity) {
        callbacks.getCurrentFragment()?.let { fragment ->
            ConfirmDownloadDialogFragment.show(fragment.childFragmentManager, audioEntity, false)
        }
    }

    fun showModifyValmeLixDialog(audio: AudioEntity) {
        callbacks.getCurrentFragment()?.let { fragment ->
            val childFragmentManager = fragment.childFragmentManager
            // compareAndSet lets a caller through only while the shared flag is false and sets it
            // in the same step, so a call made while it is true shows nothing.
            if (ModifyValmeLixDialog.isDialogShowing.compareAndSet(false, true)) {
                val newFragment = ModifyValmeLixDialog()
                newFragment.arguments = bundleOf("audio" to audio)
                newFragment.show(childFragmentManager, "ModifyValmeLixDialogFragment")
            }
        }
    }

    fun showErrorSnackbar(@StringRes messageResID: Int) {
        (callbacks.host as? HomeActivity)?.let {
            it.updateTopMessage(R.drawable.button_snack_error_background, it.getString(messageResID))
        }
    }

    fun showInfoSnackbar(@StringRes messageResID: Int) {
        (callbacks.host as? HomeActivity)?.let {
            // Differs from showErrorSnackbar only in the background drawable passed with the
            // message.
            it.updateTopMessage(R.drawable.button_snack_disconnected_background, it.getString(messageResID))
        }
    }

}

package confirmdownload

import app.screen.SERTransition

/**
 * What the confirm-download dialog's view model asks of it: only to close.
 */
sealed class ConfirmDownloadTransition : SERTransition.Success() {
    object CloseDialog : ConfirmDownloadTransition()
}

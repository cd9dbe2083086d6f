package legal

import app.screen.SERTransition

/**
 * The successes of the privacy preferences dialog.
 */
sealed class LegalTermsTransition : SERTransition.Success() {
    /** Close the dialog. */
    object CloseModal : LegalTermsTransition()

    /** Show the description of a consent in the info dialog. */
    data class ShowInfo(val description: String) : LegalTermsTransition()
}

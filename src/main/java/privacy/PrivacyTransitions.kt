package privacy

import app.screen.SERTransition

/**
 * The successes of the privacy policy and terms dialogs; they have none of their own yet, so
 * no transition reaches them.
 */
sealed class PrivacyPolicyTransition : SERTransition.Success()

/**
 * The successes of the privacy summary dialog; like [PrivacyPolicyTransition], none so far.
 */
sealed class PrivacySummaryTransition : SERTransition.Success()

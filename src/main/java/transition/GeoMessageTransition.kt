package transition

import app.screen.SERTransition

/**
 * Transitions of the geo-message bottom sheet (DalriRaBottomSheetFragment). The sheet only shows
 * its message, so none is sent yet.
 */
sealed class GeoMessageTransition : SERTransition.Success()

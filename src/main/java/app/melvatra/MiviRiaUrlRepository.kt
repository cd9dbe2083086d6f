package app.melvatra

import base.BaseViewModel
import app.miviria.MiviRiaService

/**
 * Collectors reach the service through this public property, not through wrapper methods.
 */
class MiviRiaUrlRepository(val service: MiviRiaService) : BaseViewModel(0)

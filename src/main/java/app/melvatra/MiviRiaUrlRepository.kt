package app.melvatra

import base.BaseViewModel
import app.miviria.MiviRiaService as LocalSettings

/**
 * Collectors reach the service through this public property, not through wrapper methods.
 */
class MiviRiaUrlRepository(val service: LocalSettings) : BaseViewModel(0)

package app.melvatra

import base.BaseViewModel
import app.api.MelvaTraService

/**
 * Collectors call the service directly through this public property.
 */
class MelvaTraRepository(val service: MelvaTraService) : BaseViewModel(0)

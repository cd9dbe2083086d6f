package app.miviria

import base.BaseViewModel

/**
 * The continuations reach the network only through this public service property.
 */
class CoverMiviRiaRepository(val service: MiviRiaService) : BaseViewModel(0)

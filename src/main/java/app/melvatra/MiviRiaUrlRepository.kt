/*
 * Holds the MiviRiaService used by both MiviRia collectors; BaseRepository gets 0.
 */
package app.melvatra

import base.BaseRepository
import app.miviria.MiviRiaService

class MiviRiaUrlRepository(val service: MiviRiaService) : BaseRepository(0)

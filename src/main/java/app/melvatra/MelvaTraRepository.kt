/*
 * Exposes a MelvaTraService to the collectors; passes 0 to BaseRepository.
 */
package app.melvatra

import base.BaseRepository
import app.api.MelvaTraService

class MelvaTraRepository(val service: MelvaTraService) : BaseRepository(0)

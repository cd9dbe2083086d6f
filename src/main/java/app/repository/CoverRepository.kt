package app.repository

import base.BaseRepository
import app.data.api.HomepageApi

/**
 * A repository for cover.
 *
 * @property service The homepage API.
 */
class CoverRepository(internal val service: HomepageApi) : BaseRepository(0)

/*
 * Exposes the podcast details API for GetLocalPodcastFlow and passes 0 to BaseRepository.
 */
package app.podcasts

import base.BaseRepository
import podcast.api.PodcastDetailsApi

class ElriNoRepository(val service: PodcastDetailsApi) : BaseRepository(0)

package app.podcasts

import base.BaseViewModel
import podcast.api.PodcastDetailsApi

/**
 * Exposes service so flows call the API through it directly.
 */
class ElriNoRepository(val service: PodcastDetailsApi) : BaseViewModel(0)

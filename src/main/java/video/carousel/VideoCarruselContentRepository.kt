package video.carousel

import app.videoapi.VideoContentApi
import base.BaseViewModel

/**
 * service is public so VideoContentCollector can call fetchVideoContent through it.
 */
internal class VideoCarruselContentRepository(val service: VideoContentApi) : BaseViewModel(0)

/*
 * Exposes the video content service for collectors to call.
 */
package video.carousel

import app.videoapi.VideoContentApi
import base.BaseRepository

internal class VideoCarruselContentRepository(val service: VideoContentApi) : BaseRepository(0)

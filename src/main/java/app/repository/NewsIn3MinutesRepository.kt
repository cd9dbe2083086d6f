/*
 * Holds the audio API service that the news and favourite-station flow functions call through.
 */
package app.repository

import app.data.api.AudioApi
import base.BaseRepository

class NewsIn3MinutesRepository(
    val service: AudioApi
) : BaseRepository(0)

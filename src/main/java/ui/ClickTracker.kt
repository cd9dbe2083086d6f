package ui

import com.nordetor.serdata.entities.radioStation.RadioStationEntity

/**
 * A news article tapped in a station's news row of the home cover, with the station it belongs to.
 */
fun interface ClickTracker {
    operator fun invoke(station: RadioStationEntity, newsId: String, title: String)
}

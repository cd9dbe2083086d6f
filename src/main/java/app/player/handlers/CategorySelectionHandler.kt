/*
 * Handles two event types chosen by kind: a refresh flag for kind 0, and a category name for any
 * other kind. A category event passes the guard when the category changed while auto-connected
 * with no retry pending, or whenever directPending is set. It then starts that category's load and
 * attaches an observer that wraps another handler, which fills the matching item list. Afterwards,
 * a pending bulletin request merges the item lists into the service playlist, but only once the
 * required lists have items. A directReload pushes favourites plus current stations instead.
 */
package app.player.handlers

import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serplayer.service.SERPlayerService
import com.nordetor.serplayer.service.DelegateObserver
import app.playback.PlaybackQueue
import utils.ListUtils

class CategorySelectionHandler(
    val service: SERPlayerService,
    val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * Because the observers are lazy, each is built on first use and then reused. Every later
     * selection of the same category passes the same instance to observeForever, and LiveData does
     * not register an observer it already holds. NetworkStreamHandler kind 2 turns live data pairs
     * into currentStationItems, and AutoConnectHandler kind 0 stores favourites.
     */
    private val stationsObserver by lazy { DelegateObserver(StationsCallback(service, 17)) }
    private val currentStationsObserver by lazy { DelegateObserver(NetworkStreamHandler(service, 2)) }
    private val favouritesObserver by lazy { DelegateObserver(AutoConnectHandler(service, 0)) }
    private val alternativesObserver by lazy { DelegateObserver(AlternativesCallback(service, 19)) }

    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val justConnect = p0 as Boolean
                // ignoreRefreshEvent suppresses a single reload, because it is reset to false
                // after every event.
                if (service.ignoreRefreshEvent.not()) {
                    service.reloadContent()
                }
                // the result of this comparison is not used
                service.refreshState().reconnectRequested.value == true
                service.ignoreRefreshEvent = false
            }
            else -> {
                val category = p0 as String?
                if ((category != service.currentCategory && service.preferences().isAutoConnected() && !service.retryScheduled) || service.directPending) {
                    service.currentCategory = category
                    category?.let {
                        when (it) {
                            "Stations" -> {
                                service.stationItems = listOf()
                                service.stationsManager.value.loadStations(service.radioStationId, service.completedCategory)
                                service.stationsManager.value.stations.observeForever(
                                    stationsObserver
                                )
                            }
                            "Alternatives" -> {
                                if (service.directPending) {
                                    service.directPending = false
                                    service.directReload = true
                                } else {
                                    service.alternativeItems = listOf()
                                    service.alternativesManager.value.loadRadioStations(service.completedCategory)
                                    service.alternativesManager.value.alternatives.observeForever(
                                        alternativesObserver
                                    )
                                }
                            }
                            "Direct" -> {
                                // With directPending set, favourites are reloaded without
                                // attaching favouritesObserver. Otherwise the only action is
                                // setting completedCategory to "Favourite".
                                if (service.directPending) {
                                    service.favouriteItems = listOf()
                                    service.favouritesManager.value.load(service.radioStationId, service.completedCategory)
                                } else {
                                    service.completedCategory.setValue("Favourite")
                                }
                            }
                            "Current Stations" -> {
                                service.currentStationItems = listOf()
                                service.currentStationsManager().load(service.radioStationId, service.completedCategory)
                                service.currentStationsManager().currentStations.observeForever(
                                    currentStationsObserver
                                )
                            }
                            "Favourite" -> {
                                service.favouriteItems = listOf()
                                service.favouritesManager.value.load(service.radioStationId, service.completedCategory)
                                service.favouritesManager.value.favourites.observeForever(
                                    favouritesObserver
                                )
                            }
                            "Bulletin" -> { service.bulletinRequested = true }
                        }
                    }

                    // bulletinRequested stays true until a branch builds a playlist, so a later
                    // category event can complete it. The order is favourites, stations, current
                    // stations, alternatives, bulletins. Example: alternatives and current
                    // stations have items but stationItems is empty. The second branch then gives
                    // favourites + current + alternatives + bulletins. If alternatives is empty,
                    // nothing is built.
                    if (service.bulletinRequested) {
                        when {
                            ListUtils.hasItems(service.alternativeItems) && ListUtils.hasItems(service.stationItems) && ListUtils.hasItems(service.currentStationItems) -> {
                                service.playlist =
                                    (service.favouriteItems + (service.stationItems + (service.currentStationItems + (service.alternativeItems + service.bulletinItems)))) as MutableList<SERPlayerItemEntity>
                                // updatePlaylist is skipped when the merged list equals
                                // PlaybackQueue.defaultItems element by element.
                                if (service.playlist != PlaybackQueue.defaultItems) service.updatePlaylist(service.playlist, false)
                                service.bulletinRequested = false
                            }
                            ListUtils.hasItems(service.alternativeItems) && ListUtils.hasItems(service.currentStationItems) -> {
                                service.playlist =
                                    (service.favouriteItems + (service.currentStationItems + (service.alternativeItems + service.bulletinItems))) as MutableList<SERPlayerItemEntity>
                                if (service.playlist != PlaybackQueue.defaultItems) service.updatePlaylist(service.playlist, false)
                                service.bulletinRequested = false
                            }
                            else -> {}
                        }
                    } else if (service.directReload) service.updatePlaylist(service.favouriteItems + service.currentStationItems, true)
                }
            }
        }
    }
}

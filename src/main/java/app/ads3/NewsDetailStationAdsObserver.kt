package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository

/**
 * Loads the ads of a news detail page of a station: the same fetch and insertion as
 * [NewsDetailSectionAdsObserver], with the station's parameters (such as [EMISORA]).
 */
class NewsDetailStationAdsObserver(
    repository: AdsRepository,
    adUnitConfigManager: AdsConfigMapper
) : NewsDetailSectionAdsObserver(repository, adUnitConfigManager)

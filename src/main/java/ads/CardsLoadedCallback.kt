package ads

import com.nordetor.ser.common.entities.CardPaged

/**
 * The success callback of GetElriNo: it receives the podcast cards of a page once they have been
 * wrapped as a Result (InitViewModel kind 2 and ElriNoFetcher hand it on).
 */
typealias CardsLoadedCallback = (List<CardPaged>) -> Unit

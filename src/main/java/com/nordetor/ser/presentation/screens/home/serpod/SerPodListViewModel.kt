/*
 * Loads a section of podcast programs and publishes it, with ads, to the screen through live data.
 * When a section is loaded, the title is set and the category ad observer is asked for ads keyed
 * by the normalised page name. The ads are then merged into the section's cards, or on error the
 * section is published without them. Interest sections are paged: each page is filtered, checked
 * against earlier pages for repeats and kept to an even card count before ads are requested for
 * it. The section must be set through onSectionLoaded before any method that reads it is called.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.interest2.GetSectionByInterest
import app.interest2.InterestDetailViewModel
import app.interest2.ProgramsByCategoryEntityUseCase
import app.ads3.CategoryAdsObserver
import app.ads3.ObserveSerPodListAds
import app.podcast.GetMiviRiaUrl
import app.radio2.GetCurrentRadioStation
import app.screen.SERViewModel
import analytics2.AnalyticsManager
import elleno.toCard
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.serdata.entities.ErrorEntity
import java.util.Locale
import kotlinx.coroutines.cancel
import com.nordetor.ser.common.entities.programDetail.MiviRiaEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

class SerPodListViewModel(
    val getCurrentRadioStation: GetCurrentRadioStation,
    val observeSerPodListAds: ObserveSerPodListAds,
    val observeCategoryAds: CategoryAdsObserver,
    val getProgramsByCategory: ProgramsByCategoryEntityUseCase,
    val getSectionByInterest : GetSectionByInterest,
    val getDetailByInterest : InterestDetailViewModel,
    analyticsManager: AnalyticsManager,
    val getMiviRiaUrl: GetMiviRiaUrl
) : SERViewModel<SerPodListState, SerPodAction>(analyticsManager) {

    /**
     * Built once, on first access, from whatever section holds at that moment. Later calls to
     * onSectionLoaded don't change it, and reaching it before section is set throws.
     */
    private val stateLazy by lazy {
        SerPodListState.InitialState(
            section = section,
            advertismentEntity = null
        )
    }

    lateinit var section: SectionEntity
    lateinit var cards: ArrayList<Card>
    var hasMorePages = false
    var isLoadingPage = false

    /**
     * An odd card held back from one interest page and put at the front of the next. pendingCard
     * is only read while this flag is true.
     */
    private var hasPendingCard = false
    private lateinit var pendingCard: Card
    private var isDuplicateCard = false

    private val titleLiveData = MutableLiveData<SerPodListState.Title>()
    val initialStateLiveData = MutableLiveData<SerPodListState.InitialState>()

    var pageName = ""
    var page = 1
    /**
     * Program ids already shown from any interest page, so a program repeated on a later page is
     * dropped. Nothing in this class clears the list.
     */
    val loadedProgramIds = ArrayList<String>()

    /**
     * Publishes the section without ads
     * */
    fun failureAds(error: ErrorEntity) {
        postInitialState()
    }

    /** Publishes the loaded section as it is, without ads. */
    fun postInitialState() {
        // Uses setValue, so it must run on the main thread, as must successAds and
        // successAdsInterest.
        initialStateLiveData.value = SerPodListState.InitialState(section = section, advertismentEntity = null)
    }

    init {
        liveDataSources.add(titleLiveData)
        liveDataSources.add(initialStateLiveData)
    }

    override fun isEnabled(): Boolean = false

    /**
     * Stops the ad observers so no callback reaches a cleared view model: the list ads scope is
     * cancelled, and the category ads channel is closed if there is one.
     */
    override fun onCleared() {
        super.onCleared()
        observeSerPodListAds.cancel()
        observeCategoryAds.adStateFlow?.channel?.close(null)
    }

    fun onSectionLoaded(section: SectionEntity) {
        this.section = section
        titleLiveData.postValue(
            SerPodListState.Title(
                text = section.sectionName
            )
        )

        // The ad section key is the page name with spaces turned to underscores and lowercased in
        // the default locale, so "Top News" becomes "top_news". The same key is built wherever ads
        // are handled below.
        val params = linkedMapOf(
            Pair("[SECCION]", pageName.replace(" ", "_").lowercase(Locale.getDefault()))
        )
        // Success goes to successAds, which merges the ads into section.cards. An error publishes
        // the section unchanged.
        observeCategoryAds.observeAds(
            adParams = params,
            onError = ::failureAds,
            onSuccess = ::successAds)
    }

    fun trackButtonClick(buttoName: String, dataButton: String,buttonAction: Boolean) {
        // The section name falls back to an empty string when the captured section has none.
        val state = stateLazy as SerPodListState.InitialState
        val sectionName = state.section?.sectionName ?: ""
        analyticsManager.trackButtonClick(buttoName,dataButton,buttonAction,sectionName)
    }

    fun loadInterestPrograms(newPage: Int){
        // The page fetched is the one after the given page, and it is stored so that an empty
        // result can ask for the next one. For example, loadInterestPrograms(1) fetches page 2,
        // and if that page yields no new cards it calls itself with 2 and fetches page 3. Without
        // an interest id the page still advances but nothing is fetched.
        page = newPage+1
        if(section.interestId.isNotEmpty())
        getDetailByInterest.fetchDetail(page,
            { error -> Log.e("errorPaged", "error charging the new page $error") },
            onSuccess = ::successProgramsInterest, interest = section.interestId)
    }

    fun successProgramsInterest(sectionsTemp:List<CardPaged>){
        // Each call starts a new list, so cards holds only this page's cards, not the ones
        // published before.
        cards = arrayListOf<Card>()
        sectionsTemp.forEach { card ->
            if(card.cardProgramId!=null && (card.viewType?.startsWith("section") == true || card.viewType?.startsWith("program") == true)) {
                isDuplicateCard = false
                loadedProgramIds.forEach { id: String ->
                    if (id == card.cardProgramId) {
                        isDuplicateCard = true
                    }
                }

                if (!isDuplicateCard) {
                    cards.add(card.toCard())
                    loadedProgramIds.add(card.cardProgramId)
                }
            }
        }

        // Worked example: a page with 5 new cards and none pending holds back the fifth and
        // publishes 4. If the next page has 3 new cards, the held card goes to the front, making
        // 4, and all of them are published.
        if (hasPendingCard){
            cards.add(0, pendingCard)
            hasPendingCard = false
        }

        // Keep the card count even; the odd card waits for the next page
        if (cards.size % 2 != 0){
            hasPendingCard = true
            pendingCard = cards[cards.size - 1]
            cards.removeAt(cards.size - 1)
        }

        // A page left empty by filtering and duplicates publishes nothing and requests the next
        // page instead, while the server still returns programs.
        if(cards.isNullOrEmpty()) {
            if (sectionsTemp.isNotEmpty()) loadInterestPrograms(page)
        }
        else {
            titleLiveData.postValue(
                SerPodListState.Title(
                    text = section.sectionName
                )
            )

            val params = linkedMapOf(
                Pair("[SECCION]", pageName.replace(" ", "_").lowercase(Locale.getDefault()))
            )
            // Here success goes to successAdsInterest, which publishes this page's cards without
            // placing ads among them.
            observeCategoryAds.observeAds(
                adParams = params,
                onError = ::failureAds,
                onSuccess = ::successAdsInterest
            )
        }
    }

    private fun successAdsInterest(adsList: List<AdvertismentEntity>) {
        // Only the first ad is passed on, as the state's single ad.
        initialStateLiveData.value = SerPodListState.InitialState(
            section = section.copy(cards = cards),
            advertismentEntity = adsList.firstOrNull()
        )
    }

    /**
     * Publishes the section with its ads inserted at their positions
     * */
    fun successAds(adsList: List<AdvertismentEntity>) {
        // Copies the cards so the section's own list is left unchanged.
        val newList = arrayListOf<Card>()
        (section.cards ?: emptyList()).forEach { card ->
            newList.add(card)
        }

        // Ads are placed in list order, and each position is checked against a size that already
        // includes earlier ads. With 4 cards and ads at 2 and 6, the first goes to index 2, making
        // 5 cards, and the second is skipped because 6 is past the end. A position equal to the
        // size appends the ad.
        for (ad in adsList) {
            if (ad.position <= newList.size) {
                // An ad is a card of type "advertisment" that carries the ad's type, unit and
                // size. Its other fields are empty, and its order is -1.
                val card = Card(
                    cardId = "",
                    normalizedId = "",
                    programTitle = "",
                    description = "",
                    programPresenter = "",
                    image = "",
                    podcastImage = "",
                    viewType = "",
                    order = -1,
                    secondaryImage = "",
                    type = "advertisment",
                    adType = ad.type,
                    adUnit = ad.android,
                    size = ad.size,
                    pbskey = pageName.replace(" ", "_").lowercase(Locale.getDefault())
                )

                newList.add(ad.position, card)
            }
        }

        // Copy of the section with the ads inserted.
        val finalSection = SectionEntity(
            idSection = section.idSection,
            sectionName = section.sectionName,
            description = section.description,
            image = section.image,
            order = section.order,
            viewType = section.viewType,
            interestId = section.interestId,
            cards = newList
        )

        // Sets the first ad's key in place before it is published as the state's ad. When there
        // are no ads this does nothing.
        adsList.firstOrNull()?.pbskey = pageName.replace(" ", "_").lowercase(Locale.getDefault())

        initialStateLiveData.value = SerPodListState.InitialState(
            section = finalSection,
            advertismentEntity = adsList.firstOrNull()
        )
    }

    /** A failed request leaves the screen as it is. */
    fun failure(error: ErrorEntity) {
        Log.e("SerPodList", "request failed: $error")
    }

    /** The listener's station is known; the section's ads are asked for with its page name. */
    fun successFavourite(station: RadioStationEntity) {
        // The station itself is not used, and a station that arrives before any section is loaded
        // does nothing.
        if (::section.isInitialized) onSectionLoaded(section)
    }

    /** A cross podcast's web page opens outside the app. */
    fun crossPodcartUrlSuccess(miviRia: MiviRiaEntity) {
        eventLiveData.setValue(SerPodAction.OpenExternalPodcast(miviRia.webUrl))
    }
}

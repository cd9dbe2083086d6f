/*
 * Supplies the My Interests screen with two streams of state. At construction it starts listening
 * to the user's interests and fetches the current station, and each result goes out as a state on
 * its own LiveData. The fragment calls in for analytics, navigation and saving. onCleared detaches
 * the interests listener.
 */
package com.nordetor.ser.presentation.screens.home.seryo.myinterests

import login.IsLoggedUseCase
import app.radio2.GetCurrentRadioStation
import app.radio2.UpdateCurrentRadioStation
import app.followed.ObserveUserInterestsUseCase
import app.followed.FollowedRepositoryHolder
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.screen.SERViewModel
import com.nordetor.ser.common.entities.CategoryEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

class MyInterestsViewModel(
    analyticsManager: AnalyticsManager,
    logged: IsLoggedUseCase,
    val getCurrentRadioStation: GetCurrentRadioStation,
    private val observeUserInterests: ObserveUserInterestsUseCase,
    private val updateUserInterests: FollowedRepositoryHolder,
    val updateCurrentRadioStation: UpdateCurrentRadioStation,
) : SERViewModel<MyInterestsState, MyInterestsTransition>(analyticsManager) {

    /**
     * Registered in liveDataSources during init, along with interestLiveData.
     */
    val radioStationLiveData: MutableLiveData<MyInterestsState.RadioStation> =
        MutableLiveData()
    var interestLiveData: MutableLiveData<MyInterestsState.Interest> =
        MutableLiveData()
    override fun isEnabled() = false

    /**
     * Written by the station fetch callbacks here and in the fragment's onResume; while null,
     * loadCurrentRadioStation publishes an empty list.
     */
    var selectedRadioStation: RadioStationEntity? = null

    /** Detaches the interests listener when the screen goes. */
    private var stopInterests: () -> Unit = {}

    /** The station update, as the interests list's station callback (LambdaCallback kind 14) calls it. */
    val updateCurrentRadioStationUseCase: UpdateCurrentRadioStation get() = updateCurrentRadioStation


    init {
        // Both sources are added before the listener and fetch start, so their first values go
        // into registered sources.
        liveDataSources.apply {
            add(radioStationLiveData)
            add(interestLiveData)
        }
        // The user's interests as they change, then the station the user listens to.
        stopInterests = observeUserInterests.observe { interestLiveData.value = MyInterestsState.Interest(ArrayList(it)) }
        getCurrentRadioStation.fetchCurrentStation({ loadCurrentRadioStation() }) {
            selectedRadioStation = it
            loadCurrentRadioStation()
        }
    }

    /**
     * Example: the close click sends nameOfButton "clic_boton_cerrar", dataButton "modales",
     * valueButton false.
     */
    fun trackScreenEvent(subsection:String,element: String, metadata:Boolean){
        analyticsManager.trackButtonClick(
            nameOfButton = subsection,
            dataButton = element,
            valueButton = metadata
        )
    }

    /** Hands [transition] to the screen, which navigates to it. */
    fun navigate(transition: MyInterestsTransition) {
        eventLiveData.value = transition
    }
    fun loadCurrentRadioStation() {
            when (selectedRadioStation != null) {
                true -> {
                    // Sets the flag on the stored station object itself, so the flag stays on that
                    // instance after this call.
                    selectedRadioStation!!.isSelected = true
                    radioStationLiveData.setValue(
                        MyInterestsState.RadioStation(
                            listOf(selectedRadioStation!!)
                        )
                    )
                }
                false -> radioStationLiveData.setValue(MyInterestsState.RadioStation(emptyList()))
            }
    }

    /**
     * Example: for user id "u1", the list is written to "users/u1/profile/favourite/interests".
     */
    fun saveInterests(interests: List<CategoryEntity>) {
        val repository = updateUserInterests.repository
        val userId = repository.session.getUserId()
        val reference = repository.database.getReference("users/$userId/profile/favourite/interests")
        // Nothing is written without a user id
        if (userId.isNotBlank()) {
            reference.setValue(interests)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops interest updates once the view model is cleared.
        stopInterests()
    }

}

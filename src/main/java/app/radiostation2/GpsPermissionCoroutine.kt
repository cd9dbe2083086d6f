package app.radiostation2

import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

suspend fun gpsPermissionCoroutine(radioStationSelectorViewModel: RadioStationSelectorViewModel) {
    // Requests stations by location once a second within a 10 second limit;
    // a loaded result clears the flag and ends the requests.
    withTimeoutOrNull(10000) {
        // Caps the loop at 1000 passes.
        for (i in 0 until 1000) {
            if (!radioStationSelectorViewModel.isLocationLoaded) {

                radioStationSelectorViewModel.getRadioStationsByLocationUseCase.invoke(
                    radioStationSelectorViewModel::getByLocationFailure,
                    radioStationSelectorViewModel::getByLocationSuccess
                )

                // Keeps requests one second apart.
                delay(1000)
            } else {
                // Clears the flag and stops requesting.
                radioStationSelectorViewModel.isLocationLoaded = false
                break
            }

        }
    }
}

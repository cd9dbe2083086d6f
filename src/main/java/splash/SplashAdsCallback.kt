package splash

import android.os.Handler
import android.os.Looper
import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashFragment
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashTransition
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashViewModel

/**
 * Follows the load of the splash ad image: a loaded image is shown for the ad's `time` seconds
 * (none when 0) and hidden again; an image that does not load stays hidden, so the splash goes on
 * as without an ad. The routing itself stays with the view model.
 */
class SplashAdsCallback(
    private val fragment: FakeSplashFragment,
    private val transition: FakeSplashTransition.SplashAds
) : ImageRequest.Listener {

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        FakeSplashViewModel.log("SplashAds image loaded")
        val image = fragment.binding?.image ?: return
        image.visibility = View.VISIBLE
        val seconds = transition.value.time
        if (seconds > 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                fragment.binding?.image?.visibility = View.GONE
            }, seconds * 1000L)
        }
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        FakeSplashViewModel.log("SplashAds image error")
        fragment.binding?.image?.visibility = View.GONE
    }
}

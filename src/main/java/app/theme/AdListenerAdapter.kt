package app.theme

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** An ad listener that hands the load outcome to two lambdas. */
class AdListenerAdapter(
    private val onAdLoaded: () -> Unit,
    private val onAdFailedToLoad: (LoadAdError) -> Unit
) : AdListener() {

    override fun onAdLoaded() {
        onAdLoaded.invoke()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        onAdFailedToLoad.invoke(error)
    }
}

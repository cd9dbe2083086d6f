/*
 * A consent callback that rebuilds the manager's ad targeting parameters from the current user
 * consent string, the stored gdpr value and the app's package name.
 */
package app.player.manager

import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable

class ConsentAdParams(
    private val  manager: PlayerManager,
    private val  didomi : Didomi,
    private val  gdpr : Int,
)  : DidomiCallable{
    override fun call() {
        val consentString = didomi.getCurrentUserStatus().consentString
        val packageName = manager.context.packageName
        // This replaces the whole map, so keys set earlier are dropped. The package name fills the
        // store URL, store id and bundle id.
        manager.targetingParams = hashMapOf(
            Pair("gdpr_consent", consentString),
            Pair("gdpr", gdpr.toString()),
            Pair("banners", "300x250"),
            Pair("store-url", "https://play.google.com/store/apps/details?id=$packageName"),
            Pair("store-id", packageName),
            Pair("bundle-id", packageName)
        )
    }

}

package ser.oembed

import com.facebook.FacebookSdk

/**
 * The Facebook app id (a) and client token (b) that the Graph API oEmbed calls sign with, read
 * from the Facebook SDK's settings (the manifest's com.facebook.sdk.ApplicationId and ClientToken).
 */
object FacebookAppCredentials {
    val a: String get() = FacebookSdk.getApplicationId()
    val b: String get() = FacebookSdk.getClientToken()
}

package ser.oembed

import com.facebook.FacebookSdk

/**
 * The Facebook app id and client token that the Graph API oEmbed calls sign with, read
 * from the Facebook SDK's settings (the manifest's com.facebook.sdk.ApplicationId and ClientToken).
 */
object FacebookAppCredentials {
    val applicationId: String get() = FacebookSdk.getApplicationId()
    val clientToken: String get() = FacebookSdk.getClientToken()
}

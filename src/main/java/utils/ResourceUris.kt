package utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.AnyRes

/**
 * Builds `android.resource://` URIs of the app's bundled resources, the form a media browser
 * client (Android Auto) can open to show a drawable as an item's icon.
 */
object ResourceUris {

    /** `android.resource://<package>/<type>/<entry name>` of [resId]. */
    fun resourceUri(context: Context, @AnyRes resId: Int): Uri {
        val resources = context.resources
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resources.getResourcePackageName(resId))
            .appendPath(resources.getResourceTypeName(resId))
            .appendPath(resources.getResourceEntryName(resId))
            .build()
    }
}

// Stand-in for the Ogury ads SDK: the thumbnail ad adapter for Google ads. It shows no ad.
package com.ogury.mobileads

import android.content.Context

/** A thumbnail ad of the given unit and size (null: the default size). The stand-in serves none. */
open class OguryThumbnailAdForGoogle(
    val context: Context,
    val adUnitId: String,
    val width: Int?,
    val height: Int?,
)

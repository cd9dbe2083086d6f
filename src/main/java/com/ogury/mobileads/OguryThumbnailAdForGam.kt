/*
 * Provides the Ogury thumbnail ad for Google under a Gam name, passing each argument unchanged.
 */
package com.ogury.mobileads

import android.content.Context

class OguryThumbnailAdForGam(
    context: Context,
    adUnitId: String,
    width: Int?,
    height: Int?
) : OguryThumbnailAdForGoogle(context, adUnitId, width, height) {

    constructor(context: Context, adUnitId: String) : this(context, adUnitId, null, null)
}

// Stand-in for Google Mobile Ads: a shrunk class of the ads SDK that the app's adapters and states call for two small helpers (inflate a row, end a toString).
package com.google.android.gms.ads.internal.client

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Helpers that the app's adapters and states call under this shrunk name. */
object a_2 {
    /** Inflates [layoutId] with the context of [parent], into [root] when [attach] is set. */
    @JvmStatic
    fun e(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attach: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attach)

    /** Appends the flag and the closing text, then returns the whole text. */
    @JvmStatic
    fun i(builder: StringBuilder, value: Boolean, end: String): String =
        builder.append(value).append(end).toString()
}

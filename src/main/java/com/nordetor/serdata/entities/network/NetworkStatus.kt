/*
 * Lists connection kinds: Wi-Fi, cellular, or none at all.
 */
package com.nordetor.serdata.entities.network

import androidx.annotation.Keep

@Keep
enum class NetworkStatus {
    WIFI,
    CELLULAR,
    NONE
}

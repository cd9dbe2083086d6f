/*
 * Holds one uid string in a data class compared by value.
 */
package com.nordetor.ser.common.entities.session

import androidx.annotation.Keep

@Keep
data class DeviceUser(
    val uid: String
)

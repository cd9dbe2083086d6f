/*
 * Lists five element kinds, preserved by @Keep through code shrinking.
 */
package com.nordetor.ser.common

import androidx.annotation.Keep

@Keep
enum class ElementType {
    DIRECT,
    ALTERNATIVES,
    FAVOURITES,
    BULLETINS,
    STATIONS
}

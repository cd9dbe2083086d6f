/*
 * Declares an empty class with no fields or members, marked @Keep.
 */
package com.nordetor.ser.presentation.entities.track

import androidx.annotation.Keep

@Keep
class VideoTrack

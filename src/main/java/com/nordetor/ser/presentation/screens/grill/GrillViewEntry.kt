/*
 * Declares a parcelable sealed base for grill screen entries, kept from shrinking by @Keep.
 */
package com.nordetor.ser.presentation.screens.grill

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class GrillViewEntry : Parcelable

/*
 * A single parcelable initial state carrying the nickname and email, from which the fragment
 * derives the avatar letter.
 */
package com.nordetor.ser.presentation.screens.home.seryo.accountdeletion

import android.os.Parcelable
import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class UnsubscribeProfileState : SERState() {

    @Parcelize
    data class InitialState(
        val nickname: String,
        val email: String
    ) : UnsubscribeProfileState(), Parcelable
}

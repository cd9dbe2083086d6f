/*
 * Declares suspending operations that read, store once and overwrite the current radio station in
 * a user's document, reporting success as a Boolean.
 */
package com.nordetor.components.userpreference.managers

import com.nordetor.components.userpreference.model.UserDocument

interface FavoriteStationManager {
    suspend fun updateCurrentRadioStation(
        userDocument: UserDocument
    ): Boolean

    suspend fun addCurrentRadioStation(
        userDocument: UserDocument
    ): Boolean

    suspend fun getDocCurrentStation(
        userId: String
    ): UserDocument?
}

/*
 * Declares suspending reads and writes of a user's listening history: the full list, suggestions,
 * a single entry found by idRef and m2Account, and a paginated read. The paginated read takes an
 * optional lastDocumentTimestamp and returns the document together with a DocumentSnapshot. Writes
 * report success as a Boolean.
 */
package com.nordetor.components.userpreference.managers

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.nordetor.components.userpreference.model.UserDocument

interface ListeningHistoryManager {
    suspend fun getDocAllListening(
        userId: String
    ): UserDocument?

    suspend fun getDocSuggestions(
        userId: String
    ): UserDocument?

    suspend fun getDocSpecificListening(
        userId: String,
        idRef: String,
        m2Account: String,
    ): UserDocument?

    suspend fun getDocHistoryPaginated(
        userId: String,
        pageSize: Int,
        lastDocumentTimestamp: Timestamp? = null
    ): Pair<UserDocument?, DocumentSnapshot?>


    suspend fun updateListenDocument(
        userDocument: UserDocument,
        idMiviRia: String,
        idRef: String,
        m2Account: String,
    ): Boolean

    /**
     * Add and update take the same entry keys as getDocSpecificListening, plus idMiviRia.
     */
    suspend fun addListenDocument(
        userDocument: UserDocument,
        idMiviRia: String,
        idRef: String,
        m2Account: String,
    ): Boolean

    /**
     * Unlike add and update, deletion takes only the user document, with no entry keys.
     */
    suspend fun deleteListenDocument(
        userDocument: UserDocument,
    ): Boolean

}

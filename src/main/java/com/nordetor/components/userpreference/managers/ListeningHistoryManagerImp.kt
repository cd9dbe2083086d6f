/*
 * Stores and reads a user's listening history in Firestore as a user document under "users", keyed
 * by base64Encoded of the uid, plus a listening-history subcollection holding one document per
 * item. The writers first merge or update the main document's fields, then write the single item
 * whose idref matches idRef. The readers fetch the main document first, then the subcollection:
 * all of it, filtered to items not fully played, one page ordered by lastPlayed, or one item.
 * Every method runs on Dispatchers.IO, awaits each Task in order, and turns any exception into
 * false, null or Pair(null, null) instead of throwing.
 */
package com.nordetor.components.userpreference.managers

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.nordetor.components.userpreference.model.ListeningHistoryItems
import com.nordetor.components.userpreference.model.UserDocument
import com.nordetor.components.userpreference.repository.BaseRepository
import com.nordetor.components.userpreference.tools.base64Encoded
import com.nordetor.components.userpreference.tools.generatedlid
import com.nordetor.components.userpreference.tools.listeningHistoryCollection
import com.nordetor.components.userpreference.tools.toListeningHistory
import com.nordetor.components.userpreference.tools.toMap
import com.nordetor.components.userpreference.tools.toMapListening
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class ListeningHistoryManagerImp : BaseRepository(), ListeningHistoryManager{

    /**
     * Returns true only when idRef is absent from the stored history, present in
     * userDocument.listeningHistory, and both writes succeed; a null from base64Encoded makes the
     * !! throw, which ends in false.
     */
    override suspend fun addListenDocument(
        userDocument: UserDocument,
        idMiviRia: String,
        idRef: String,
        m2Account: String
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            // Verificar si el elemento ya existe en el historial guardado
            val existingDoc = getDocAllListening(userDocument.uid.toString())
            // The duplicate test reads the stored history, not userDocument, so an item already in
            // the passed list but not yet stored is still written.
            val matchingItem = existingDoc?.listeningHistory?.find { it.idref == idRef }
            if ((matchingItem != null)) {

                return@withContext false
            }
            val userDocRef = db.collection("users").document(base64Encoded(userDocument.uid.toString())!!)
            val mainDocData = userDocument.toMapListening()
            // Merging keeps main-document fields that mainDocData lacks and creates the document
            // when it is missing.
            userDocRef.set(mainDocData, SetOptions.merge()).await()
            val matchingItem2 = (userDocument.listeningHistory?.find { it.idref == idRef })
            if (matchingItem2 != null) {
                // Returning here leaves the main-document merge above already written.
                val listeningHistory = matchingItem2.toMap() ?: return@withContext false
                // The item id comes from generatedlid(idRef, m2Account), the same call
                // updateListenDocument and getDocSpecificListening use, so they address the
                // document written here.
                val listeningHistoryDocRef =
                    userDocRef.listeningHistoryCollection().document(generatedlid(idRef,m2Account))

                // set replaces the whole item document with the map.
                listeningHistoryDocRef.set(listeningHistory).await()
                return@withContext true
            }
            false
        } catch (e: Exception) {
            // Handle any errors
            false
        }
    }

    /**
     * Firestore update fails on a missing document, so this path needs an existing user document
     * and item document; that failure is caught and gives false.
     */
    override suspend fun updateListenDocument(
        userDocument: UserDocument,
        idMiviRia: String,
        idRef: String, m2Account: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val userDocRef = db.collection("users").document(base64Encoded(userDocument.uid.toString())!!)
            val mainDocData = userDocument.toMapListening()
            // The main document is updated before the item lookup, so an idRef missing from the
            // list still leaves this change in place while returning false.
            userDocRef.update(mainDocData).await()
            val matchingItem =
                userDocument.listeningHistory?.find { it.idref == idRef } ?: return@withContext false
            val listeningHistoryDocRef =
                userDocRef.listeningHistoryCollection().document(generatedlid(idRef,m2Account))
            // Update existing listening history entry
            listeningHistoryDocRef.update(matchingItem.toMap()).await()
            true
        } catch (e: Exception) {
            // Handle any errors
            false
        }
    }

    /**
     * Empties the history subcollection but leaves the user document itself.
     */
    override suspend fun deleteListenDocument(userDocument: UserDocument): Boolean = withContext(Dispatchers.IO) {
        try {
            val userDocRef = db.collection("users").document(base64Encoded(userDocument.uid.toString())!!)
            // Each listening history item is deleted on its own; the user document itself is kept.
            val historySnapshot = userDocRef.listeningHistoryCollection().get().await()
            // Deletes run one after another; if one throws, the earlier items stay deleted and the
            // result is false.
            for (historyDoc in historySnapshot.documents) {
                historyDoc.reference.delete().await()
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    // Obtener el documento principal y su historial de escucha
    override suspend fun getDocAllListening(userId: String): UserDocument?  = withContext(Dispatchers.IO) {

        // The returned uid is the userId as passed, not its encoded form.
        try {
            // Obtener el documento principal
            val documentReference = db.collection("users").document(base64Encoded(userId)!!)
            val documentSnapshot: DocumentSnapshot? = documentReference.get().await()
            // A missing main document gives null even if history items exist under it.
            if (documentSnapshot == null || !documentSnapshot.exists()) {
                return@withContext null
            }

            // Obtener listeningHistory desde la subcolección
            val listeningHistoryCollection = documentReference.listeningHistoryCollection()
            val listeningHistorySnapshot = listeningHistoryCollection.get().await()
            val listeningHistory: MutableList<ListeningHistoryItems> =
                listeningHistorySnapshot.map { toListeningHistory(it) }.toMutableList()

            // Recuperar campos del documento principal
            val lastUpdate = documentSnapshot.getTimestamp("lastUpdate")
            val createdFrom = documentSnapshot.getString("createdFrom")
            // Fields absent from the main document come back as null.
            val version = documentSnapshot.getLong("version")

            return@withContext UserDocument(
                uid = userId,
                listeningHistory = listeningHistory,
                lastUpdate = lastUpdate,
                createdFrom = createdFrom,
                version = version
            )
        } catch (e: Exception) {
            return@withContext null
        }
    }

    /**
     * Keeps only items whose fullPlayed equals false; for example, stored items with fullPlayed
     * true, false, false give a two-item list.
     */
    override suspend fun getDocSuggestions(userId: String): UserDocument? = withContext(Dispatchers.IO) {
        try {
            // Usamos getDocAllListening para obtener todo el historial
            val allListeningDoc = getDocAllListening(userId)

            // Filtrar el listeningHistory basado en el campo fullPlayed = false
            val filteredListeningHistory = allListeningDoc?.listeningHistory?.filter { item ->
                item.fullPlayed == false
            }?.toMutableList()

            // Crear un documento con los datos filtrados
            return@withContext allListeningDoc?.let {
                // A null from getDocAllListening, whether from a missing document or an error,
                // passes through as null.
                UserDocument(
                    uid = it.uid,
                    listeningHistory = filteredListeningHistory,
                    lastUpdate = it.lastUpdate,
                    createdFrom = it.createdFrom,
                    version = it.version
                )
            }
        } catch (e: Exception) {
            return@withContext null
        }
    }

    // Obtener el historial con paginación
    override suspend fun getDocHistoryPaginated(
        userId: String,
        pageSize: Int,
        lastDocumentTimestamp: Timestamp?
    ): Pair<UserDocument?, DocumentSnapshot?> = withContext(Dispatchers.IO) {
        // A missing main document or any thrown error gives Pair(null, null), so the caller cannot
        // tell the two apart.
        try {
            // Obtener el documento principal
            val documentReference = db.collection("users").document(base64Encoded(userId)!!)
            val documentSnapshot: DocumentSnapshot? = documentReference.get().await()
            if (documentSnapshot == null || !documentSnapshot.exists()) {
                return@withContext Pair(null, null)
            }

            // Consultar la subcolección listeningHistory con paginación
            val listeningHistoryCollection = documentReference.listeningHistoryCollection()
            // Items are ordered by lastPlayed ascending, oldest first.
            var query: Query = listeningHistoryCollection.orderBy("lastPlayed")

            if (lastDocumentTimestamp != null) {
                // The cursor is a lastPlayed value, so the page starts with items played after
                // that moment.
                query = query.startAfter(lastDocumentTimestamp)
            }

            // Obtener los documentos paginados
            val querySnapshot = query.limit(pageSize.toLong()).get().await()
            val listeningHistory = querySnapshot.map { toListeningHistory(it) }.toMutableList()

            // Crear el documento con los datos filtrados
            val user = UserDocument(
                uid = userId,
                listeningHistory = listeningHistory,
                lastUpdate = documentSnapshot.getTimestamp("lastUpdate"),
                createdFrom = documentSnapshot.getString("createdFrom"),
                version = documentSnapshot.getLong("version")
            )

            // Obtener el último documento para la paginación
            val lastDocument = querySnapshot.documents.lastOrNull()

            // The second value is the snapshot of the page's last item, or null when the page is
            // empty.
            return@withContext Pair(user, lastDocument)
        } catch (e: Exception) {
            return@withContext Pair(null, null)
        }
    }

    // Obtener un elemento específico del historial de escucha
    override suspend fun getDocSpecificListening(
        userId: String,
        idRef: String,
        m2Account: String
    ): UserDocument? = withContext(Dispatchers.IO) {


        // The user document must exist, but the item is read by its generatedlid(idRef, m2Account)
        // id with no existence check of its own.
        try {
            // Obtener el documento principal
            val documentReference = db.collection("users").document(base64Encoded(userId)!!)
            val documentSnapshot: DocumentSnapshot? = documentReference.get().await()
            if (documentSnapshot == null || !documentSnapshot.exists()) {
                return@withContext null
            }

            // Obtener el elemento específico de listeningHistory
            val listeningHistoryDocRef =
                documentReference.listeningHistoryCollection().document(generatedlid(idRef,m2Account))
            val listeningHistoryDocSnapshot: DocumentSnapshot = listeningHistoryDocRef.get().await()
            // Whatever snapshot comes back is converted and wrapped as the only entry of the
            // returned history list.
            val listeningHistoryItem = listeningHistoryDocSnapshot.let { toListeningHistory(it) }

            // Crear el documento con los datos filtrados
            val user = UserDocument(
                uid = userId,
                listeningHistory = arrayListOf(listeningHistoryItem),
                lastUpdate = documentSnapshot.getTimestamp("lastUpdate"),
                createdFrom = documentSnapshot.getString("createdFrom"),
                version = documentSnapshot.getLong("version")
            )

            return@withContext user
        } catch (e: Exception) {
            return@withContext null
        }
    }



}

/*
 * Stores read-later bookmarks as Firestore documents in a favorites collection under each user's
 * encoded path. Every operation builds its document path synchronously, so a malformed URL for a
 * non-ARC item throws to the caller before any request starts. After that, each operation reports
 * through the caller's lambda from Firestore success or failure listeners. Inserts and deletes
 * also call setLastUpdate on the user document with userAgent as soon as the write is issued. A
 * document id is the Base64 of the ARC id for ARC items, and of the URL path for all other items.
 */
package com.nordetor.components.userpreference.managers

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import android.util.Log
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.nordetor.components.userpreference.repository.BaseRepository
import com.nordetor.components.userpreference.tools.base64Encoded
import com.nordetor.components.userpreference.tools.toLong
import java.net.MalformedURLException
import java.net.URL

class BookmarksManagerImp(private val userAgent: String) : BookmarksManager,
    BaseRepository() {

    /**
     * Any system value other than SystemType.ARC.value takes the URL-path route for the document
     * id.
     */
    private fun isArcNews(system: String) = system == SystemType.ARC.value


    @Throws(MalformedURLException::class)
    private fun String.getEncodedUri() : String {
        val url = URL(this)
        // Only the path is encoded; scheme, host, query and fragment are dropped. A link with path
        // /news/item and query ?ref=1 therefore gives the same id as the bare path. Pages with
        // equal paths on different hosts share one document.
        val host = url.path
        return host.base64Encoded()
    }

    /**
     * For ARC items url is never parsed, so it cannot throw here. For all other items arcId is
     * ignored.
     */
    @Throws(MalformedURLException::class)
    private fun getDocumentId(system : String, url : String, arcId : String) : String =
        if(isArcNews(system)) arcId.base64Encoded() else url.getEncodedUri()

    private fun userFavoritesPath(userId : String) : String = getEncodedUserPath(userId).plus("/favorites")

    @Throws(MalformedURLException::class)
    private fun getDocPath(userId: String, system : String, url: String, arcId : String) = userFavoritesPath(userId).plus("/").plus(getDocumentId(system, url,arcId))

    /**
     * Shared write step. creationDate is either the value chosen by getCreationDate or the
     * FieldValue.serverTimestamp() sentinel.
     */
    private fun insertToReadLater(docRef : DocumentReference, userId: String, url: String, arcId : String, system : String, creationDate : Any?, result: (Boolean, String) -> Unit){
        val favoriteMap = hashMapOf(
            "creationDate" to creationDate,
            "url" to url,
            "version" to 1,
            "idArc" to if (isArcNews(system)) arcId.base64Encoded() else "",
            "system" to system)

        // With merge, fields of an existing document that are not named in favoriteMap are kept,
        // while these five fields are overwritten.
        docRef.set(favoriteMap, SetOptions.merge()).addOnSuccessListener {
            result(true, "")
        }.addOnFailureListener {
            result(false, it.message.orEmpty())
        }
        // This runs right after the write is issued, not on its success, so the last-update mark
        // is set even if the write later fails. A null encoded user path skips it.
        getEncodedUserPath(userId)?.let {
            setLastUpdate(db.document(it), userAgent)
        }
    }

    @Throws(MalformedURLException::class)
    override fun insertToReadLater(
        userId: String,
        url: String,
        arcId : String,
        system : String,
        timestamp: Long,
        result: (Boolean, String) -> Unit
    ) {
        val docRef = db.document(getDocPath(userId, system, url, arcId))
        // Zero skips the read and stores FieldValue.serverTimestamp(); any other value first reads the stored
        // creationDate (0 when absent) and lets getCreationDate choose between it and timestamp.
        if(timestamp != 0L){
            // A missing document or a creationDate that is not a Timestamp reads as 0L. A failed
            // read reports false here, and no write is made.
            docRef.get().addOnSuccessListener {doc ->
                val currentTimeStamp = (doc.data?.get("creationDate") as? Timestamp)?.toLong() ?: 0L
                insertToReadLater(docRef, userId, url, arcId, system,
                    getCreationDate(currentTimeStamp, timestamp), result)
            }.addOnFailureListener {
                result(false, it.message.orEmpty())
            }
        } else {
            insertToReadLater(docRef, userId, url, arcId, system, FieldValue.serverTimestamp(), result)
        }
    }

    @Throws(MalformedURLException::class)
    override fun deleteFromReadLater(userId: String, url: String, arcId : String, system: String, result: (Boolean, String) -> Unit) {
        // Firestore treats deleting a path with no document as success, so result(true) does not
        // prove a bookmark existed.
        db.document(getDocPath(userId,system, url, arcId)).delete()
            .addOnSuccessListener { result(true, "") }
            .addOnFailureListener { result(false, it.message.orEmpty()) }
        getEncodedUserPath(userId)?.let {
            setLastUpdate(db.document(it), userAgent)
        }
    }

    @Throws(MalformedURLException::class)
    override fun isNewsSaved(userId: String, url: String, arcId : String, system: String, result: (Boolean) -> Unit) {
        db.document(getDocPath(userId, system, url, arcId)).get().addOnSuccessListener {
            // An absent document has null data and an existing empty one has empty data; both give
            // false. A failed read also gives false, so callers cannot tell an error from an
            // unsaved item.
            result(!it.data.isNullOrEmpty())
        }.addOnFailureListener {
            result(false)
        }
    }

    override fun countReadLaterNews(userId: String, result: (Int, String) -> Unit) {
        // Every document in the collection is downloaded just to read the count. On failure the
        // count is 0, together with the message.
        db.collection(userFavoritesPath(userId)).get().addOnSuccessListener {
            result(it.size(), "")
        }.addOnFailureListener {
            result(0, it.message.orEmpty())
        }
    }

    override fun recoverReadLaterNews(
        userId: String,
        result: (List<String>, String) -> Unit
    ) {
        val urlTimestamp: MutableMap<String, String> = mutableMapOf()

        // Results are sorted ascending by creationDate. Firestore omits documents lacking that
        // field from an orderBy query, so such bookmarks are not returned.
        db.collection(userFavoritesPath(userId)).orderBy("creationDate").get()
            .addOnSuccessListener {
                result(it?.map {
                    // A missing or non-string url becomes an empty entry rather than being
                    // skipped, so the list has one element per returned document.
                    val url = it.data["url"] as? String ?: ""
                    kotlin.runCatching {
                        val timestamp = it.id
                        urlTimestamp.putIfAbsent(url, timestamp)
                    }
                    url
                } ?: emptyList(), "")
            }.addOnFailureListener {
                // Failures are logged under TAG before an empty list and the message are returned.
                Log.e(TAG, "recoverReadLaterNews - ERROR ".plus(it.message))
                result(emptyList(), it.message.orEmpty())
            }
    }
}

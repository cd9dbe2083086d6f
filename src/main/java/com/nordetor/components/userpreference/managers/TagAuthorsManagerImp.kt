/*
 * Stores and reads a user's followed tags and authors as Firestore documents in the "tags" and
 * "authors" subcollections under the user's encoded path. Each document id comes from
 * generateNotificationId(site, kind, id), so recover, insert and delete calls with the same site
 * and id reach the same document. Reads turn document maps into TagsItems or AutorItems and keep
 * the notification state of one channel. Every write reports through a callback with a Boolean and
 * an error string, then calls setLastUpdate on the user document with userAgent without waiting
 * for the write to finish.
 */
package com.nordetor.components.userpreference.managers

import android.os.Build
import com.google.firebase.firestore.DocumentReference
import com.nordetor.components.userpreference.model.AutorItems
import com.nordetor.components.userpreference.model.ChannelItems
import com.nordetor.components.userpreference.model.NotificationItems
import com.nordetor.components.userpreference.model.TagsItems
import com.nordetor.components.userpreference.repository.BaseRepository
import com.nordetor.components.userpreference.tools.generateNotificationId
import com.google.firebase.firestore.SetOptions
import java.util.Date

/**
 * userAgent is passed to setLastUpdate after each insert, delete and notification update.
 */
class TagAuthorsManagerImp(
    private val userAgent: String
) : BaseRepository(), TagAuthorsManager {

    /**
     * Shared by every call on this instance: each recover, insert and delete overwrites it and
     * builds its path from it right away.
     */
    private var notificationId: String? = null

    /**
     * Each field is read with a safe cast, so a missing or wrongly typed value becomes null
     * instead of throwing. The notification state comes from getNotificationsItem for the given
     * channel only.
     */
    fun buildTagItem(channelId: String, data: Map<String, Any>): TagsItems {
        return TagsItems(
            data["id"] as? String,
            data["name"] as? String,
            getNotificationsItem(channelId, data),
            data["type"] as? String,
            data["url"] as? String,
            data["site"] as? String
        )
    }

    /**
     * Same field layout as buildTagItem; only the result type differs.
     */
    fun buildAuthorItem(channelId: String, data: Map<String, Any>): AutorItems {
        return AutorItems(
            data["id"] as? String,
            data["name"] as? String,
            getNotificationsItem(channelId, data),
            data["type"] as? String,
            data["url"] as? String,
            data["site"] as? String
        )
    }

    private fun userTagPath(userId: String): String {
        return getEncodedUserPath(userId) + "/tags"
    }

    private fun userAuthorsPath(userId: String): String {
        return getEncodedUserPath(userId) + "/authors"
    }

    /**
     * For example, a user path ending in "/tags" and id "x" give ".../tags/x".
     */
    private fun getDocPath(userPath: String, arcId: String): String {
        return userPath + "/" + arcId
    }

    override fun recoverAllTags(
        userId: String,
        channelId: String,
        result: (items: List<TagsItems>, error: String) -> Unit
    ) {
        val path = userTagPath(userId)
        // Every document in the collection becomes one item. A null snapshot gives an empty list,
        // and success always reports an empty error string.
        db.collection(path).get().addOnSuccessListener { snapshot ->
            val tags = snapshot?.map { doc ->
                return@map buildTagItem(channelId, doc.data)
            } ?: emptyList()
            result(tags, "")
        }.addOnFailureListener {
            // On failure the list is empty and the error carries the exception message, or "" when
            // there is none.
            result(emptyList(), it.message ?: "")
        }
    }

    override fun recoverAllAuthors(
        userId: String,
        channelId: String,
        result: (items: List<AutorItems>, error: String) -> Unit
    ) {
        val path = userAuthorsPath(userId)
        db.collection(path).get().addOnSuccessListener { snapshot ->
            val tags = snapshot?.map { doc ->
                return@map buildAuthorItem(channelId, doc.data)
            } ?: emptyList()
            result(tags, "")
        }.addOnFailureListener {
            result(emptyList(), it.message ?: "")
        }
    }

    override fun recoverTag(
        userId: String,
        tagId: String,
        tagSite: String,
        channelId: String,
        result: (item: TagsItems?, error: String) -> Unit
    ) {
        // The kind "tag" must match the one used in insertTag and deleteTag, or the lookup would
        // address another document.
        notificationId = generateNotificationId(
            tagSite,
            "tag",
            tagId
        )
        val path = getDocPath(userTagPath(userId), notificationId!!)
        val ref = db.document(path)
        ref.get().addOnSuccessListener { doc ->
            if (doc.exists()) {
                // A document with null data still yields an item, with null fields and an inactive
                // notification.
                val tagItem = buildTagItem(channelId, doc.data ?: emptyMap())
                result(tagItem, "")
            } else {
                // A missing document is reported as a null item with an empty error. A failed read
                // passes null with the exception message.
                result(null, "")
            }
        }.addOnFailureListener {
            result(null, it.message ?: "")
        }
    }

    override fun recoverAuthor(
        userId: String,
        authorId: String,
        authorSite: String,
        channelId: String,
        result: (item: AutorItems?, error: String) -> Unit
    ) {
        // Authors use the kind "autor", the same one insertAuthor and deleteAuthor use and the
        // value insertAuthor writes to "type".
        notificationId = generateNotificationId(
            authorSite,
            "autor",
            authorId
        )
        val path = getDocPath(userAuthorsPath(userId), notificationId!!)
        val ref = db.document(path)
        ref.get().addOnSuccessListener { doc ->
            if (doc.exists()) {
                val authorItem = buildAuthorItem(channelId, doc.data ?: emptyMap())
                result(authorItem, "")
            } else {
                result(null, "")
            }
        }.addOnFailureListener {
            result(null, it.message ?: "")
        }
    }

    override fun insertTag(
        userId: String,
        tagId: String,
        tagName: String,
        tagSite: String,
        tagUrl: String,
        channelId: String,
        result: (insert: Boolean, error: String) -> Unit
    ) {
        notificationId = generateNotificationId(
            tagSite,
            "tag",
            tagId
        )
        // Copied to a local before the asynchronous read, so a later call that overwrites the
        // field cannot change the id this write uses.
        val id = notificationId!!
        val path = getDocPath(userTagPath(userId), id)
        val ref = db.document(path)
        // The snapshot is never inspected: the write goes ahead whether or not the document
        // exists. Only a failed read stops it.
        ref.get().addOnSuccessListener {
            insertTag(
                ref,
                userId,
                tagName,
                tagSite,
                tagUrl,
                id,
                channelId,
                result
            )
        }.addOnFailureListener {
            result(false, it.message ?: "")
        }
    }

    private fun insertTag(
        ref: DocumentReference,
        userId: String,
        tagName: String,
        tagSite: String,
        tagUrl: String,
        notificationId: String,
        channelId: String,
        result: (insert: Boolean, error: String) -> Unit
    ) {
        // The notification entry for this channel starts active and records the current device
        // model.
        val notificationItem = hashMapOf<String, Any>(
            "active" to true,
            "device" to Build.MODEL
        )
        val notifications = hashMapOf<String, Any>(
            channelId to notificationItem
        )
        // Keys written here are read back by buildTagItem and getNotificationsItem. version is
        // fixed at 1, and creationDate is set again on every insert.
        val map = hashMapOf<String, Any>(
            "id" to notificationId,
            "name" to tagName,
            "type" to "tag",
            "url" to tagUrl,
            "site" to tagSite,
            "notifications" to notifications,
            "creationDate" to Date(),
            "version" to 1
        )
        // With merge, the listed fields overwrite existing ones and other fields stay. The nested
        // "notifications" map is merged too, so entries for other channels survive a re-insert.
        ref.set(map, SetOptions.merge()).addOnSuccessListener {
            result(true, "")
        }.addOnFailureListener {
            result(false, it.message ?: "")
        }
        // Runs as soon as the write is issued, so the user document is touched even if the set
        // later fails.
        getEncodedUserPath(userId)?.let {
            setLastUpdate(db.document(it), userAgent)
        }
    }

    override fun insertAuthor(
        userId: String,
        authorId: String,
        authorName: String,
        authorSite: String,
        authorUrl: String,
        channelId: String,
        result: (insert: Boolean, error: String) -> Unit
    ) {
        notificationId = generateNotificationId(
            authorSite,
            "autor",
            authorId
        )
        val id = notificationId!!
        val path = getDocPath(userAuthorsPath(userId), id)
        val ref = db.document(path)
        // As in insertTag, the read result is ignored and only a failed read stops the write.
        ref.get().addOnSuccessListener {
            insertAuthor(
                ref,
                userId,
                authorName,
                authorSite,
                authorUrl,
                id,
                channelId,
                result
            )
        }.addOnFailureListener {
            result(false, it.message ?: "")
        }
    }

    private fun insertAuthor(
        ref: DocumentReference,
        userId: String,
        authorName: String,
        authorSite: String,
        authorUrl: String,
        notificationId: String,
        channelId: String,
        result: (insert: Boolean, error: String) -> Unit
    ) {
        val notificationItem = hashMapOf<String, Any>(
            "active" to true,
            "device" to Build.MODEL
        )
        val notifications = hashMapOf<String, Any>(
            channelId to notificationItem
        )
        // Same document shape as a tag, with "type" set to "autor".
        val map = hashMapOf<String, Any>(
            "id" to notificationId,
            "name" to authorName,
            "type" to "autor",
            "url" to authorUrl,
            "site" to authorSite,
            "notifications" to notifications,
            "creationDate" to Date(),
            "version" to 1
        )
        // Merge keeps other channels' entries in "notifications" and any fields not listed in map.
        ref.set(map, SetOptions.merge()).addOnSuccessListener {
            result(true, "")
        }.addOnFailureListener {
            result(false, it.message ?: "")
        }
        getEncodedUserPath(userId)?.let {
            setLastUpdate(db.document(it), userAgent)
        }
    }

    override fun deleteAuthor(
        userId: String,
        authorId: String,
        authorSite: String,
        result: (delete: Boolean, error: String) -> Unit
    ) {
        // The id must be built from the same site and "autor" kind as insertAuthor, or the delete
        // targets another path.
        notificationId = generateNotificationId(
            authorSite,
            "autor",
            authorId
        )
        val path = getDocPath(userAuthorsPath(userId), notificationId!!)
        val ref = db.document(path)
        // The callback reports true on the delete task's success alone; it does not check that the
        // document existed.
        ref.delete().addOnSuccessListener {
            result(true, "")
        }.addOnFailureListener {
            result(false, it.message ?: "")
        }
        getEncodedUserPath(userId)?.let {
            setLastUpdate(db.document(it), userAgent)
        }
    }

    override fun deleteTag(
        userId: String,
        tagId: String,
        tagSite: String,
        result: (delete: Boolean, error: String) -> Unit
    ) {
        // Uses the "tag" kind, matching insertTag, to reach the same document.
        notificationId = generateNotificationId(
            tagSite,
            "tag",
            tagId
        )
        val path = getDocPath(userTagPath(userId), notificationId!!)
        val ref = db.document(path)
        ref.delete().addOnSuccessListener {
            result(true, "")
        }.addOnFailureListener {
            result(false, it.message ?: "")
        }
        getEncodedUserPath(userId)?.let {
            setLastUpdate(db.document(it), userAgent)
        }
    }

    override fun updateNotification(
        userId: String,
        notificationId: String,
        type: String,
        channelId: String,
        active: Boolean,
        result: (updateNotification: Boolean, error: String) -> Unit
    ) {
        // The new active flag is stored together with the current device model, which replaces the
        // one recorded before.
        val notificationItem = hashMapOf<String, Any>(
            "active" to active,
            "device" to Build.MODEL
        )
        val notification = hashMapOf<String, Any>(
            channelId to notificationItem
        )
        // Unlike the other methods, the path is resolved by getDocumentPath from the user, the
        // type and the given id, not from generateNotificationId.
        val path = getDocumentPath(userId, type, notificationId)
        val ref = db.document(path)
        // update changes only existing documents, so this fails when the tag or author document is
        // absent. The dotted field path replaces only this channel's entry.
        ref.get().addOnSuccessListener {
            // Only the entry of this channel inside "notifications" is written
            ref.update("notifications.$channelId", notificationItem).addOnSuccessListener {
                result(true, "")
            }.addOnFailureListener { e ->
                result(false, e.message ?: "")
            }
        }.addOnFailureListener {
            result(false, it.message ?: "")
        }
        // Issued before the read or update completes, so it runs whatever their outcome.
        getEncodedUserPath(userId)?.let {
            setLastUpdate(db.document(it), userAgent)
        }
    }

    private fun getNotificationsItem(
        channelId: String,
        dataTag: Map<String, Any>?
    ): NotificationItems {
        // Each level is cast safely, and a missing map at any level gives an inactive entry with
        // an empty device. For example, notifications {"c1": {"active": true, "device": "X"}}
        // gives (true, "X") for channel "c1" and (false, "") for "c2". Only the Boolean true
        // counts as active.
        val notificationsTag = dataTag?.get("notifications") as? HashMap<String, Any>
        val notificationTag = notificationsTag?.get(channelId) as? HashMap<String, Any>
        val notifications = ChannelItems(
            notificationTag?.get("active") == true,
            notificationTag?.get("device") as? String ?: ""
        )
        return NotificationItems(notifications)
    }
}

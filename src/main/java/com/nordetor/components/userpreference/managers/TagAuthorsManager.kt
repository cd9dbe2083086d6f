/*
 * Declares callback-based operations on the tags and authors a user follows: inserting, deleting,
 * recovering, and switching notifications on or off per channel. Each operation reports through a
 * result lambda instead of returning a value, and every callback also receives a String. Tags and
 * authors are addressed by an id together with a site.
 */
package com.nordetor.components.userpreference.managers

import com.nordetor.components.userpreference.model.AutorItems
import com.nordetor.components.userpreference.model.TagsItems

interface TagAuthorsManager {

    fun deleteAuthor(
        userId: String,
        authorId: String,
        authorSite: String,
        result: (Boolean, String) -> Unit
    )


    fun deleteTag(
        userId: String,
        tagId: String,
        tagSite: String,
        result: (Boolean, String) -> Unit
    )


    /**
     * The same call serves tags and authors, with type telling them apart.
     */
    fun updateNotification(
        userId: String,
        notificationId: String,
        type: String,
        channelId: String,
        active: Boolean,
        result: (Boolean, String) -> Unit
    )


    fun insertTag(
        userId: String,
        tagId: String,
        tagName: String,
        tagSite: String,
        tagUrl: String,
        channelId: String,
        result: (Boolean, String) -> Unit
    )


    fun insertAuthor(
        userId: String,
        authorId: String,
        authorName: String,
        authorSite: String,
        authorUrl: String,
        channelId: String,
        result: (Boolean, String) -> Unit
    )


    /**
     * The bulk recover calls deliver lists, while recoverTag and recoverAuthor deliver a nullable
     * single item.
     */
    fun recoverAllTags(
        userId: String,
        channelId: String,
        result: (List<TagsItems>, String) -> Unit
    )


    fun recoverAllAuthors(
        userId: String,
        channelId: String,
        result: (List<AutorItems>, String) -> Unit
    )


    fun recoverTag(
        userId: String,
        tagId: String,
        tagSite: String,
        channelId: String,
        result: (TagsItems?, String) -> Unit
    )


    fun recoverAuthor(
        userId: String,
        authorId: String,
        authorSite: String,
        channelId: String,
        result: (AutorItems?, String) -> Unit
    )

}

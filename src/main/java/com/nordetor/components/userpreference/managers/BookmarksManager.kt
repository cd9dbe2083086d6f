/*
 * Declares callback-based operations on a user's read-later bookmarks: add, remove, list, check
 * and count. In the implementation the String in each result is empty on success and carries the
 * error message on failure. The three methods that take a URL may throw MalformedURLException.
 */
package com.nordetor.components.userpreference.managers

import java.net.MalformedURLException

interface BookmarksManager {
    /**
     * If timestamp is omitted, 0 is passed.
     */
    @Throws(MalformedURLException::class)
    fun insertToReadLater(userId: String, url: String, arcId : String, system : String, timestamp: Long = 0,
                              result: (Boolean, String) -> Unit)

    @Throws(MalformedURLException::class)
    fun deleteFromReadLater(userId: String, url: String, arcId : String, system : String, result: (Boolean, String) -> Unit)

    fun recoverReadLaterNews(userId: String, result: (List<String>, String) -> Unit)

    @Throws(MalformedURLException::class)
    fun isNewsSaved(userId: String, url: String, arcId : String, system : String, result: (Boolean) -> Unit)

    fun countReadLaterNews(userId : String, result: (Int, String) -> Unit)
}

/*
 * Builds each preference manager and the document mapper only on first access, then returns the
 * same instance on every later access. The mapper, bookmarks manager and tag/author manager
 * receive the userAgent given at construction, while the history and station managers are built
 * without arguments.
 */
package com.nordetor.components.userpreference

import com.nordetor.components.userpreference.managers.BookmarksManager
import com.nordetor.components.userpreference.managers.BookmarksManagerImp
import com.nordetor.components.userpreference.managers.DocumentMapper
import com.nordetor.components.userpreference.managers.DocumentMapperImp
import com.nordetor.components.userpreference.managers.FavoriteStationManager
import com.nordetor.components.userpreference.managers.FavoriteStationManagerImp
import com.nordetor.components.userpreference.managers.ListeningHistoryManager
import com.nordetor.components.userpreference.managers.ListeningHistoryManagerImp
import com.nordetor.components.userpreference.managers.TagAuthorsManager
import com.nordetor.components.userpreference.managers.TagAuthorsManagerImp

/**
 * userAgent is kept only to pass to three of the lazily built members below.
 */
class RemoteUserPreferences(private val userAgent: String) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create a single
     * instance.
     */
    val historyManager: ListeningHistoryManager by lazy { ListeningHistoryManagerImp() }
    val stationManager: FavoriteStationManager by lazy { FavoriteStationManagerImp() }
    val documentMapper: DocumentMapper by lazy {  DocumentMapperImp(userAgent) }
    val bookmarksManager: BookmarksManager by lazy {  BookmarksManagerImp(userAgent) }
    val tagAuthorsManager: TagAuthorsManager by lazy {  TagAuthorsManagerImp(userAgent) }
}

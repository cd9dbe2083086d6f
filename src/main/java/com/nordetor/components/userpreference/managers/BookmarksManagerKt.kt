/*
 * Log tag used when recoverReadLaterNews logs a failed query.
 */
@file:JvmName("BookmarksManagerKt")

package com.nordetor.components.userpreference.managers

internal const val TAG = "BookmarksManagerImp"

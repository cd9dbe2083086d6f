/*
 * Room database base type exposing mediaDao, with a volatile shared instance slot that starts
 * null.
 */
package com.nordetor.serdownloadmanager.data.room

import androidx.room.RoomDatabase
import media.store.MediaDao

abstract class MediaDatabase : RoomDatabase() {
    abstract fun mediaDao(): MediaDao

    companion object {
        @Volatile
        var instance: MediaDatabase? = null
    }
}

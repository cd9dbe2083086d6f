package com.nordetor.serdownloadmanager.data.room

import androidx.room.RoomDatabase as BaseDatabase
import media.store.MediaDao

abstract class MediaDatabase : BaseDatabase() {
    abstract fun mediaDao(): MediaDao

    companion object {
        /**
         * Volatile makes an instance assigned on one thread visible to readers on others.
         */
        @Volatile
        var instance: MediaDatabase? = null
    }
}

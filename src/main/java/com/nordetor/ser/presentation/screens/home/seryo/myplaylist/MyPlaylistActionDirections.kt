/*
 * Builds the NavDirections that move the playlist screen to the audio player. The public factory
 * supplies the playListPlaying default and wraps all values in a private data class, and the
 * navigation controller then reads the action id and argument Bundle from it.
 */
package com.nordetor.ser.presentation.screens.home.seryo.myplaylist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import java.io.Serializable

/**
 * Where the playlist screen navigates: the audio player, opened on a playlist (which list, and
 * optionally which audio of it to start with).
 */
object MyPlaylistActionDirections {

    /** The audio player on [entryArg]'s list, starting at [audioId] when given. */
    @JvmStatic
    fun actionNavigationMyPlaylistToAudioPlayerFragment(
        entryArg: Parcelable,
        audioId: String?,
        fromDownloads: Boolean,
        origin: OriginEntity,
        playListPlaying: Boolean = false,
    ): NavDirections = ActionNavigationMyPlaylistToAudioPlayerFragment(entryArg, audioId, fromDownloads, origin, playListPlaying)

    /**
     * As a data class it gets equals and hashCode over all five values, so directions built from
     * the same arguments compare equal.
     */
    private data class ActionNavigationMyPlaylistToAudioPlayerFragment(
        val entryArg: Parcelable,
        val audioId: String?,
        val fromDownloads: Boolean,
        val origin: OriginEntity,
        val playListPlaying: Boolean,
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_navigation_myPlaylist_to_audioPlayerFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // entryArg is already typed Parcelable, so it skips the type test that origin needs; a
            // null audioId is stored as null.
            result.putParcelable("entryArg", entryArg)
            result.putString("audioId", audioId)
            result.putBoolean("fromDownloads", fromDownloads)
            // The test runs on OriginEntity's class. Parcelable is tried first, then Serializable,
            // which every enum passes, and any other type throws while the Bundle is built.
            if (Parcelable::class.java.isAssignableFrom(OriginEntity::class.java)) {
                result.putParcelable("origin", origin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OriginEntity::class.java)) {
                result.putSerializable("origin", origin as Serializable)
            } else {
                throw UnsupportedOperationException(OriginEntity::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("playListPlaying", playListPlaying)
            return result
        }
    }
}

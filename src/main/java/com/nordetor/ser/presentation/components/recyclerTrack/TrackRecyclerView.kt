/*
 * A RecyclerView that holds a nullable PlayerItemsAdapter reference.
 */
package com.nordetor.ser.presentation.components.recyclerTrack

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import presentation.player.PlayerItemsAdapter

class TrackRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    /**
     * Starts null, and assigning it never calls setAdapter.
     */
    var trackAdapter: PlayerItemsAdapter? = null
}

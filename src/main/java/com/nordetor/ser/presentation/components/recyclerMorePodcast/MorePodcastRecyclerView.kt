/*
 * A RecyclerView that passes program cards to a PodcastCardAdapter, which the caller must attach
 * before submitting.
 */
package com.nordetor.ser.presentation.components.recyclerMorePodcast

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.common.entities.Card
import app.player.cards.PodcastCardAdapter

class MorePodcastRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    /**
     * The hard cast throws if no adapter is attached or if it is another type.
     */
    private fun podcastAdapter() = adapter as PodcastCardAdapter

    fun submitPrograms(programs: List<Card>) {
        podcastAdapter().submitList(programs)
    }

}

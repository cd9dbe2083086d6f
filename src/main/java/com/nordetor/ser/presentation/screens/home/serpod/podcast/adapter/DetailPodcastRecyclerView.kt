package com.nordetor.ser.presentation.screens.home.serpod.podcast.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.detail.diff.MelvaTraAdapter
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment

class DetailPodcastRecyclerView(
    context: Context,
    attrs: AttributeSet,
) :
    RecyclerView(context, attrs) {

    fun updateComponents(detailComponents: List<DetailDomainEntity>, podcastFragment: MelvaTraFragment?) {
        // Submits the list only when the adapter is a MelvaTraAdapter; any other adapter, or
        // none, ignores the update.
        if (adapter is MelvaTraAdapter) (adapter as? MelvaTraAdapter)?.submitList(detailComponents)
        podcastFragment?.let { (adapter as? MelvaTraAdapter)?.podcastFragment = it }
    }
}

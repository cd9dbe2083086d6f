/*
 * Holds a RecyclerBinding2 whose recyclerPlaylistItem, cast to SerRelatedNewsRecyclerView, gets an
 * empty related-news list on creation.
 */
package app.newsdetail.adapter

import base.BaseViewHolder
import com.nordetor.ser.presentation.components.recyclerRelatedNews.SerRelatedNewsRecyclerView

import ui.binding.RecyclerBinding2

class RelatedNewsViewHolder(val binding: RecyclerBinding2) :
        BaseViewHolder(binding.root) {
    init {
        (binding.recyclerPlaylistItem as SerRelatedNewsRecyclerView).submitRelatedNews(emptyList())
    }
}

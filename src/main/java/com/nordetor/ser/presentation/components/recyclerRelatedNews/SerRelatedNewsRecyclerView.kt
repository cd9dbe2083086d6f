/*
 * A RecyclerView that installs the aliased RelatedNewsAdapter when built and passes related news
 * to it, copying the callback onto the adapter's listener.
 */
package com.nordetor.ser.presentation.components.recyclerRelatedNews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.common.entities.NewsDetailEntity
import app.newsdetail.adapter.MoreInfoListener
import news.adapter.NewsDetailAdapter as RelatedNewsAdapter

class SerRelatedNewsRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    init {
        // The view's size may change as the list changes.
        setHasFixedSize(false)
        adapter = RelatedNewsAdapter()
    }

    var onNewsDetailCallback: MoreInfoListener? = null

    /**
     * A callback assigned after this call reaches the adapter only on the next submit.
     */
    fun submitRelatedNews(news: List<NewsDetailEntity>) {
        (adapter as? RelatedNewsAdapter)?.submitList(news)
        (adapter as? RelatedNewsAdapter)?.listener = onNewsDetailCallback
    }

}

/*
 * A RecyclerView that passes news detail entries to a NewsDetailAdapter attached from outside, and
 * sets the adapter's callback property.
 */
package com.nordetor.ser.presentation.components.recyclerNewsDetail

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.common.entities.NewsDetailEntity
import app.newsdetail.adapter.MoreInfoListener
import app.newsdetail.adapter.NewsDetailAdapter

class SerNewsDetailRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    var onNewsDetailCallback: MoreInfoListener? = null

    /**
     * Both safe casts yield null until a NewsDetailAdapter is attached, so an earlier call does
     * nothing.
     */
    fun submitNewsDetails(stations: List<NewsDetailEntity>) {
        (adapter as? NewsDetailAdapter)?.submitList(stations)
        (adapter as? NewsDetailAdapter)?.callback = onNewsDetailCallback
    }

}

/*
 * A RecyclerView whose adapter is built on demand from three news fragments together with the
 * cover news list.
 */
package com.nordetor.ser.presentation.components.recyclerHomeNewsCover

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.presentation.screens.news.SerNewsAdapter
import com.nordetor.ser.presentation.screens.news.SerNewsFragment

class HomeNewsCoverRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : RecyclerView(context, attrs) {

    fun setCoverNews(
        newsFragment: SerNewsFragment,
        listenedFragment: SerNewsFragment,
        readFragment: SerNewsFragment,
        coverNews: List<*>
    ) {
        // A new adapter is created on every call, replacing the previous one and its items, so the
        // safe cast below always finds a SerNewsAdapter; only SerNewsViewEntity items are
        // submitted.
        adapter = SerNewsAdapter(newsFragment, listenedFragment, readFragment)
        (adapter as? SerNewsAdapter)?.submitList(coverNews.filterIsInstance<com.nordetor.ser.presentation.screens.news.SerNewsViewEntity>())
    }
}

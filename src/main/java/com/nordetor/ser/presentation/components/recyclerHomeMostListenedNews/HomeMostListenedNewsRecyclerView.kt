/*
 * A RecyclerView that installs its own MostListenedNewsAdapter at construction, so it has an
 * adapter as soon as it is inflated.
 */
package com.nordetor.ser.presentation.components.recyclerHomeMostListenedNews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.news.adapter.MostListenedNewsAdapter

class HomeMostListenedNewsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    init {
        adapter = MostListenedNewsAdapter()
    }
}

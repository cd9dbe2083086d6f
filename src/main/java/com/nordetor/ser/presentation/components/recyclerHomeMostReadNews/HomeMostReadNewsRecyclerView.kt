/*
 * A RecyclerView that installs its own MostReadNewsAdapter at construction, so it has an adapter
 * as soon as it is inflated.
 */
package com.nordetor.ser.presentation.components.recyclerHomeMostReadNews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.news.adapter.MostReadNewsAdapter

class HomeMostReadNewsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    init {
        adapter = MostReadNewsAdapter()
    }
}

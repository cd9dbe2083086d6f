/*
 * Shows saved news in a RecyclerView through ListAdapter, which diffs each submitted list off the
 * main thread with NewsDiffCallback and rebinds only the rows that changed. NewsViewHolder looks
 * up its three views once, and onBindViewHolder fills them from the model at the row's position.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.nordetor.ser.R

/**
 * Horizontal list of saved news in the "my content" screen: each row shows the image, the summary
 * and "author · date" (only the parts that are not blank).
 */
class NewsAdapter : ListAdapter<NewsModel, NewsAdapter.NewsViewHolder>(NewsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.my_content_news_item, parent, false)
        return NewsViewHolder(view)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val news = getItem(position) ?: return
        holder.image.load(news.urlImage)
        holder.summary.text = news.summary
        // Blank parts are dropped before joining. Author "Staff" with a blank date gives "Staff",
        // both filled give "Staff · Yesterday", and both blank leave the line empty.
        holder.byline.text = listOf(news.author, news.date).filter { it.isNotBlank() }.joinToString(" · ")
    }

    class NewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.image)!!
        val summary: TextView = view.findViewById<TextView>(R.id.title)!!
        val byline: TextView = view.findViewById<TextView>(R.id.subtitle)!!
    }

    class NewsDiffCallback : DiffUtil.ItemCallback<NewsModel>() {
        /**
         * Identity ignores author and date, so a change to either keeps the same row. The row is
         * then rebound in place once equals reports a content difference.
         */
        override fun areItemsTheSame(oldItem: NewsModel, newItem: NewsModel): Boolean = oldItem.urlImage == newItem.urlImage && oldItem.summary == newItem.summary

        override fun areContentsTheSame(oldItem: NewsModel, newItem: NewsModel): Boolean = oldItem == newItem
    }
}

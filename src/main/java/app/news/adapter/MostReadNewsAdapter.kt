package app.news.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import base.BaseViewHolder
import coil.load
import util.TextFormats
import com.nordetor.ser.common.entities.MostReadNewsEntity
import com.nordetor.ser.presentation.screens.news.SerNewsFragment
import ui.binding.MostReadItemBinding

/**
 * The most read news of the feed: photo, title, section and date of each; a tap opens the news
 * detail through the feed screen. While [fragment] is null, taps do nothing.
 */
class MostReadNewsAdapter : ListAdapter<MostReadNewsEntity, BaseViewHolder>(MostReadDiff()) {

    var fragment: SerNewsFragment? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        MostReadViewHolder(MostReadItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val news = getItem(position)
        with((holder as MostReadViewHolder).binding) {
            image.load(news.frontPhoto)
            title.text = news.titleFront
            section.text = news.section
            date.text = TextFormats.formatDate(news.date)
            root.setOnClickListener { fragment?.openNewsDetail(news.newsId) }
        }
    }

    class MostReadViewHolder(val binding: MostReadItemBinding) : BaseViewHolder(binding.root)

    /** Rows are the same news when their ids match; contents compare in full. */
    class MostReadDiff : DiffUtil.ItemCallback<MostReadNewsEntity>() {
        override fun areItemsTheSame(oldItem: MostReadNewsEntity, newItem: MostReadNewsEntity) =
            oldItem.newsId == newItem.newsId

        override fun areContentsTheSame(oldItem: MostReadNewsEntity, newItem: MostReadNewsEntity) =
            oldItem == newItem
    }
}

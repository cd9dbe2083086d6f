/*
 * Shows news details in a RecyclerView and uses NewsDetailDiffCallback to compute list updates.
 * Each row loads its image and fills its text fields. It shows a play icon when a video URL exists
 * and wires its two buttons to the current MoreInfoListener.
 */
package news.adapter

import app.detail.ViewClickListener
import app.newsdetail.adapter.MoreInfoClickListener
import app.newsdetail.adapter.MoreInfoListener
import app.newsdetail.adapter.NewsDetailDiffCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import base.BaseViewHolder
import coil.load
import com.nordetor.ser.common.entities.NewsDetailEntity
import ui.binding.NewsDetailBinding

internal class NewsDetailAdapter :
    ListAdapter<NewsDetailEntity, BaseViewHolder>(NewsDetailDiffCallback()) {

    internal var listener: MoreInfoListener? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only NewsDetailViewHolder instances.
        holder as NewsDetailViewHolder
        val detail = getItem(position)
        // The listener is read once at bind time, so a later change reaches a row only after that
        // row is rebound; a null listener is passed on as is.
        val actionListener = listener

        with(holder.binding) {
            image.load(detail.image.url)
            title.text = detail.title
            author.text = detail.author
            date.text = util.TextFormats.formatDate(detail.date)
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without a video
            // keep the same layout.
            playIcon.visibility =
                when (detail.video.url.isEmpty()) {
                    true -> View.INVISIBLE
                    else -> View.VISIBLE
                }

            moreInfoButton.setOnClickListener(MoreInfoClickListener(detail, actionListener))
            detailButton.setOnClickListener(ViewClickListener(1, actionListener, detail))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        NewsDetailViewHolder(NewsDetailBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
}

package app.ui.diff

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.newsdetail.adapter.MoreInfoListener
import base.BaseViewHolder
import com.nordetor.ser.common.entities.MoreInfoEntity
import ui.binding.TitleBinding

/**
 * The more-information links under a news: one title row each. A link with a news id opens that
 * news; one without opens its url.
 */
class MoreInformationAdapter :
    ListAdapter<MoreInfoEntity, MoreInformationAdapter.MoreInfoViewHolder>(MoreInfoDiffCallback()) {

    /** Read at click time, so a listener set after binding still gets the clicks. */
    var listener: MoreInfoListener? = null

    class MoreInfoViewHolder(val binding: TitleBinding) : BaseViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MoreInfoViewHolder(TitleBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: MoreInfoViewHolder, position: Int) {
        val entry = getItem(position)
        holder.binding.tvTitle.text = entry.title
        holder.binding.root.setOnClickListener {
            if (entry.newsId.isNotEmpty()) {
                listener?.onMoreInfoClicked(entry)
            } else {
                listener?.onSpecialContentClicked(entry.url)
            }
        }
    }
}

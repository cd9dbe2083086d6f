/*
 * Binds the presenters section of a detail screen. When the presenter list is empty, the group,
 * content view and title are hidden; otherwise they are shown and the list is given to a fresh
 * PresenterAdapter.
 */
package app.detail.audio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.nordetor.ser.domain.entities.DetailDomainEntity
import ui.binding.RecyclerBinding

class PresentersViewHolder(private val binding: RecyclerBinding): BaseViewHolder(binding.rootLayout)  {

    fun bind(presenters: DetailDomainEntity.PresenterDomainEntity) {
        if (presenters.listPresenters.isEmpty()) {
            binding.contentGroup.visibility = View.GONE
            binding.contentView.visibility = View.GONE
            binding.titleText.visibility = View.GONE
        } else {
            // Visibility is set in both branches because a recycled holder may arrive hidden from
            // an earlier empty list.
            binding.contentGroup.visibility = View.VISIBLE
            binding.contentView.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            (binding.contentGroup as RecyclerView).adapter = PresenterAdapter()
            ((binding.contentGroup as RecyclerView).adapter as? PresenterAdapter)?.submitList(presenters.listPresenters)
        }
    }

}

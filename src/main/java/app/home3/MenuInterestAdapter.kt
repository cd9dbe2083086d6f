/*
 * Lists menu interests as single-line titles, and a tap hands the tapped entity to
 * HomeActivity.openMenuInterests.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.nordetor.ser.common.entities.MenuInterestEntity
import com.nordetor.ser.presentation.screens.home.HomeActivity
import ui.binding.SingleTextBinding

class MenuInterestAdapter() : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Both lateinit fields must be set before the adapter is attached or bound; otherwise
     * getItemCount or a click throws UninitializedPropertyAccessException.
     */
    lateinit var menuInterests: List<MenuInterestEntity>
    lateinit var activity: HomeActivity

    override fun getItemCount(): Int {
        return menuInterests.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only this holder type, whatever the
        // viewType.
        val viewHolder = (holder as MenuInterestViewHolder)
        val menuInterestEntity = menuInterests[position]

        viewHolder.binding.tvTitle.text = menuInterestEntity.name

        viewHolder.itemView.setOnClickListener {
            activity.openMenuInterests(menuInterestEntity)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent)
        val viewHolder = MenuInterestViewHolder(binding)
        return viewHolder
    }

    inner class MenuInterestViewHolder(val binding: SingleTextBinding) : BaseViewHolder(binding.root)
}

/*
 * Lists radio stations as single-line titles. A tap sends a PlayStationAction for that station to
 * HomeActivity.onScreenTransition, so the playing is left to the activity rather than done by the
 * adapter.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.nordetor.ser.presentation.screens.home.HomeAction
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import ui.binding.SingleTextBinding

class RadioStationAdapter() : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Both lateinit fields must be set before the adapter is attached; otherwise the first
     * getItemCount or click throws UninitializedPropertyAccessException.
     */
    lateinit var radioStations: List<RadioStationEntity>
    lateinit var activity: HomeActivity

    override fun getItemCount(): Int {
        return radioStations.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Only RadioStationViewHolder is ever created by onCreateViewHolder, so this cast holds
        // for every position.
        val viewHolder = (holder as RadioStationViewHolder)
        val radioStationEntity = radioStations[position]

        viewHolder.binding.tvTitle.text = radioStationEntity.name

        viewHolder.itemView.setOnClickListener {
            activity.onScreenTransition(HomeAction.PlayStationAction(radioStationEntity))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent)
        val viewHolder = RadioStationViewHolder(binding)
        return viewHolder
    }

    inner class RadioStationViewHolder(val binding: SingleTextBinding) : BaseViewHolder(binding.root)
}

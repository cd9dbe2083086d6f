package calrerio.tellsyou

import app.galnovia.CalreRioViewHolder
import com.nordetor.ser.presentation.components.recyclerSerTellsYouTab.SerTellsYouTabRecyclerView
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.AdCardBinding as AdCardItemBinding

/**
 * Clase para vincular los datos de los tabs del SerTellsYou en su tarjeta
 *
 * @constructor
 *
 * @param binding View Binding
 * @param callback View que sirve para comunicar acciones de las interacciones en la View
 */
class TellsYouTabBinder(
    val binding: AdCardItemBinding,
    private val callback: CalreRioRecyclerView
) : CalreRioViewHolder<CalreRioRecyclerModel.SerTellsYou.Tab>(binding.root) {

    /**
     * Only Tab models may reach this holder. Any other model throws ClassCastException here.
     */
    override fun bind(data: CalreRioRecyclerModel, pos: Int, robasAdded: ArrayList<Any>) {
        data as CalreRioRecyclerModel.SerTellsYou.Tab
        with(binding){
            (recyclerView as SerTellsYouTabRecyclerView).updateTabs(data.sTyTabs, callback)
        }
    }
}

package calrerio.tellsyou

import base.BaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.news.sections.NewsSectionClickListener
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity
import ui.binding.TwoViewBinding

/**
 * Clase que extiende de [RecyclerView.Adapter] que se utiliza para mostrar las diferentes tarjetas de los Tabs del componente SerTellsYouTab
 *
 * @property recyclerView Recycler [CalreRioRecyclerView] donde está contenido el RecyclerView correspondiente al componente SerTellsYou
 * @property items Tabs a mostrar en el componente
 */

class TellsYouTabAdapter: RecyclerView.Adapter<BaseViewHolder>(){
    var recyclerView: CalreRioRecyclerView? = null
    var items: List<SerTellYouTabEntity> = emptyList()

    override fun getItemCount() = items.size

    /**
     * Holders always come from onCreateViewHolder, so the cast holds. pos must be within items.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, pos: Int) {
        with(holder as TellsYouTabViewHolder){
            val tab = items[pos]
            val target = this@TellsYouTabAdapter.recyclerView

            val isSelected = tab.isSelected
            val background:Int
            val colorText:Int
            if (isSelected) {
                background = 2131100745
                colorText = 2131100746
            } else {
                background = 2131100747
                colorText = 2131100748
            }
            binding.firstView.setBackgroundResource(background)
            (binding.secondView as TextView).setTextColor(ResourcesCompat.getColor(itemView.context.resources, colorText, null))
            (binding.secondView as TextView).text = tab.name
            // A new listener is set on each bind so it carries the current tab and position.
            // target stays null until recyclerView is assigned.
            binding.firstView.setOnClickListener(NewsSectionClickListener(tab, pos, 4, target))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseViewHolder = with(parent){
        // Infla el layout del tab y enlaza su TextView
        val view = LayoutInflater.from(context).inflate(2131558894, parent, false)
        // The inflated root must be a ConstraintLayout, or this cast throws.
        val layout = view as ConstraintLayout
        // Fails early, naming the resource, when the layout lacks the tab-name TextView.
        val tabName = ViewBindings.findChildViewById<TextView>(view, 2131363671)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363671))
        // The root is passed as both root and first view, so the background and the click apply to
        // the whole tab.
        TellsYouTabViewHolder(TwoViewBinding(layout, layout, tabName, 3))
    }
}

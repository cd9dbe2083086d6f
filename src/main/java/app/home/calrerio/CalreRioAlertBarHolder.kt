/*
 * Binds one alert-bar row of the home list. It copies the alert's title, description and type text
 * into the row's views, tints the type label from a short color code, and makes the whole
 * container clickable. When the content is marked first, the container's margins are cleared to
 * zero before the texts are set.
 */
package app.home.calrerio

import android.graphics.Color
import android.view.ViewGroup
import app.detail.audio.ActionClickListener
import app.galnovia.CalreRioViewHolder
import com.nordetor.ser.common.entities.CoverAlertBarEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.CalreRioAlertBarBinding
import utils.toDp

class CalreRioAlertBarHolder(val binding: CalreRioAlertBarBinding, val callback: CalreRioRecyclerView) :
    CalreRioViewHolder<CalreRioRecyclerModel.AlertBar.Content>(binding.root) {
    override fun bind(model: CalreRioRecyclerModel, position: Int, robasAdded: ArrayList<Any>) {
        // The cast throws ClassCastException if this holder is given any other model; content
        // itself may be null, and each later read uses a safe call.
        val content = (model as CalreRioRecyclerModel.AlertBar.Content)
            .content
        if(content?.isFirst == true) {
            val containerParams = binding.container.layoutParams as ViewGroup.MarginLayoutParams
            val left = 0.toDp()
            val top = 0.toDp()
            val right = 0.toDp()
            val bottom = 0.toDp()
            // Margins change only when isFirst is true. New layout params take effect only after
            // the requestLayout call below.
            containerParams.setMargins(
                left,
                top,
                right,
                bottom
            )
            (binding.container)
                .requestLayout()
        }

        binding.title.text =
            content?.title
        binding.description.text =
            content?.description

        val alertType =
            content?.alertType
        binding.alertType.text = alertType

        // Only the codes c1, c2 and c3 give a color. Any other code yields an empty string, so the
        // label keeps the background it already had.
        if (content?.color != null) {
            val color = when (content.color) {
                "c1" -> "#FFD400"
                "c2" -> "#BF0000"
                "c3" -> "#D42323"
                else -> ""
            }
            if (color.isNotEmpty()) {
                binding.alertType.setBackgroundColor(Color.parseColor(color))
            }
        }

        // A null content is replaced with a default CoverAlertBarEntity, so the listener always
        // receives a non-null entity.
        binding.container.setOnClickListener(
            ActionClickListener(
                14,
                this,
                content ?: CoverAlertBarEntity()
            )
        )
    }
}

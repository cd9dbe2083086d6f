/*
 * Binds an alternative live programme card. Its play button is sized and wired to the shared
 * callback once per holder. Each bind then sets the button's current item, the programme and
 * presenter text, the schedule image requested through Coil, and a label whose visibility depends
 * on the emission type and the video fields.
 */
package app.galnovia

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.image.ImageTargets
import app.ui.handlers.SwitchClickListener
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.LiveAlternativeBinding
import coil.Coil
import coil.request.ImageRequest

class LiveAlternativeViewHolder(
    val binding: LiveAlternativeBinding,
    val clickCallback: CalreRioRecyclerView
) : CalreRioViewHolder<CalreRioRecyclerModel.Live.Alternative>(binding.root) {

    init {
        (binding.buttonPlay as ButtonPlay).let {
            it.setSize(56, 56, 2131099715)
            it.setClickCallback(clickCallback)
        }
    }

    override fun bind(viewModel: CalreRioRecyclerModel, position: Int, robasAdded: ArrayList<Any>) {
        // Callers must pass a Live.Alternative model, or this cast throws ClassCastException.
        val live = (viewModel as CalreRioRecyclerModel.Live.Alternative).live
        (binding.buttonPlay as ButtonPlay).setCurrentItem(live)
        binding.programNameView.text = live.programName
        binding.presenterView.text = live.presenterName

        val imageView = binding.imageView
        val programScheduleImage = live.programScheduleImage
        val imageLoader = Coil.imageLoader(imageView.context)
        val requestBuilder = ImageRequest.Builder(imageView.context)
        requestBuilder.data(programScheduleImage)
        ImageTargets.enqueueInto(requestBuilder, imageView, imageLoader)

        // Set on every bind, so recycled holders keep the same raised z order.
        itemView.translationZ = 16f

        val labelView: View = binding.labelView as AppCompatTextView
        // For an alternativa emission, matched case-insensitively, the label shows only when
        // videoUrl is non-empty and both video times are non-null and non-empty. Example:
        // alternativa with an empty endTimeVideo gives GONE. Any other emission type always shows
        // the label.
        labelView.visibility = when(live.emissionType.equals("alternativa", ignoreCase = true)) {
            true -> when (live.videoUrl.isNotEmpty() && !live.startTimeVideo.isNullOrEmpty() && !live.endTimeVideo.isNullOrEmpty()) {
                true -> View.VISIBLE
                else -> View.GONE
            }
            false -> View.VISIBLE
        }

        // A new listener is attached on each bind, so it always carries the model currently bound.
        labelView.setOnClickListener(SwitchClickListener(12, this, viewModel))
    }
}

package app.calrerio.ads

import app.ads.AdLoader
import ui.binding.AdCardBinding
import app.galnovia.CalreRioViewHolder
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel

class CalreRioAdViewHolder(
    private val binding: AdCardBinding
) : CalreRioViewHolder<CalreRioRecyclerModel.Ad.Content>(binding.root) {

    private val adLoader: AdLoader = AdLoader()
    private var itemAdPosition: Int = 0


    override fun bind(
        viewModel: CalreRioRecyclerModel,
        adPosition: Int,
        robasAdded: ArrayList<Any>
    ) {

        with((viewModel as CalreRioRecyclerModel.Ad.Content).advertisment) {
            // A position already in robasAdded leaves the view untouched when the view already
            // shows it (the view's tag); a holder recycled from another ad position loads it.
            if (!robasAdded.contains(adPosition) || binding.adView?.tag != adPosition) {
                // The digits in the ad type give its 1-based position
                itemAdPosition = (type.filter { it.isDigit() }.toIntOrNull() ?: 1) - 1
                // Digits 3 give index 2, and no digits give 0; an index already in robasAdded
                // clears the view instead.
                if (!robasAdded.contains(itemAdPosition)) {

                    // Sizes are used in the order ads were added; with 3 sizes and 3 recorded, the
                    // first is reused.
                    // A recorded position keeps its own.
                    val sizeIndex = robasAdded.indexOf(adPosition).takeIf { it >= 0 } ?: robasAdded.size
                    val adSize = if (sizeIndex < size.size) {
                        size[sizeIndex]
                    } else {
                        size.firstOrNull()
                    }

                    // An empty size list loads nothing.
                    adSize?.let {
                        adLoader.load(
                            context = itemView.context,
                            adView = binding.adView!!,
                            adWidth = it.width,
                            adHeight = it.height,
                            android = android,
                            adPos = itemAdPosition,
                            pbskey = pbskey,
                            adType = type
                        )
                        binding.adView?.tag = adPosition
                    }
                } else {
                    binding.adView?.removeAllViews()
                }

            }
        }
    }
}

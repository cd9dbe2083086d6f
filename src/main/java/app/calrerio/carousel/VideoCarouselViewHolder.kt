/*
 * Holds one card's binding and its adapter's expanded flag, rooted at the binding's
 * ConstraintLayout.
 */
package app.calrerio.carousel

import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.CarouselItemBinding
import base.BaseViewHolder

class VideoCarouselViewHolder(
    val binding: CarouselItemBinding,
    val expanded: Boolean
) : BaseViewHolder(binding.root as ConstraintLayout)

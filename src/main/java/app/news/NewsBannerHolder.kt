/*
 * Holds an ad card binding; the cast requires its root view to be a ConstraintLayout.
 */
package app.news

import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseViewHolder
import ui.binding.AdCardBinding

class NewsBannerHolder(
    val binding: AdCardBinding
) : BaseViewHolder(binding.rootView as ConstraintLayout)

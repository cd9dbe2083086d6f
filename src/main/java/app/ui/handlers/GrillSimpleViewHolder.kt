/*
 * Binds one schedule entry to a simple row, shading the card when it is the playing entry and
 * sending its taps to an optional GrillViewPagerFragment.
 */
package app.ui.handlers

import android.view.View
import androidx.core.content.ContextCompat
import base.BaseViewHolder
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.serdata.entities.GrillDomainEntity
import ui.binding.GrillDirectBinding

class GrillSimpleViewHolder(private val binding: GrillDirectBinding) : BaseViewHolder(binding.root) {

    fun bind(
        grill: GrillDomainEntity,
        listener: GrillViewPagerFragment?,
        isPlaying: Boolean
    ) {
        with(binding) {
            feeling.text = grill.presenter
            description.text = grill.description
            hour2.text = grill.hour

            // listen is hidden first and shown again only when the entry is not playing, so a
            // recycled row never keeps the previous state.
            listen.visibility = View.INVISIBLE

            if(isPlaying) {
                card.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.grey3
                    )
                )
                // When playing, listen gets a white background but stays invisible.
                listen.setBackgroundColor(itemView.resources.getColor(android.R.color.white))
            } else {
                card.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white
                    )
                )
                listen.visibility = View.VISIBLE
            }

            // The series button opens the row's contextual dialog, like the action image of the
            // other rows.
            seriesButton.setOnClickListener {
                listener?.showContextualDialog(grill)
            }

            play.setOnClickListener {
                // With a null listener, both taps do nothing.
                listener?.refreshPlayingState(grill)
            }
        }
    }
}

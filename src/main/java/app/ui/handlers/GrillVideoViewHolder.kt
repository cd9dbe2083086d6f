/*
 * Binds one schedule entry to a paged row whose recording is a video. It follows the same status
 * layout as GrillPlaybackViewHolder but registers no player observer. A finished entry with a
 * non-empty urlVideo gets a download button that hands that URL to an ACTION_VIEW intent;
 * otherwise the audio row shows the hour. downloadCard queues the entry through
 * GrillViewPagerFragment whatever its status.
 */
package app.ui.handlers

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import base.BaseViewHolder
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.serdata.entities.GrillDomainEntity
import ui.binding.GrillAlternativeFinishedBinding

class GrillVideoViewHolder(private val binding: GrillAlternativeFinishedBinding) : BaseViewHolder(binding.root) {

    @Suppress("SameParameterValue")
    fun bind(
        grill: GrillDomainEntity,
        position: Int,
        lastItem: Boolean,
        listener: GrillViewPagerFragment,
        isPlaying: Boolean
    ) {
        with(binding) {
            next.visibility = View.VISIBLE
            previous.visibility = View.VISIBLE
            // Resetting both arrows before hiding one keeps a recycled row from carrying a hidden
            // arrow. lastItem takes priority over position DEFAULT_VALUE, so a single item loses
            // only next.
            if (lastItem) next.visibility = View.INVISIBLE else if (position == DEFAULT_VALUE) previous.visibility = View.INVISIBLE
            // All optional sections start hidden, and each status branch shows the ones it needs.
            downloadContainer.visibility = View.GONE
            audio.visibility = View.GONE
            play.visibility = View.GONE
            pending.visibility = View.GONE
            descriptionFeeling.visibility = View.INVISIBLE

            // Any other status leaves the reset layout, with only presenter, hour2 and
            // downloadCard filled below.
            when (grill.status) {
                "direct" -> {
                    // Playing gives grey3 with descriptionFeeling hidden; not playing gives white
                    // and shows it.
                    if (isPlaying) {
                        itemView.rootView.setBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.grey3
                            )
                        )
                    } else {
                        itemView.rootView.setBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.white
                            )
                        )
                        descriptionFeeling.visibility = View.VISIBLE
                    }
                    play.visibility = View.VISIBLE
                    binding.hour.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.brown3))
                    listen.visibility = View.VISIBLE
                    description.text = grill.description
                    liveHour.text = grill.hour
                    if (lastItem) next.visibility = View.INVISIBLE else if (position == DEFAULT_VALUE) previous.visibility = View.INVISIBLE
                    play.setOnClickListener {
                    }
                }
                "pending" -> {
                    binding.pending.visibility = View.VISIBLE
                    itemView.rootView.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.white
                        )
                    )
                    hour.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.grey2))
                    binding.description.text = grill.description
                    if (lastItem) next.visibility = View.INVISIBLE else if (position == DEFAULT_VALUE) previous.visibility = View.INVISIBLE
                    // INVISIBLE keeps listen's space in the layout.
                    listen.visibility = View.INVISIBLE
                }
                "finished" -> {
                    itemView.rootView.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.grey3
                        )
                    )
                    description.text = grill.description
                    // A null or empty urlVideo falls to the audio row; a non-empty one shows the
                    // download button with a white hour on grey_dark.
                    if (!grill.urlVideo.isNullOrEmpty()) {
                        download.visibility = View.VISIBLE
                        downloadContainer.visibility = View.VISIBLE
                        binding.hour.text = grill.hour
                        binding.hour.setTextColor(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.white
                                )
                            )
                        )
                        binding.hour.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(itemView.context, R.color.grey_dark)
                        )
                        download.setOnClickListener {
                            // Uri.parse does not validate the string, and startActivity throws
                            // ActivityNotFoundException when no installed app handles the view
                            // intent.
                            itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(grill.urlVideo)))
                        }
                    } else {
                        audio.visibility = View.VISIBLE
                        audioHour.text = grill.hour
                    }
                }
            }

            presenter.text = grill.presenter
            hour2.text = grill.hour
            // Set for every status, so this card queues the entry through updatePlayerQueue
            // whatever its state.
            downloadCard.setOnClickListener {
                listener.updatePlayerQueue(grill)
            }
        }
    }

    companion object {
        /**
         * The position of the first page, where the previous arrow is hidden.
         */
        const val DEFAULT_VALUE = 0
    }
}

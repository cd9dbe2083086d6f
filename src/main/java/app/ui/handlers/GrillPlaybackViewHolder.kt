/*
 * Binds one schedule entry to a paged row whose layout depends on its status (direct, pending or
 * finished) and sends its taps to GrillViewPagerFragment. bind first resets the arrows and
 * optional sections, then shows what the status needs and colours the background of
 * itemView.rootView. For a finished entry with audios, it observes playerStateLD and marks the
 * pause control selected while the emitted state equals this entry. That observer is kept in
 * stateObserver and removed at the start of the next bind, so a recycled holder stops reacting to
 * the entry it showed before.
 */
package app.ui.handlers

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import base.BaseViewHolder
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.serdata.entities.GrillDomainEntity
import ui.binding.GrillAlternativeBinding

class GrillPlaybackViewHolder(
    private val binding: GrillAlternativeBinding,
    private val playerStateLD: LiveData<*>
) : BaseViewHolder(binding.root) {

    /**
     * Holds an observer only while the bound entry is finished and has audios; null otherwise.
     */
    private var stateObserver: Observer<Any?>? = null

    @Suppress("SameParameterValue")
    fun bind(
        grill: GrillDomainEntity,
        position: Int,
        lastItem: Boolean,
        listener: GrillViewPagerFragment,
        isPlaying: Boolean
    ) {
        // Without this removal, a recycled holder would keep one observer per earlier bind, each
        // setting the selection for an entry it no longer shows.
        stateObserver?.let { playerStateLD.removeObserver(it) }
        stateObserver = null
        with(binding) {
            // Hides the forward arrow on the last page and the back arrow on the first. An item
            // that is both last and at position 0 only loses next. Both arrows are made visible
            // first, so a recycled holder does not keep an arrow hidden for an earlier item.
            next.visibility = View.VISIBLE
            previous.visibility = View.VISIBLE
            if (lastItem) next.visibility = View.INVISIBLE else if (position == 0) previous.visibility = View.INVISIBLE
            // Every optional section is hidden here and each status branch shows its own, so none
            // carries over from a previous item.
            downloadContainer.visibility = View.GONE
            audio.visibility = View.GONE
            play.visibility = View.GONE
            pending.visibility = View.GONE
            descriptionFeeling.visibility = View.INVISIBLE
        }

        // A status other than these three keeps only the reset layout, plus the presenter, hour2
        // and downloadCard set below.
        when (grill.status) {
            "direct" -> {
                // A playing direct entry gets grey3 and keeps descriptionFeeling hidden; otherwise
                // the background is white and descriptionFeeling is shown.
                if(isPlaying) {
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
                    binding.descriptionFeeling.visibility = View.VISIBLE
                }
                binding.play.visibility = View.VISIBLE
                binding.hour.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.brown3))
                binding.listen.visibility = View.VISIBLE
                binding.description.text = grill.description
                binding.liveHour.text = grill.hour
                if (lastItem) binding.next.visibility = View.INVISIBLE else if (position == 0) binding.previous.visibility = View.INVISIBLE
                binding.play.setOnClickListener {
                    listener.refreshPlayingState(grill)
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
                binding.hour.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.grey2))
                binding.description.text = grill.description
                if (lastItem) binding.next.visibility = View.INVISIBLE else if (position == 0) binding.previous.visibility = View.INVISIBLE
                // INVISIBLE keeps the listen view's space in the layout, unlike GONE.
                binding.listen.visibility = View.INVISIBLE
            }
            "finished" -> {
                itemView.rootView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.grey3
                    )
                )
                binding.description.text = grill.description
                // With audios, the download container shows the hour in white on grey_dark;
                // without them, the plain audio row shows the hour instead.
                if (grill.audios.isNotEmpty()) {
                    binding.downloadContainer.visibility = View.VISIBLE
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
                    binding.downloadFinishedCard.setOnClickListener {
                        listener.updatePlayerQueue(grill)
                    }
                    // Selected while this grill plays (see the observer below); a tap pauses the player.
                    binding.downloadFinishedClick.setOnClickListener {
                        listener.observeLoading()
                    }

                    (itemView.context as LifecycleOwner).let {
                        // The cast above requires the context to be a LifecycleOwner, and LiveData
                        // drops this observer itself when that owner is destroyed. The state is
                        // compared with equals, so any state equal to this grill selects the
                        // control.
                        val observer = Observer<Any?> { state ->
                            binding.downloadFinishedClick.isSelected = state == grill
                        }
                        stateObserver = observer
                        // If playerStateLD already holds a value, it is delivered once the owner
                        // is at least started, so the selection matches the current state right
                        // away.
                        playerStateLD.observe(it, observer)
                    }
                } else {
                    binding.audio.visibility = View.VISIBLE
                    binding.audioHour.text = grill.hour
                }
            }
        }

        // Presenter and hour2 are filled for every status.
        binding.presenter.text = grill.presenter
        binding.hour2.text = grill.hour

        // Set for every status, so downloadCard always queues the schedule's audios from this grill.
        binding.downloadCard.setOnClickListener {
            listener.updatePlayerQueue(grill)
        }
    }
}

/*
 * Binds a list of audio card values into cards. Each bind fills the texts, loads the still image
 * through Coil, restores a seek position, sets the playlist icon and wires taps to the host list
 * held in recyclerView. The seek position is read from CoverAudioViewHolder.playerPositions, which
 * PlayerPositionObserver fills while audio plays, so it survives scrolling; the card's saved user
 * position is used only as a fallback. LiveData observers for play state and position are
 * registered per holder, and their removal lambdas are kept in observerRemovers so the next bind
 * of the same holder drops them first.
 */
package app.calrerio.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import app.callbacks2.LambdaCallback
import app.detail.ViewClickListener
import app.news.sections.NewsSectionClickListener
import util.TimeFormatter
import app.ui.handlers.ClickHandler2
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import coil.Coil
import coil.request.ImageRequest
import com.nordetor.ser.R
import com.nordetor.ser.presentation.entities.CoverAudioCardVO
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.serdata.entities.live.LiveDataEntity
import ui.binding.CoverAudioCardBinding

class CoverAudioAdapter() : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder; assigning a new list does not refresh the view by
     * itself, so the owner must notify the adapter afterwards.
     */
    var items: List<CoverAudioCardVO> = emptyList()
    /**
     * Host list that receives card events; the lambdas set in onBindViewHolder skip their calls
     * while it is null.
     */
    var recyclerView: CalreRioRecyclerView? = null

    /**
     * For each holder, the functions that unregister the observers added on its latest bind; the
     * entry is replaced whenever that holder is bound with a LifecycleOwner context.
     */
    private val observerRemovers = HashMap<BaseViewHolder, List<() -> Unit>>()

    /**
     * Returns a lambda that removes exactly this observer instance, so other observers of the same
     * LiveData are left attached.
     */
    private fun <T> observeUntilRebind(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>): () -> Unit {
        liveData.observe(owner, observer)
        return { liveData.removeObserver(observer) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.cover_audio_card, parent, false)
        return CoverAudioViewHolder(CoverAudioCardBinding.bind(view))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CoverAudioViewHolder.
        val cardHolder = holder as CoverAudioViewHolder
        val item = items[position]

        // Local copy captured by the listeners below, so a later change to the property reaches
        // them only after the next bind.
        val recyclerView = recyclerView

        val binding = cardHolder.binding

        // Heading
        binding.programName.text = item.card.programName

        // Bulletin
        val bulletinName = item.card.name
        binding.title.text = bulletinName

        // Image
        val image = binding.image

        // Image URL
        val url = item.card.stillImage

        val loader = Coil.imageLoader(image.context)
        val request = ImageRequest.Builder(image.context)
            .data(url)
            .target(image)
            .build()
        // The request runs asynchronously; the image view is filled when loading finishes,
        // possibly after this method returns.
        loader.enqueue(request)

        // Reset on every bind so a recycled view never keeps the animation visible.
        cardHolder.binding.animation.visibility = View.GONE

        // Last known player position, falling back to the user's saved position
        val cardId = item.card.cardId
        // A card with no recorded position starts at 0 here.
        var playerPosition = CoverAudioViewHolder.playerPositions[cardId] ?: 0L
        // Example: no map entry, card not playing, saved position 30000 gives 30000; if the card
        // is playing, or the map already holds 12000, the saved value is ignored.
        if (!item.card.isPlaying && item.card.userPreferencePlayerPosition > 0L && playerPosition == 0L) {
            playerPosition = item.card.userPreferencePlayerPosition
        }

        // Seek bar
        binding.seekBar.max = item.card.audioLength
        // Progress uses the same unit as audioLength, which is the bar's maximum.
        binding.seekBar.progress = playerPosition.toInt()
        // The bar cannot be dragged; its progress changes only from code, here and in
        // PlayerPositionObserver.
        binding.seekBar.isEnabled = false

        // If we have a player position, display it
        if (playerPosition > 0) {
            binding.seekBar.visibility = View.VISIBLE
            // With a position, the text shows elapsed time; otherwise it shows the full length.
            binding.durationText.text = TimeFormatter.formatTime(playerPosition)
        } // Never show seek bar and reset duration if player position is 0

        else {
            binding.seekBar.visibility = View.GONE
            binding.durationText.text =
                TimeFormatter.formatTime(item.card.audioLength.toLong())
        }

        // Playlist
        if (item.card.isInPlaylist) {
            // The icon mirrors isInPlaylist; PlaylistToggleListener later flips both together.
            binding.playlistButton.setImageResource(R.drawable.ic_check_audio_card)
        } else {
            binding.playlistButton.setImageResource(R.drawable.ic_add_list_white)
        }

        // Events
        binding.title.setOnClickListener {
            // A title tap always asks the host to play, tagged with this source string.
            recyclerView?.onAudioCardPlay(item.card, position, "audio_day_title")
        }
        binding.image.setOnClickListener(
            NewsSectionClickListener(recyclerView, position, 3, item)
        )
        binding.programName.setOnClickListener(
            ViewClickListener(6, recyclerView, item)
        )
        binding.actionButton.setOnClickListener(
            ClickHandler2(12, recyclerView, item)
        )

        // Add Audio card to / remove from playlist
        binding.playlistButton.setOnClickListener(PlaylistToggleListener(item, recyclerView, binding))

        // Play button
        val playButton = binding.buttonPlay

        // Prepare/set the ButtonPlay style
        val userVO = LiveDataEntity(
            emissionType = "normal",
            programScheduleId = item.card.cardId
        )
        playButton.setCurrentItem(userVO)
        playButton.configure(48, 48, R.color.colorPrimary)

        // Play shows while the card's audio plays, so a tap stops it; otherwise the tap plays it.
        playButton.setOnClickListener {
            if (playButton.getState() == ButtonPlay.State.Play) recyclerView?.onAudioCardPlayed(item.card)
            else recyclerView?.onAudioCardPlay(item.card, position, "audio_day_play")
        }

        // Observers are registered only when the view's context is itself a LifecycleOwner.
        // Otherwise the play button and seek bar never react to item state.
        // Observers from this holder's previous bind are removed first.
        observerRemovers.remove(holder)?.forEach { it() }
        holder.itemView.context?.let { context ->
            if (context is LifecycleOwner) {
                // Play button update
                val removeState = observeUntilRebind(item.state, context, Observer(LambdaCallback(playButton, 10)))

                // Seek bar update
                val removePosition = observeUntilRebind(item.playerPositionState, context, Observer(PlayerPositionObserver(playButton, cardHolder, item)))
                // With no LifecycleOwner context nothing is stored, so the next bind of this
                // holder finds no removers to run.
                observerRemovers[holder] = listOf(removeState, removePosition)
            }
        }
    }
}

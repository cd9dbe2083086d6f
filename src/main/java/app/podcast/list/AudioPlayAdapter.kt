/*
 * Binds audio models to rows that show cover art, a title, a program name, a play button and an
 * options button. onCreateViewHolder finds each row's child views and throws if any is missing.
 * onBindViewHolder fills the row, wires its clicks and links the play button to the model's player
 * state. The removal of each holder's observer is kept in stateUnbinders, so every rebind drops
 * the old subscription before it adds a new one.
 */
package app.podcast.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.binding.AudioItemBinding
import app.detail.ViewClickListener
import app.detail.audio.ProgramItemClickListener
import app.mycontent.handlers.MyContentLazyFactories as PauseAudioAction
import app.mycontent.handlers.AudioOptionsListener
import app.mycontent.handlers.PlayAudioListener
import coil.load
import com.nordetor.ser.R
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity

class AudioPlayAdapter(
    val playListener: PlayAudioListener,
    val pauseAudio: PauseAudioAction,
    val optionsListener: AudioOptionsListener
) : ListAdapter<AudioModel, AudioPlayAdapter.AudioViewHolder>(PodcastDiffCallback()) {
    /**
     * Maps each holder to a lambda that removes the observer from its last bind; it is keyed by
     * holder because a recycled holder is rebound to other models.
     */
    private val stateUnbinders = HashMap<AudioViewHolder, () -> Unit>()

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        // A null item leaves the row as it was, with its old texts, listeners and observer.
        getItem(position)?.let { model ->
            with(holder.binding) {
                val imageUrl = model.audio.audioImage
                (imageView as AppCompatImageView).load(imageUrl)

                titleText.text = model.audio.audioName
                programText.text = model.audio.programName

                val onClick = ProgramItemClickListener(this, this@AudioPlayAdapter, model, 1)
                playButton.apply {
                    setOnClickListener(onClick)
                    // The audio id is passed as programId (-1 when it is not a number) with
                    // emission type "normal" to identify this row's item.
                    setCurrentItem(LiveDataEntity(emissionType = "normal", programId = model.audio.audioId.toIntOrNull() ?: -1))
                }

                optionsButton.setOnClickListener(ViewClickListener(2, this@AudioPlayAdapter, model))
                // Detaching first keeps a recycled row from following two models; without it,
                // state changes of the old model would still redraw this row's play button.
                stateUnbinders.remove(holder)?.invoke()
                (holder.itemView.context as? LifecycleOwner)?.let { owner ->
                    val stateObserver = Observer<SERStateEntity> { playButton.updateState(it) }
                    // The subscription follows the owner's lifecycle and is made only when the
                    // row's context is a LifecycleOwner; otherwise the button gets no state
                    // updates and nothing is stored for the holder.
                    model.playerState.observe(owner, stateObserver)
                    stateUnbinders[holder] = { model.playerState.removeObserver(stateObserver) }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AudioViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558767, parent, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131362034
        // Lookups run in a fixed order (play button, options button, image, program text, title),
        // and missingId is set before each one, so the exception names the first view that is
        // absent.
        val playButton = ViewBindings.findChildViewById<ButtonPlay>(view, 2131362034)
        if (playButton != null) {
            missingId = 2131362584
            val optionsButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, 2131362584)
            if (optionsButton != null) {
                missingId = 2131362644
                val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362644)
                if (imageView != null) {
                    missingId = 2131363516
                    val programText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363516)
                    if (programText != null) {
                        missingId = 2131363517
                        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363517)
                        if (titleText != null) {
                            // The root must be a ConstraintLayout; any other root type makes this
                            // cast throw.
                            val layout = view as ConstraintLayout
                            val binding = AudioItemBinding(layout, playButton, optionsButton, imageView, programText, titleText)
                            return AudioViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then holds that view's id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class AudioViewHolder(val binding: AudioItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once per holder at creation rather than on each bind, since it doesn't depend on
            // the model.
            binding.playButton.setSize(40, 40, R.color.colorGrey4)
        }
    }
}

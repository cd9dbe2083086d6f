/*
 * Adapter for the nested audio list. Each row gets its image, titles, duration or saved progress,
 * and click handlers. Each row also gets two LiveData subscriptions: one drives the play button
 * state and one drives the seek bar. Items, titles and the outer recycler are set from outside
 * before notifyDataSetChanged, but the titles reach a row only when its holder is created.
 * Observers are tracked per holder in boundObservers and detached on rebind or recycling, so a
 * reused row never reacts to another item's LiveData.
 */
package zalvotra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.nordetor.ser.common.entities.ZalvoTraEntity
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.serdata.entities.live.LiveDataEntity
import ui.binding.ZalvoTraItemBinding
import app.image.ImageLoaderProvider
import coil.request.ImageRequest
import util.TimeFormatter

internal class ZalvoTraAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * This is read once per bind. While it is null, program title and button clicks do nothing and
     * the click listener skips its callbacks.
     */
    var calrerioRecycler: CalreRioRecyclerView? = null
    var items: List<ZalvoTraEntity> = emptyList()
        set(value) {
            field = value
        }
    /**
     * Copied into each holder when it is created, so later changes only reach newly created
     * holders. An empty value makes rows fall back to the item's program name.
     */
    var programTitle: String = ""
        set(value) {
            field = value
        }
    var audioTitle: String = ""
        set(value) {
            field = value
        }

    /**
     * Maps each holder to closures that remove the observers it currently has. The entry is
     * cleared on rebind and in onViewRecycled.
     */
    private val boundObservers = HashMap<BaseViewHolder, MutableList<() -> Unit>>()

    /**
     * Subscribes for the owner's lifecycle and stores a closure that removes exactly this
     * observer, so cleanup undoes only the registrations made here.
     */
    private fun <T> observeFor(holder: BaseViewHolder, owner: LifecycleOwner, data: LiveData<T>, observer: Observer<T>) {
        data.observe(owner, observer)
        boundObservers.getOrPut(holder) { mutableListOf() }.add { data.removeObserver(observer) }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder: ZalvoTraViewHolder = holder as ZalvoTraViewHolder
        val item = items[position]
        val calrerioRecycler = calrerioRecycler

        // Uses the audio image when there is one, with http replaced by https through text
        // replacement. Otherwise it uses the program image.
        val image = if (item.audioImage.isNotEmpty()) {
            item.audioImage.replace("http://", "https://")
        } else item.programImage

        with(viewHolder) {
            with(binding.image) {
                val imageLoader = ImageLoaderProvider.get(context)
                val request = ImageRequest.Builder(context)
                request.data(image)
                request.target(this)
                imageLoader.enqueue(request.build())
            }

            val programTitle = if (this.title.isEmpty()) {
                item.programName
            } else this.title
            binding.programTitle.text = programTitle

            val audioTitle = if (this.description.isEmpty()) {
                item.audioName
            } else this.description
            binding.audioTitle.text = audioTitle

            // audioLength becomes the seek bar max, so observed positions use the same scale.
            // Disabling the bar makes it display-only.
            val duration = item.audioLength
            binding.seekBar.run {
                max = duration
                isEnabled = false
            }

            // Los progresos de reproducción se guardan en una caché, que tiene prioridad
            // sobre la posición guardada en las preferencias del usuario
            val cachedPosition = ZalvoTraViewHolder.positionCache[item.audioId]
            // Example: with no cache entry, not playing and a saved preference of 90000, the
            // result is 90000. A cached 45000 wins over the preference. A playing item with no
            // cached value stays at 0.
            var playerPosition = cachedPosition ?: 0L
            if (!item.isPlaying && item.userPreferencePlayerPosition > 0 && playerPosition == 0L) {
                playerPosition = item.userPreferencePlayerPosition
            }
            binding.time.let { textView ->
                binding.seekBar.let {
                    // With no progress the bar is hidden and the label shows the full length
                    // rather than the elapsed time.
                    if (playerPosition > 0) {
                        it.visibility = View.VISIBLE
                        textView.text = TimeFormatter.format(playerPosition)
                    } else {
                        it.visibility = View.GONE
                        textView.text = TimeFormatter.format(item.audioLength.toLong())
                    }
                }
            }

            // Progress is narrowed to Int to match the Int max taken from audioLength.
            binding.seekBar.progress = playerPosition.toInt()
            binding.time.text = if (playerPosition > 0) {
                TimeFormatter.format(playerPosition)
            } else {
                TimeFormatter.format(item.audioLength.toLong())
            }

            binding.programTitle.setOnClickListener {
                calrerioRecycler?.featuredPodcastCallback?.onProgramClick(item.programId)
            }

            binding.button.setOnClickListener {
                calrerioRecycler?.featuredPodcastCallback?.onFeaturedProgramPlay(item)
            }

            // One listener instance serves the title, the image and the play button. It tells them
            // apart by view id to tag the click.
            val clickListener = ZalvoTraClickListener(
                binding,
                calrerioRecycler,
                item,
                position
            )

            binding.audioTitle.setOnClickListener(clickListener)
            binding.image.setOnClickListener(clickListener)

            with(binding.play) {
                setCurrentItem(LiveDataEntity(emissionType = "normal", programId = item.audioId.toIntOrNull() ?: -1))
                setSize(48, 48, 2131099715)
                setOnClickListener(clickListener)

                // Detaches observers left over from the item this holder showed before, so a
                // rebound row does not receive updates from two items.
                boundObservers.remove(viewHolder)?.forEach { it() }
                (itemView.context as? LifecycleOwner)?.run {
                    observeFor(viewHolder, this, item.state, Observer {
                        this@with.updateState(it)
                    })

                    // Both subscriptions end when the owner's lifecycle is destroyed or when this
                    // holder is rebound or recycled.
                    observeFor(
                        viewHolder,
                        this,
                        item.playerPositionState,
                        Observer(
                            PlaybackPositionObserver(
                                this@with,
                                viewHolder,
                                item
                            )
                        )
                    )
                }
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Runs the stored removal closures, so a recycled holder stops observing the item it last
        // showed.
        boundObservers.remove(holder)?.forEach { it() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(2131558616, parent, false)

        // Localiza las vistas obligatorias del item; si falta alguna se informa de su id
        var missingId = 2131362507
        // missingId is updated before each lookup, so when one fails the exception names the
        // absent view. One lookup only checks that a LottieAnimationView is present and does not
        // keep it in the binding.
        val binding = run {
            val seekBar = ViewBindings.findChildViewById(view, missingId) as SeekBar? ?: return@run null
            missingId = 2131362508
            val separator = ViewBindings.findChildViewById(view, missingId) as View? ?: return@run null
            missingId = 2131362509
            val button = ViewBindings.findChildViewById(view, missingId) as AppCompatImageButton? ?: return@run null
            missingId = 2131362510
            val play = ViewBindings.findChildViewById(view, missingId) as ButtonPlay? ?: return@run null
            missingId = 2131362511
            val audioName = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run null
            missingId = 2131362512
            val image = ViewBindings.findChildViewById(view, missingId) as ShapeableImageView? ?: return@run null
            missingId = 2131362513
            val time = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run null
            missingId = 2131362516
            ViewBindings.findChildViewById(view, missingId) as LottieAnimationView? ?: return@run null
            missingId = 2131362517
            val programName = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run null
            ZalvoTraItemBinding(
                view as CardView,
                seekBar,
                separator,
                button,
                play,
                audioName,
                image,
                time,
                programName
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

        val viewHolder = ZalvoTraViewHolder(
            programTitle,
            audioTitle,
            binding
        )

        return viewHolder
    }
}

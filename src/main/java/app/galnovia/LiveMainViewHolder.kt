/*
 * Binds the main live card. init sizes the play button, wires the header click and clips the image
 * and bottom card to rounded outlines. Each bind re-registers the video visibility observer, loads
 * the play button with the live and its siblings, and picks an especial live, if any, to drive the
 * text, image and low-delay icon. The bind may also start playback through onLiveClick when the
 * host context reports itself visible. updateState is called separately with player state and
 * overrides the low-delay icon set by bind.
 */
package app.galnovia

import android.os.Build
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.alerts.ui.NotificationObserver
import app.emission.getEmissionType
import utils.DimensionUtils
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import ui.binding.CalreRioMainBinding
import coil.Coil
import coil.request.ImageRequest

class LiveMainViewHolder(
    val binding: CalreRioMainBinding,
    val videoVisibleLD: MutableLiveData<Boolean>,
    val clickCallback: CalreRioRecyclerView,
    val lowDelayClicked: CalreRioRecyclerView
) : CalreRioViewHolder<CalreRioRecyclerModel.Live.Main>(binding.root) {

    val videoVisibleObserver = NotificationObserver(this, 1)

    init {
        binding.buttonPlay.let {
            it.setSize(56, 56, 2131099830)
            it.setClickCallback(clickCallback)
        }
        // The station header asks the cover to refresh its live programmes.
        binding.stationNameView.setOnClickListener { clickCallback.onLiveRefresh() }
        // The same radius is used for both outlines: the image is rounded on its top corners and
        // the bottom card on its bottom corners.
        val radius = DimensionUtils.dpToPx(20)
        binding.imageView.outlineProvider = TopRoundOutline(radius)
        binding.imageView.clipToOutline = true
        binding.bottomCard.outlineProvider = BottomRoundOutline(radius)
        binding.bottomCard.clipToOutline = true
    }

    override fun bind(viewModel: CalreRioRecyclerModel, position: Int, robasAdded: ArrayList<Any>) {
        // Callers must pass a Live.Main model, or this cast throws ClassCastException.
        viewModel as CalreRioRecyclerModel.Live.Main
        // re-register the visibility observer with this item's lifecycle owner
        videoVisibleLD.removeObserver(videoVisibleObserver)
        // LiveData rejects one observer attached to two different owners, so the observer is
        // removed first. itemView.context must be a LifecycleOwner, or this cast throws.
        videoVisibleLD.observe(itemView.context as LifecycleOwner, videoVisibleObserver)

        binding.buttonPlay.setCurrentItem(viewModel.live)
        binding.buttonPlay.setItems(viewModel.lives)
        binding.root.elevation = 8f

        // Example: lives holds a normal A and an especial B, so B supplies the text, image and
        // icon rule. The play button and info button still use viewModel.live.
        val live = viewModel.lives.firstOrNull { getEmissionType(it) == "especial" }
            ?: viewModel.live

        // Hidden for normal emissions. updateState later sets the icon from the player's lowDelay
        // flag instead, and that holds until the next bind.
        binding.ivLowDelay.visibility =
            when(getEmissionType(live) == "normal"){
                true -> View.INVISIBLE
                else -> View.VISIBLE
            }

        binding.programNameView.text = live.programName
        binding.presenterView.text = live.presenterName

        val imageUrl = live.programScheduleImage
        val imageLoader = Coil.imageLoader(binding.imageView.context)
        val requestBuilder = ImageRequest.Builder(binding.imageView.context)
        requestBuilder.data(imageUrl)
        requestBuilder.target(binding.imageView)
        imageLoader.enqueue(requestBuilder.build())

        itemView.translationZ = 16f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.root.outlineAmbientShadowColor = itemView.context.getColor(2131100718)
        }

        binding.stationNameView.text = viewModel.stationName
        // GONE when a station name is set and live differs from a freshly built LiveDataEntity.
        // Shown when the name is blank or live equals that default.
        binding.bottomCard.visibility =
            when(
                viewModel.stationName.isNotBlank() && viewModel.live != LiveDataEntity()
            ) {
                true -> View.GONE
                else -> View.VISIBLE
            }
        binding.infoButton.setOnClickListener { clickCallback.onLiveItemClick(viewModel.live) }

        // Runs on every bind while the host reports visible. An empty lives list is replaced by a
        // one-item list of viewModel.live. A context that is not a VisibilityHost never triggers
        // this call.
        val parent = itemView.context as? VisibilityHost
        if (parent?.getVisibility() == true) {
            val lives = viewModel.lives.ifEmpty { listOf(viewModel.live) }
            clickCallback.onLiveClick(viewModel.live, lives)
        }

        // Passes the selected live, which may be the especial one and not viewModel.live.
        binding.ivLowDelay.setOnClickListener { lowDelayClicked.onLowDelayClick(live) }
    }

    /**
     * Implemented by the host context. Returning true makes each bind call onLiveClick.
     */
    interface VisibilityHost{
        fun getVisibility():Boolean
    }

    /**
     * Unless it is overridden, onLowDelayClick falls back to onLiveClick with the same live.
     */
    interface LiveItemCallback{
        fun onLiveClick(live: LiveDataEntity) {}

        /** The low-delay icon of a live row; the screen opens its low-delay choice. */
        fun onLowDelayClick(live: LiveDataEntity) = onLiveClick(live)
    }
    /**
     * Forwards the state to the play button and shows the low-delay icon exactly when the player
     * item is low-delay.
     */
    fun updateState(state: SERStateEntity) {
        binding.buttonPlay.updateState(state)
        binding.ivLowDelay.visibility =
            when (state.playerItem.lowDelay) {
                true -> View.VISIBLE
                else -> View.INVISIBLE
            }
    }
}

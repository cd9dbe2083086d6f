/*
 * Shows OriginalPodcastModel rows, each with an image, a name and an options button.
 * onCreateViewHolder looks up the three child views in the row view and wraps them in an
 * ItemOriginalPodcastBinding, and it throws if any of them is missing. onBindViewHolder fills
 * those views from the model at the position and wires taps to the two handlers passed in.
 * DiffCallback compares models by equality for both identity and contents, and PodcastItemAdapter
 * reuses it.
 */
package podcast.list

import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.mycontent.handlers.PodcastProgramActionHandler
import app.mycontent.handlers.SectionPodcastActionHandler
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastModel
import app.image.ImageTargets
import ui.binding.ItemOriginalPodcastBinding
import coil.Coil
import coil.request.ImageRequest

class OriginalPodcastAdapter(
    val podcastPressed: SectionPodcastActionHandler,
    val podcastOptionsPressed: PodcastProgramActionHandler
) :
    ListAdapter<OriginalPodcastModel, OriginalPodcastAdapter.OriginalPodcastViewHolder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<OriginalPodcastModel>() {
        override fun areItemsTheSame(
            oldItem: OriginalPodcastModel,
            newItem: OriginalPodcastModel
        ): Boolean {
            // This uses the same equals check as areContentsTheSame. A model that differs in any
            // compared field is therefore treated as a different item, not as an update of the old
            // one.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: OriginalPodcastModel,
            newItem: OriginalPodcastModel
        ): Boolean {
            return oldItem == newItem
        }

    }

    inner class OriginalPodcastViewHolder(
        internal val binding: ItemOriginalPodcastBinding
    ) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: OriginalPodcastViewHolder, position: Int) {
        getItem(position)?.let { model ->
            with(holder.binding) {
                // An empty urlImage issues no image request for this bind.
                if (model.urlImage.isNotEmpty()) {
                    val imageLoader = Coil.imageLoader(podcastImage.context)
                    val requestBuilder = ImageRequest.Builder(podcastImage.context)
                    requestBuilder.data(model.urlImage)
                    ImageTargets.enqueueInto(requestBuilder, podcastImage, imageLoader)
                }
                podcastName.text = model.title

                // The image and the name both call podcastPressed, and only the options button
                // calls podcastOptionsPressed. The listeners are set again on every bind, so each
                // one captures the model now shown in the row.
                podcastImage.setOnClickListener {
                    podcastPressed(model)
                }
                podcastName.setOnClickListener {
                    podcastPressed(model)
                }
                podcastOptions.setOnClickListener {
                    podcastOptionsPressed(model)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OriginalPodcastViewHolder {
        val view = com.google.android.gms.ads.internal.client.a_2.e(parent, 2131558770, parent, false)
        // Id reported when a required child view is missing
        var missingId = 2131362586
        // missingId is updated before each lookup, and the lookups run in the order options,
        // image, name. The exception therefore names the first child that was not found.
        val podcastOptions = ViewBindings.findChildViewById<View>(view, 2131362586) as AppCompatImageButton?
        if (podcastOptions != null) {
            missingId = 2131362719
            val podcastImage = ViewBindings.findChildViewById<View>(view, 2131362719) as AppCompatImageView?
            if (podcastImage != null) {
                missingId = 2131363613
                val podcastName = ViewBindings.findChildViewById<View>(view, 2131363613) as AppCompatTextView?
                if (podcastName != null) {
                    return OriginalPodcastViewHolder(
                        ItemOriginalPodcastBinding(
                            view as ConstraintLayout,
                            podcastOptions,
                            podcastImage,
                            podcastName
                        )
                    )
                }
            }
        }
        // This is reached only when one of the lookups returned null. getResourceName turns
        // missingId into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}

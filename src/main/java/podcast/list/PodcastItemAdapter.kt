/*
 * Lists OriginalPodcastModel entries as header rows with an image, a presenter line, a title and
 * an action icon, and reuses OriginalPodcastAdapter.DiffCallback for diffing. Each holder gets a
 * reference back to this adapter when it is created. Taps reach the screen through the adapter's
 * fragment field, so they do nothing while fragment is null. A tap sets an OriginalPodcast
 * transition, built from the model's id and title, on the fragment view model's eventLiveData.
 */
package podcast.list

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastListFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastListTransition
import base.BaseViewHolder
import ui.binding.HeaderBinding
import coil.Coil
import coil.request.ImageRequest

class PodcastItemAdapter : ListAdapter<OriginalPodcastModel, BaseViewHolder>(OriginalPodcastAdapter.DiffCallback()) {

    /**
     * This is read when a row is tapped, not when it is bound. Setting or clearing it later
     * therefore affects rows that are already on screen.
     */
    var fragment: OriginalPodcastListFragment? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // onCreateViewHolder only ever returns PodcastItemViewHolder, so this cast holds for every
        // holder bound here.
        val itemHolder = holder as PodcastItemViewHolder
        val model: OriginalPodcastModel = getItem(position)
        with(itemHolder.binding) {
            // The model's title goes into the subtitle view, and the title view carries the
            // presenter line.
            subtitle.text = model.title

            // The line is hidden when presenter is empty, but its text is still set, to "con " in
            // that case.
            title.visibility = if (model.presenter.isNotEmpty()) View.VISIBLE else View.GONE
            title.text = "con ${model.presenter}"

            // Falls back only on an empty podcastImage. For example, podcastImage "" loads
            // urlImage.
            val imageUrl = if (model.podcastImage.isEmpty()) model.urlImage else model.podcastImage
            // Unlike OriginalPodcastAdapter, the request is always sent, even when both URLs are
            // empty, and its target is the image view itself.
            val imageLoader = Coil.imageLoader(image.context)
            val requestBuilder = ImageRequest.Builder(image.context)
            requestBuilder.data(imageUrl)
            requestBuilder.target(image)
            imageLoader.enqueue(requestBuilder.build())
            // The content area and the action icon open the same podcast. The call chain stops
            // without effect if the holder has no adapter or the adapter has no fragment.
            content.setOnClickListener { itemHolder.adapter?.fragment?.openPodcast(model) }
            action.setOnClickListener { itemHolder.adapter?.fragment?.openPodcast(model) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = com.google.android.gms.ads.internal.client.a_2.e(parent, 2131558668, parent, false)
        // Id reported when a required child view is missing
        var missingId = 2131362180
        val header = ViewBindings.findChildViewById<View>(view, 2131362180) as ConstraintLayout?
        if (header != null) {
            missingId = 2131362202
            // This child is only checked for presence. Its reference is not kept and is not passed
            // to HeaderBinding.
            if (ViewBindings.findChildViewById<View>(view, 2131362202) as ConstraintLayout? != null) {
                missingId = 2131362600
                val image = ViewBindings.findChildViewById<View>(view, 2131362600) as AppCompatImageView?
                if (image != null) {
                    missingId = 2131362714
                    val action = ViewBindings.findChildViewById<View>(view, 2131362714) as AppCompatImageView?
                    if (action != null) {
                        missingId = 2131363612
                        val title = ViewBindings.findChildViewById<View>(view, 2131363612) as TextView?
                        if (title != null) {
                            missingId = 2131363613
                            val subtitle = ViewBindings.findChildViewById<View>(view, 2131363613) as TextView?
                            if (subtitle != null) {
                                return PodcastItemViewHolder(
                                    HeaderBinding(view as ConstraintLayout, header, image, action, title, subtitle)
                                )
                                    .apply {
                                        // The click listeners use this reference to reach the
                                        // adapter's fragment.
                                        adapter = this@PodcastItemAdapter
                                    }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /** Opens the tapped podcast: the screen's view model posts it as the OriginalPodcast transition. */
    private fun OriginalPodcastListFragment.openPodcast(model: OriginalPodcastModel) {
        viewModel.eventLiveData.setValue(OriginalPodcastListTransition.OriginalPodcast(model.id, model.title))
    }
}

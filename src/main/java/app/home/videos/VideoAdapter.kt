/*
 * Shows VideoModel items as cards with an image, title, author, play button and options button.
 * onCreateViewHolder looks up five child views in order and fails naming the first missing id.
 * onBindViewHolder loads the image through Coil and ImageTargets.enqueueInto, then attaches two
 * listeners that receive this adapter and the item. The playVideo and videoOptionsPressed handlers
 * are public properties of the adapter. Diffing treats two items as the same only when they are
 * equal.
 */
package app.home.videos

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DispatchingClickListener2
import app.detail.audio.ActionClickListener
import app.mycontent.handlers.VideoActionHandler
import androidx.viewbinding.ViewBindings
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel
import app.image.ImageTargets
import ui.binding.VideoItemBinding
import coil.Coil
import coil.request.ImageRequest

class VideoAdapter(val playVideo: VideoActionHandler,
                   val videoOptionsPressed: VideoActionHandler) :
    ListAdapter<VideoModel, RecyclerView.ViewHolder>(VideoDiffCallback()) {

    /**
     * ViewHolder for the Video items
     */
    inner class VideoViewHolder(val binding: VideoItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Called when we need to create a view for an item
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = com.google.android.gms.ads.internal.client.a_2.e(parent, 2131558773, parent, false)
        // Tracks the id of the child view being looked up, reported if it is missing
        var missingId = 2131362589
        val optionsButton = ViewBindings.findChildViewById(view, 2131362589) as AppCompatImageButton?
        if (optionsButton != null) {
            missingId = 2131362590
            val playButton = ViewBindings.findChildViewById(view, 2131362590) as AppCompatImageButton?
            if (playButton != null) {
                missingId = 2131362759
                val image = ViewBindings.findChildViewById(view, 2131362759) as AppCompatImageView?
                if (image != null) {
                    missingId = 2131363694
                    val author = ViewBindings.findChildViewById(view, 2131363694) as AppCompatTextView?
                    if (author != null) {
                        missingId = 2131363695
                        val title = ViewBindings.findChildViewById(view, 2131363695) as AppCompatTextView?
                        if (title != null) {
                            // The root must be a ConstraintLayout, otherwise this cast throws
                            // ClassCastException.
                            val binding = VideoItemBinding(view as ConstraintLayout, optionsButton, playButton, image, author, title)
                            return VideoViewHolder(binding)
                        }
                    }
                }
            }
        }
        /**
         * Only reached after a failed lookup. missingId was updated just before each lookup, so it
         * holds the id of the first view not found.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     */
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as VideoViewHolder
        val current = getItem(position)
        // A null item skips the whole bind. The recycled holder then keeps the image, texts and
        // listeners from its previous item.
        if (current != null) {
            val imageLoader = Coil.imageLoader(viewHolder.binding.image.context)
            val requestBuilder = ImageRequest.Builder(viewHolder.binding.image.context)
            requestBuilder.data(current.urlImage)
            // The builder carries only the image URL. The target view and loader are handed to
            // ImageTargets.enqueueInto, which enqueues the request.
            ImageTargets.enqueueInto(requestBuilder, viewHolder.binding.image, imageLoader)
            viewHolder.binding.title.text = current.title
            viewHolder.binding.author.text = current.author
            // Both listeners receive the code 9, this adapter and the item bound now. They are
            // replaced on every bind because holders are recycled.
            viewHolder.binding.playButton.setOnClickListener(DispatchingClickListener2(9, this, current))
            viewHolder.binding.optionsButton.setOnClickListener(ActionClickListener(9, this, current))
        }
    }

    /**
     * Both checks use equals, so identity and content coincide. Any changed field makes DiffUtil
     * treat the old item as removed and the new one as inserted, instead of updating the row in
     * place. VideoListAdapter reuses this callback.
     */
    class VideoDiffCallback : DiffUtil.ItemCallback<VideoModel>() {
        override fun areItemsTheSame(oldItem: VideoModel, newItem: VideoModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: VideoModel, newItem: VideoModel): Boolean {
            return oldItem == newItem
        }
    }
}

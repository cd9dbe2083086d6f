/*
 * Renders VideoModel items in a program-card layout and reuses VideoAdapter's equality-based diff.
 * onCreateViewHolder checks five child views, builds a ProgramCardBinding and gives each holder a
 * reference back to this adapter. onBindViewHolder fills the two text views and attaches card and
 * image listeners that receive the holder and the item.
 */
package app.home.videos

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.handlers.DispatchClickListener
import app.ui.handlers.SwitchClickListener
import androidx.viewbinding.ViewBindings
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel
import ui.binding.ProgramCardBinding

class VideoListAdapter() :
    ListAdapter<VideoModel, RecyclerView.ViewHolder>(VideoAdapter.VideoDiffCallback()) {

    /**
     * Nothing in this adapter assigns this field. Reading it before its owner does throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: VideoListFragment

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = com.google.android.gms.ads.internal.client.a_2.e(parent, 2131558673, parent, false)
        // Tracks the id of the child view being looked up, reported if it is missing
        var missingId = 2131362144
        // The card view is only checked for presence here and is not passed to ProgramCardBinding.
        // A layout without it still fails with its id.
        if (ViewBindings.findChildViewById(view, 2131362144) as CardView? != null) {
            missingId = 2131362590
            val button = ViewBindings.findChildViewById(view, 2131362590) as AppCompatImageButton?
            if (button != null) {
                missingId = 2131362714
                val imageView = ViewBindings.findChildViewById(view, 2131362714) as AppCompatImageView?
                if (imageView != null) {
                    missingId = 2131363692
                    val firstText = ViewBindings.findChildViewById(view, 2131363692) as TextView?
                    if (firstText != null) {
                        missingId = 2131363693
                        val secondText = ViewBindings.findChildViewById(view, 2131363693) as TextView?
                        if (secondText != null) {
                            val binding = ProgramCardBinding(view as ConstraintLayout, button, imageView, firstText, secondText)
                            // The holder's lateinit adapter field is set before the holder is
                            // returned, so it is initialised by the time the holder is bound.
                            return VideoListViewHolder(binding).apply {
                                adapter = this@VideoListAdapter;
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first lookup that returned null, because it is assigned just before
        // each lookup.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as VideoListViewHolder
        val current = getItem(position)
        // subtitleView shows the title and titleView shows author.
        viewHolder.binding.subtitleView.text = current.title
        viewHolder.binding.titleView.text = current.author
        // Card and image clicks get different listener classes. Both receive the code 6, the
        // holder and the item bound now, and both are rebuilt on every bind.
        viewHolder.binding.cardView.setOnClickListener(DispatchClickListener(6, viewHolder, current))
        viewHolder.binding.imageView.setOnClickListener(SwitchClickListener(6, viewHolder, current))
    }

}

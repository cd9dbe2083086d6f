/*
 * Shows programs as rows. onCreateViewHolder inflates the row, checks its required views and wraps
 * them in a PlayerListBinding inside a ProgramListItemViewHolder that points back to this adapter.
 * onBindViewHolder fills the title, presenter line and image from the ProgramModel at that
 * position and attaches two click listeners. Items arrive through ListAdapter, which diffs them
 * with ProgramsDiffAdapter's equality callback.
 */
package app.programs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import base.BaseViewHolder
import app.callbacks2.DispatchingClickListener
import app.callbacks2.DispatchingClickListener2
import coil.Coil
import coil.request.ImageRequest
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import ui.binding.PlayerListBinding

/**
 * Adapter para el fragment ProgramListFragment
 *
 */
class ProgramListAdapter : ListAdapter<ProgramModel, BaseViewHolder>(
    ProgramsDiffAdapter.ProgramDiffCallback(),
) {

    lateinit var fragment: ProgramListFragment

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder here only creates ProgramListItemViewHolder;
        // any other holder type would throw ClassCastException.
        val programsListViewHolder = holder as ProgramListItemViewHolder

        getItem(position).also { data ->
            programsListViewHolder.binding.let {
                it.recyclerView.text = data.title
                (it.titleView as TextView).run {
                    // With an empty presenter the line is hidden, but its text is still set, to
                    // "con " alone.
                    visibility = if (data.presenter.isNotEmpty()) View.VISIBLE else View.GONE
                    text = "con ${data.presenter}"
                }

                val imageView = it.firstLayout as AppCompatImageView
                // When podcastImage is non-empty it is loaded; when it is empty, Coil loads
                // urlImage instead.
                val url = data.podcastImage.ifEmpty {
                    data.urlImage
                }
                // Each bind enqueues a new request that targets this row's ImageView.
                val imageLoader = Coil.imageLoader(imageView.context)
                imageLoader.enqueue(
                    ImageRequest.Builder(imageView.context).data(url).target(imageView).build(),
                )

                // On click listener for each item
                it.secondLayout.setOnClickListener(
                    DispatchingClickListener(10, programsListViewHolder, data),
                )
                it.imageView.setOnClickListener(
                    DispatchingClickListener2(6, programsListViewHolder, data),
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558669, parent, false)

        // Busca una vista obligatoria del layout; si falta se informa de su id
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws NullPointerException naming the missing resource, so a layout that
        // lacks one of these views fails when the row is created, not when it is bound.
        val contentLayout = requireView<ConstraintLayout>(2131362180)
        // Checked for presence only; the result is not kept.
        requireView<ConstraintLayout>(2131362202)
        val imageView = requireView<AppCompatImageView>(2131362601)
        val secondImageView = requireView<AppCompatImageView>(2131362714)
        val textView = requireView<TextView>(2131363631)
        val secondTextView = requireView<TextView>(2131363632)
        val rootLayout = view as ConstraintLayout

        // Variant 1: the program row, with the image and the options button in the header and
        // button slots and the presenter line in the list slot.
        return ProgramListItemViewHolder(
            PlayerListBinding(rootLayout, contentLayout, imageView, secondImageView, textView, secondTextView, 1),
        ).apply {
            // Gives the holder a back reference to this adapter.
            this.adapter = this@ProgramListAdapter
        }
    }
}

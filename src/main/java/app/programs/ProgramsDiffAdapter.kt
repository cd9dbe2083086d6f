/*
 * Lists programs as cards with an image, a title and a button. onCreateViewHolder inflates the
 * card and binds its three required views. onBindViewHolder loads the image, sets the title and
 * attaches two click listeners. Each listener receives this adapter, which holds the two handlers
 * given at construction, together with the bound ProgramModel. Items come through ListAdapter and
 * are compared by ProgramDiffCallback.
 */
package app.programs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.detail.ViewClickListener
import app.mycontent.handlers.PodcastProgramActionHandler
import app.mycontent.handlers.ProgramSectionActionHandler
import app.ui.handlers.ClickHandler2
import coil.Coil
import coil.request.ImageRequest
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import ui.binding.ProgramItemBinding

class ProgramsDiffAdapter(
    val programPressed: PodcastProgramActionHandler,
    val programOptionsPressed: ProgramSectionActionHandler,
) : ListAdapter<ProgramModel, ProgramsDiffAdapter.ProgramItemViewHolder>(ProgramDiffCallback()) {

    /**
     *
     * Carga la imagen y el título del programa y asigna los listeners de la celda
     *
     */
    override fun onBindViewHolder(holder: ProgramItemViewHolder, position: Int) {
        val adapter = holder

        // A null item ends the bind early, leaving the holder's views and listeners as they were
        // last bound.
        val program = getItem(position) as ProgramModel? ?: return

       program.let { data ->
           adapter.binding.let {
               // Loads podcastImage, falling back to urlImage only when podcastImage is empty.
               it.imageView.let { imageView ->
                   val url = data.podcastImage.ifEmpty { data.urlImage }

                   val imageLoader = Coil.imageLoader(imageView.context)
                   imageLoader.enqueue(
                       ImageRequest.Builder(imageView.context).data(url).target(imageView).build(),
                   )
               }

               it.titleView.text = data.title
               // Listeners are replaced on each bind, so a recycled holder reports the program it
               // was bound to last.
               it.imageView.setOnClickListener(
                   ViewClickListener(3, this, data)
               )
               it.imageButton.setOnClickListener(
                   ClickHandler2(9, this, data)
               )
           }
       }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramItemViewHolder {
        // Required views are looked up once here; a missing one throws NullPointerException naming
        // its resource.
        val view = LayoutInflater.from(parent.context).inflate(2131558771, parent, false)

        // Busca una vista obligatoria del layout; si falta se informa de su id
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val imageButton = requireView<AppCompatImageButton>(2131362587)
        val imageView = requireView<AppCompatImageView>(2131362722)
        val titleView = requireView<AppCompatTextView>(2131363633)
        val rootLayout = view as ConstraintLayout

        return ProgramItemViewHolder(
            ProgramItemBinding(rootLayout, imageButton, imageView, titleView),
        )
    }

    /**
     *
     * Celda que contiene las vistas de un [ProgramModel]
     *
     */
    inner class ProgramItemViewHolder(val binding: ProgramItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    /**
     *
     * Callback que compara los programas por igualdad
     *
     */
    class ProgramDiffCallback : DiffUtil.ItemCallback<ProgramModel>() {

        /**
         * Identity and contents both use equals. Any change that makes two programs unequal
         * therefore counts as a different item, and DiffUtil removes the old row and inserts a new
         * one instead of rebinding it in place.
         */
        override fun areItemsTheSame(oldItem: ProgramModel, newItem: ProgramModel): Boolean = oldItem == newItem

        /**
         * DiffUtil only calls this after areItemsTheSame returned true, so here it returns true in
         * that case.
         */
        override fun areContentsTheSame(oldItem: ProgramModel, newItem: ProgramModel): Boolean = oldItem == newItem
    }
}

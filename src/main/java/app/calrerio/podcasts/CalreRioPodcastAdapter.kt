package app.calrerio.podcasts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import base.BaseViewHolder
import app.callbacks2.DispatchingClickListener2
import app.detail.audio.ActionClickListener
import utils.DimensionUtils
import coil.Coil
import coil.request.ImageRequest
import com.nordetor.ser.common.entities.FeaturedPodcastsEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.CalreRioAlertBarBinding

/**
 * Adapter para las cards de podcast de la sección "No te lo puedes perder"
 *
 */
class CalreRioPodcastAdapter(diffUtil: DiffUtil.ItemCallback<FeaturedPodcastsEntity>) :
    ListAdapter<FeaturedPodcastsEntity, BaseViewHolder>(diffUtil) {

    /**
     * Must be set before the adapter is attached. The count and the bound data come from this
     * list, not from the list the ListAdapter receives. Reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<FeaturedPodcastsEntity>
    /**
     * Must be set before the first onCreateViewHolder, which hands it to every holder.
     */
    lateinit var callback: CalreRioRecyclerView

    /**
     *
     * Clase que extiende de [BaseViewHolder] y contiene las vistas de la card
     *
     */
    class CalreRioPodcastViewHolder(val binding: CalreRioAlertBarBinding, val callback: CalreRioRecyclerView) :
        BaseViewHolder(binding.rootLayout)

    /**
     *
     * Retorna el total de items a mostrar
     *
     * @return número de items
     */
    override fun getItemCount(): Int = items.size

    /**
     *
     * Realiza el bind y carga la información del modelo [items] en la celda correspondiente
     *
     * @param holder - ViewHolder [CalreRioPodcastViewHolder]
     * @param position - Posición actual del item
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Throws ClassCastException for any other holder type; onCreateViewHolder only creates
        // this one.
        val viewHolder = holder as CalreRioPodcastViewHolder
        items[position].apply {
            viewHolder.binding.cardView.radius = DimensionUtils.dp(12).toFloat()
            (viewHolder.binding.imageView as AppCompatImageView).run {
                // podcastImage wins; image is used only when podcastImage is an empty string.
                val url = this@apply.podcastImage.ifEmpty { this@apply.image }

                // The load runs asynchronously and its result is set into this image view.
                val imageLoader = Coil.imageLoader(context)
                imageLoader.enqueue(
                    ImageRequest.Builder(context).data(url).target(this).build(),
                )
            }

            (viewHolder.binding.titleView as TextView).run {
                // Visibility is set on every bind because holders are reused and would otherwise
                // keep an earlier state.
                visibility = View.VISIBLE
                text = this@apply.name
            }

            (viewHolder.binding.badgeView as AppCompatImageView).run {
                visibility = View.GONE
            }

            // The card and the title pass different ids (5 and 7), so a tap on the title can be
            // told apart from a tap on the card.
            viewHolder.binding.cardView.setOnClickListener(
                DispatchingClickListener2(5, viewHolder, this)
            )

            viewHolder.binding.titleView.setOnClickListener(
                ActionClickListener(7, viewHolder, this)
            )
        }
    }

    /**
     *
     * Crea la celda de la card de podcast
     *
     * @param parent - vista padre
     * @param viewType - viewType
     *
     * @see [LayoutInflater]
     *
     * @return [CalreRioPodcastViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(2131558666, parent, false)

        // Busca una vista obligatoria del layout; si falta se informa de su id
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views that are looked up but not kept are still required, so a layout missing one fails
        // here, when the holder is created, rather than later.
        requireView<AppCompatImageButton>(2131362138)
        requireView<AppCompatImageButton>(2131362139)
        requireView<TextView>(2131362140)
        val titleView = requireView<TextView>(2131362141)
        // Assumes the layout root is a ConstraintLayout; otherwise this throws ClassCastException.
        val rootLayout = view as ConstraintLayout
        val cardView = requireView<CardView>(2131362332)
        val imageView = requireView<AppCompatImageView>(2131362675)
        val secondImageView = requireView<AppCompatImageView>(2131362720)
        requireView<TextView>(2131363668)
        requireView<TextView>(2131363675)

        return CalreRioPodcastViewHolder(
            CalreRioAlertBarBinding(rootLayout, titleView, cardView, imageView, secondImageView),
            callback,
        )
    }
}

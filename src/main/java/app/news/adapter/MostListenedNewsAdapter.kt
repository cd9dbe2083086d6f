package app.news.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import base.BaseViewHolder
import com.nordetor.ser.common.entities.MostListenedNewsEntity
import com.nordetor.ser.presentation.screens.news.SerNewsFragment
import ui.binding.PlayButtonBinding
import app.news.diff.MostListenedNewsDiff as MostListenedDiffCallback

/**
 * Adaptador para mostrar las noticias más escuchadas en un RecyclerView.
 * Permite reproducir audio directamente desde el adaptador y mostrar el nombre del audio, el programa y la fecha de publicación.
 */
class MostListenedNewsAdapter : ListAdapter<MostListenedNewsEntity, BaseViewHolder>(MostListenedDiffCallback()) {

    /**
     * Set by the owning screen before rows are bound. While it is null, every play button still
     * renders but taps do nothing, because ItemClickListener returns immediately.
     * onBindViewHolder's cast holds only because onCreateViewHolder always builds a
     * MostListenedViewHolder.
     */
    var newsFragment: SerNewsFragment? = null

    /**
     * Vincula los datos de una noticia a la vista.
     * Se configura la imagen, el nombre del audio, la fecha de publicación, el programa y el botón de reproducción.
     * Además, se observa el estado del audio para actualizar la UI.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as MostListenedViewHolder).bind(getItem(position), newsFragment, position)
    }

    /**
     * Crea un nuevo ViewHolder para mostrar noticias más escuchadas.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        MostListenedViewHolder(
            PlayButtonBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
}

/*
 * Shows most-listened news entries in a single row type and passes each row the fragment and its
 * position when it is bound.
 */
package app.news.diff

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.nordetor.ser.common.entities.MostListenedNewsEntity
import com.nordetor.ser.presentation.screens.news.SerNewsFragment

import ui.binding.PlayButtonBinding

class MostListenedNewsAdapter :
    ListAdapter<MostListenedNewsEntity, RecyclerView.ViewHolder>(MostListenedNewsDiff()) {

    /**
     * Read at every bind, so rows bound while it is null get a null fragment.
     */
    var fragment: SerNewsFragment? = null

    /**
     * viewType is ignored because every row uses the same layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PlayButtonBinding.inflate(LayoutInflater.from(parent.context), parent)
        return MostListenedNewsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MostListenedNewsViewHolder).bind(getItem(position), fragment, position)
    }
}

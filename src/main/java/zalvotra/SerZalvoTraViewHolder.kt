/*
 * Binds one row of the outer list that holds a nested list of audio items. bind records the model,
 * shows or hides the separator, and puts a fresh ZalvoTraAdapter into the nested RecyclerView.
 * bindContent then gives that adapter the audios, title, description and outer recycler, or hides
 * the nested list when there are no audios.
 */
package zalvotra

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.ConstraintBinding
import app.galnovia.CalreRioViewHolder

class SerZalvoTraViewHolder(
    private val binding: ConstraintBinding,
    private val recyclerView: CalreRioRecyclerView,
) : CalreRioViewHolder<CalreRioRecyclerModel.SerZalvoTra.Content>(binding.root) {

    var content: CalreRioRecyclerModel.SerZalvoTra.Content? = null

    override fun bind(model: CalreRioRecyclerModel, position: Int, robasAdded: ArrayList<Any>) {
        val model = model as CalreRioRecyclerModel.SerZalvoTra.Content
        content = model

        if (model.hideSeparator) {
            binding.secondView.visibility = View.GONE
        } else {
            binding.secondView.visibility = View.VISIBLE
        }

        // A new adapter is created on every bind, so no items, titles or observers carry over from
        // the previous model. bindContent relies on this adapter already being installed.
        val zalvoTraAdapter = ZalvoTraAdapter()
        (binding.firstView as RecyclerView).adapter = zalvoTraAdapter

        bindContent(model)
    }

    private fun bindContent(model: CalreRioRecyclerModel.SerZalvoTra.Content) {
        // When called from bind, the equality check holds because content was just set to this
        // model. An empty audios list hides the nested list instead.
        if (model.audios.isNotEmpty() && model == content) {
            (binding.firstView as RecyclerView).visibility = View.VISIBLE

            (binding.firstView as RecyclerView)
                .adapter
                .let {
                    if (it is ZalvoTraAdapter) {
                        it
                    } else null
                }
                ?.apply {
                    items = model.audios
                    programTitle = model.title
                    audioTitle = model.description
                    notifyDataSetChanged()
                }
                .also {
                    (binding.firstView as RecyclerView).adapter
                        .let {
                            if (it is ZalvoTraAdapter) {
                                it
                            } else null
                        }
                        ?.apply {
                            // This is assigned after notifyDataSetChanged, but rows are only
                            // rebound on a later layout pass, so the adapter sees the recycler
                            // when it binds and can route clicks to featuredPodcastCallback.
                            calrerioRecycler = recyclerView
                        }
                }
        } else {
            (binding.firstView as RecyclerView).visibility = View.GONE
        }
    }
}

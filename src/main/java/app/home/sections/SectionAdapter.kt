/*
 * Renders a list of SectionEntity rows, choosing one of four row kinds from the entity's viewType
 * string: program carousels, podcast carousels (the default), ad banners and title rows. Each
 * carousel holder builds its own nested card adapter once. Every bind hands that adapter the cards
 * and sets this adapter as their section, so card clicks come back to openContent. openContent
 * needs fragment to be set and turns a content type into either a view-model request or a tracked
 * navigation. Carousel scroll positions are written into the bound entity when scrolling stops and
 * restored on the next bind.
 */
package app.home.sections

import ui.binding.AdCardBinding
import app.ads.AdLoader
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.ActionToMelvaTra
import app.common.ActionToProgramDetail as HomeToProgramDetailAction
import app.common.ActionToSectionDetail as HomeToSectionDetailAction
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.presentation.screens.home.serpod.SerPodFragment
import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastEntry
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import logging.Logger
import androidx.navigation.NavDirections
import navigation.NavigationHelper
import ui.binding.NewTitleSectionBinding
import ui.binding.SectionCarouselBinding

class SectionAdapter : ListAdapter<SectionEntity, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<SectionEntity>() {
    /**
     * Rows match on idSection together with viewType, so the same id shown as two kinds of row
     * counts as two items.
     */
    override fun areItemsTheSame(oldItem: SectionEntity, newItem: SectionEntity): Boolean {
        return (oldItem.idSection == newItem.idSection && oldItem.viewType == newItem.viewType)
    }

    override fun areContentsTheSame(oldItem: SectionEntity, newItem: SectionEntity): Boolean {
        return (oldItem == newItem)
    }
}) {

    // Host screen used for navigation and for its view model; openContent does nothing until it is
    // set.
    var fragment: SerPodFragment? = null

    // Both spellings of rectangular_amarillo map to 1; a null item or any unknown string falls to
    // 0, the podcast carousel.
    override fun getItemViewType(position: Int): Int =
            when (getItem(position)?.viewType) {
                "rectangular_amarillo", "rectangular-amarillo" -> 1
                "title" -> 3
                "advertisment" -> 2
                else -> 0
            }

    // One loader shared by every ad row this adapter binds.
    val adLoader = AdLoader()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The cases mirror getItemViewType, which is what lets onBindViewHolder cast each holder
        // to the matching class.
        return when (viewType) {
            1 -> {
                val binding = SectionCarouselBinding.inflate(inflater, parent)
                ProgramSectionViewHolder(binding)
            }
            2 -> {
                val binding = AdCardBinding.inflate(inflater, parent)
                AdViewHolder(binding)
            }
            3 -> {
                // The layout's root must be an AppCompatTextView, since it serves as both root and
                // titleSection of the binding; any other root fails the cast.
                val view = inflater.inflate(2131558891, parent, false)
                    ?: throw NullPointerException("rootView")
                val titleSection = view as AppCompatTextView
                val binding = NewTitleSectionBinding(titleSection, titleSection, 2)
                TitleViewHolder(binding)
            }
            else -> {
                val binding = SectionCarouselBinding.inflate(inflater, parent)
                PodcastSectionViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            // The type is recomputed from the current item, so the holder casts below hold only
            // while the item's viewType matches the one the holder was created for.
            val type = getItemViewType(position)
            when (type) {
                1 -> bindProgramSectionViewHolder(holder as ProgramSectionViewHolder, it)
                2 -> bindAdViewHolder(holder as AdViewHolder, it)
                3 -> bindTitleSectionViewHolder(holder as TitleViewHolder, it)
                else -> bindPodcastSectionViewHolder(holder as PodcastSectionViewHolder, it)
            }
        }
    }

    private fun bindProgramSectionViewHolder(holder: ProgramSectionViewHolder, sectionEntity: SectionEntity) {
        // Recording the entity lets the holder's scroll listener save the position into it.
        holder.section = sectionEntity
        holder.binding.title.text = sectionEntity.sectionName
        val programAdapter = holder.binding.list.adapter as ProgramCardAdapter?
        programAdapter?.run {
            // Pointing the cards back at this adapter routes their clicks into openContent.
            section = this@SectionAdapter
            // Para poder asignarle el título del carrusel
            sectionEntity.cards?.forEach { card ->
                card.titleCarrusel = sectionEntity.sectionName
            }
            // Null cards submit an empty list, clearing any cards a recycled row still showed.
            submitList(sectionEntity.cards ?: emptyList())
        }
        // Tapping the section header opens the section's own content, tagged "seccion".
        holder.binding.infoSection.setOnClickListener {
            openContent(sectionEntity.idSection, sectionEntity.typeSection, sectionEntity.sectionName, "seccion")
        }
        // Without saved state no restore call is made, so the nested list keeps whatever position
        // its layout manager already has.
        sectionEntity.state?.let { holder.binding.list.layoutManager?.onRestoreInstanceState(it) }

    }

    private fun bindPodcastSectionViewHolder(holder: PodcastSectionViewHolder, sectionEntity: SectionEntity) {
        holder.section = sectionEntity
        holder.binding.title.text = sectionEntity.sectionName
        // A safe cast here: an adapter of another type skips the card update, but the title and
        // click are still set.
        val podcastAdapter = holder.binding.list.adapter as? PodcastCardAdapter
        podcastAdapter?.run {
            section = this@SectionAdapter
            val items = sectionEntity.cards ?: emptyList()
            // Para poder asignarle el título del carrusel
            items.forEach { card ->
                card.titleCarrusel = sectionEntity.sectionName
            }
            submitList(items)
        }
        holder.binding.infoSection.setOnClickListener {
            openContent(sectionEntity.idSection, sectionEntity.typeSection, sectionEntity.sectionName, "seccion")
        }
        sectionEntity.state?.let { holder.binding.list.layoutManager?.onRestoreInstanceState(it) }
    }

    // When adBanner is null nothing runs and the row gets no ad.
    private fun bindAdViewHolder(holder: AdViewHolder, sectionEntity: SectionEntity) =
        holder.binding.adBanner?.run {
            // Al reciclar vistas, removemos cualquier anuncio viejo
            removeAllViews()

            try {
                // Extraemos el número del string (ej: "p_medio2" -> 2)
                val numberString = sectionEntity.adType.filter { it.isDigit() }
                // "p_medio2" gives adIndex 2 and arrayIndex 1. No digits, or a number too large
                // for Int, gives adIndex 1 and arrayIndex 0. All digits are joined, so
                // "p1_medio2" reads as 12.
                holder.adIndex = numberString.toIntOrNull() ?: 1 // Por defecto 1
                // Calculamos el índice (Restamos 1 porque las listas empiezan en 0)
                val arrayIndex = holder.adIndex -1
                // Size selection traced: with sizes [A, B] and adIndex 3, arrayIndex is 2, which
                // is out of range, so B (the last) is used. With adIndex 0, arrayIndex is -1,
                // where getOrNull also returns null, so again B. A null or empty size list gives
                // null and only logs.
                val targetSize = sectionEntity.size?.let { sizes ->
                    if (sizes.isNotEmpty()) {
                        sizes.getOrNull(arrayIndex) ?: sizes.last()
                    } else {
                        null // Si la lista está vacía
                    }
                }
                if (targetSize != null) {
                    adLoader.loadAd(
                        context = holder.itemView.context,
                        adView = this,
                        width = targetSize.width,
                        height = targetSize.height,
                        adUnit = sectionEntity.adUnit,
                        adIndex = holder.adIndex,
                        pbsKey = "",
                        adType = sectionEntity.adType
                    )
                } else {
                    // ERROR: No hay tamaños definidos
                    Logger.tag("ADS_DEBUG").log("ERROR: No hay tamaños definidos para este anuncio")
                }

            } catch (e: Exception) {
                // Any exception from the size choice or from loadAd is logged by message and not
                // rethrown, so one failing ad does not stop the list from binding.
                Logger.tag("ADS_DEBUG").log("Excepción en Ad: ${e.message}")
            }
    }

    // Title rows show idSection as their text, not sectionName.
    private fun bindTitleSectionViewHolder(holder: TitleViewHolder, sectionEntity: SectionEntity) =
        holder.binding.titleSection.run {
            text = sectionEntity.idSection
        }

    // Does nothing while fragment is null. MIVIRIA only requests the URL and returns without
    // tracking; OSPROGRAM requests details and then tracks; unknown types neither track nor
    // navigate.
    fun openContent(id: String, type: String, title: String, typeClick: String?) {
        fragment?.let { fragmentCurrent ->
            val safeCommand: NavDirections = when (type) {
                "MIVIRIA" -> {
                    fragmentCurrent
                        .viewModel
                        .getMiviRiaUrl(id,
                            processResponse = fragmentCurrent.viewModel::crossPodcartUrlSuccess,
                            processError = fragmentCurrent.viewModel::failure)
                    return
                }

                "OSPROGRAM" -> {
                    fragmentCurrent
                        .viewModel
                        .getOSMelvaTra(id,
                            onSuccess = fragmentCurrent.viewModel::omniStudioSuccess,
                            onError = fragmentCurrent.viewModel::failure)
                    fragmentCurrent.viewModel.trackClick(typeClick.orEmpty(), title, true)
                    return
                }

                "ORIGINALPODCAST", "PODCASTDETAILS" -> {
                    // Both podcast-detail types build the same action around a
                    // PodcastEntry.Podcast.
                    ActionToMelvaTra(PodcastEntry.Podcast(id))
                }

                "PODCAST" -> {
                    // A "PODCAST" type goes to the section-detail action, wrapped as a
                    // ProgramEntry.Program.
                    HomeToSectionDetailAction(ProgramEntry.Program(id))
                }

                "PROGRAMA" -> {
                    HomeToProgramDetailAction(ProgramEntry.Program(id))
                }

                else -> {
                    return
                }
            }
            // Reached only by the three navigating branches: the click is tracked first, then the
            // nav controller navigates.
            fragmentCurrent.viewModel.trackClick(typeClick.orEmpty(), title, true)
            NavigationHelper.findNavController(fragmentCurrent).navigate(safeCommand)
        }
    }


    // Creates one PodcastCardAdapter per holder in init, so recycled holders reuse it and bind
    // only swaps its list.
    inner class PodcastSectionViewHolder(
        val binding: SectionCarouselBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Entity currently bound; the scroll listener writes its saved position here.
         */
        var section: SectionEntity? = null

        init {
            val adapter = PodcastCardAdapter()
            binding.list.run {
                this.adapter = adapter
                // Guardamos el estado del scroll y en cada vuelta se lo reasignamos al layoutManager
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // cuando termina el scroll
                        if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
                        ) this@PodcastSectionViewHolder.section?.let {
                            // If no entity has been bound yet, section is null and nothing is
                            // saved; otherwise the new state replaces any earlier one.
                            it.state = recyclerView.layoutManager?.onSaveInstanceState()
                        }
                    }
                })
            }
        }
    }

    // Same scheme as PodcastSectionViewHolder, but with a ProgramCardAdapter for program cards.
    inner class ProgramSectionViewHolder(
        val binding: SectionCarouselBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        var section: SectionEntity? = null
        init {
            val adapter = ProgramCardAdapter()
            binding.list.run {
                this.adapter = adapter
                // Guardamos el estado del scroll y en cada vuelta se lo reasignamos al layoutManager
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // cuando termina el scroll
                        if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
                        ) this@ProgramSectionViewHolder.section?.let {
                            // Overwrites the bound entity's earlier state each time scrolling
                            // becomes idle.
                            it.state = recyclerView.layoutManager?.onSaveInstanceState()
                        }
                    }
                })
            }
        }
    }

    // adIndex starts at 0 and is set from adType on every bind before the ad loads.
    inner class AdViewHolder(val binding: AdCardBinding) : RecyclerView.ViewHolder(binding.root) {
        var adIndex = 0
    }

    // Not inner: it needs nothing from the adapter.
    class TitleViewHolder(val binding: NewTitleSectionBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Shows a list of radio bulletins with a skeleton placeholder, a sticky ad and the favourite
 * station's name, all driven by the states that renderState receives. The hosting context may
 * implement Host and AdLoader: onAttach picks them up and onDetach drops them. Play and pause
 * states rewrite the isPlaying flag of each cached bulletin in place and hand the same list back
 * to the list view.
 */
package com.nordetor.ser.presentation.screens.home.serpod.bulletines

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.screen.SERFragment
import util.className
import com.nordetor.ads.StickyAdView
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.databinding.BulletinLayoutBinding
import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.Serializable
import navigation.NavigationHelper

class BulletinFragment : SERFragment<BulletinLayoutBinding, BulletinState, BulletinTransition>() {

    /**
     * Set in onAttach. It is null when the context is not a Host, and then title clicks do
     * nothing.
     */
    var listener: Host? = null

    /**
     * Null unless the context implements AdLoader, in which case Bulletines states load no ad.
     */
    var adLoader: AdLoader? = null

    /**
     * Holds the last non-empty list received. markPlaying and refreshPlaying change its entries,
     * so the list view and this field share the same objects.
     */
    var bulletins: List<BulletinEntity> = ArrayList()

    override val viewModel: BulletinViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<BulletinViewModel>()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> BulletinLayoutBinding
        = BulletinLayoutBinding::inflate

    override fun initViews() {
        binding?.let {
            it.bulletinsTitle.setOnClickListener {
                listener?.onFragmentReady(this)
            }
            it.bulletinsFavoriteStationButton.setOnClickListener {
                openFavouriteStationSelector()
            }
        }

        // An empty list stays bound until the first non-empty Bulletines state replaces it.
        binding?.bulletinsList?.setBulletines(emptyList<BulletinEntity>(), this)
    }

    override fun renderState(state: BulletinState) {
        when (state) {
            is BulletinState.Bulletines -> {
                binding?.let {binding ->
                    adLoader?.loadAd(binding.adView, state.advertismentEntity)

                    val bulletines = state.bulletinList
                    // An empty list counts as still loading: the skeleton stays visible and the
                    // cached bulletins are kept.
                    if (bulletines.isEmpty()) {
                        setLoading(true)
                    } else {
                        bulletins = bulletines
                        setLoading(false)
                        binding.bulletinsList.setBulletines(bulletines, this)
                    }
                }
            }
            is BulletinState.BulletinesFailure -> {
                // A failure also shows the skeleton, not an error view.
                setLoading(true)
            }
            is BulletinState.FavouriteStation -> {
                binding?.let {
                    it.bulletinsStationAudio.text = state.radioStation.name
                }
            }
            is BulletinState.PlayState -> {
                binding?.bulletinsList?.apply {
                    // Example: with cached titles A and B, the state (B, true) marks only B as
                    // playing, and (B, false) marks neither.
                    setBulletines(markPlaying(state.bulletin, state.isPlaying), this@BulletinFragment)
                    adapter?.notifyDataSetChanged()
                }
            }
            is BulletinState.PauseState -> {
                binding?.bulletinsList?.apply {
                    setBulletines(markPlaying(state.bulletin, state.isPlaying), this@BulletinFragment)
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onSuccess(transition: BulletinTransition) {
        when (transition) {
            is BulletinTransition.BulletinStationSelector -> {
                openFavouriteStationSelector()
            }
        }
    }

    private fun openFavouriteStationSelector() {
        val origin = RadioStationSelectorViewEntry.Origin(
                OriginEntity("REGAPPERFIL", "EMI", "V3", false),
                viewModel::class.className(),
                true
        )
        val navController = NavigationHelper.findNavController(this)
        val bundle = android.os.Bundle()
        // The origin goes under "entryArg" as a Parcelable if RadioStationSelectorViewEntry
        // implements Parcelable, and otherwise as a Serializable. If it implements neither, this
        // throws before navigating.
        if (Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
            bundle.putParcelable("entryArg", origin)
        } else {
            if (!Serializable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                throw UnsupportedOperationException(
                        RadioStationSelectorViewEntry::class.java.name
                                .plus(" must implement Parcelable or Serializable or must be an Enum.")
                )
            }
            bundle.putSerializable("entryArg", origin as Serializable)
        }
        // Action to the radio station selector
        navController.navigate(2131361876, bundle)
    }

    private fun setLoading(isLoading: Boolean) {
        this@BulletinFragment.binding?.let {
            if (isLoading) {
                it.bulletinsListSkeleton.visibility = View.VISIBLE
                // INVISIBLE, not GONE, keeps the hidden view's layout space.
                it.bulletinsList.visibility = View.INVISIBLE
            } else {
                it.bulletinsListSkeleton.visibility = View.INVISIBLE
                it.bulletinsList.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.run {
            // The current station is fetched on each resume. The result goes to the view model's
            // failure or observeFavouriteRadioStationSuccess.
            getCurrentRadioStation.fetchCurrentStation(this::failure, this::observeFavouriteRadioStationSuccess)
        }
    }

    fun refreshPlaying(it: BulletinEntity, currentBuletinIndex: Int) {
        binding?.let { binding ->
            val list = binding.bulletinsList
            // At most the entry at currentBuletinIndex is marked, and only if it.isPlaying is
            // true. An index outside the list clears every flag. Example: index 1 with three
            // bulletins gives false, true, false.
            bulletins.forEachIndexed { index, item ->
                item.isPlaying = index == currentBuletinIndex && it.isPlaying
            }
            list.setBulletines(bulletins, this@BulletinFragment)
        }
    }

    fun markPlaying(bulletin: String, isPlaying: Boolean): List<BulletinEntity> {
        // Bulletins are matched by title, so every entry with a duplicate title gets marked. The
        // same cached list is returned, not a copy.
        for (entity in bulletins) {
            entity.isPlaying = entity.title == bulletin && isPlaying
        }
        return bulletins
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // as? yields null instead of throwing when the context lacks the interface.
        listener = context as? Host
        adLoader = (context as? AdLoader)
    }

    override fun onDetach() {
        super.onDetach()

        // Clearing both references keeps the fragment from holding the detached context.
        this.listener = null
        adLoader = null
    }

    interface Host {
        fun onFragmentReady(fragment: BulletinFragment)
    }

    interface AdLoader {
        fun loadAd(container: StickyAdView, entity: AdvertismentEntity)
    }

}

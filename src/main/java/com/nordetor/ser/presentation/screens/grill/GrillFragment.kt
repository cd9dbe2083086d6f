/*
 * Shows a pager of program schedules for the current radio station, with one tab per day over two
 * weeks, and sends play and mini-player taps to the station selector. initViews fills the view
 * model's dates list. Each resume asks the view model for the current station, and the
 * FavouriteProgram state it publishes rebuilds the pager from those dates and that station. If
 * dateList is empty at that point, the pager has no pages.
 */
package com.nordetor.ser.presentation.screens.grill

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.presentation.entities.DateViewEntity
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import app.screen.SERFragment
import ui.binding.GrillFragmentLayoutBinding
import util.ClassNameHelper
import util.TimeFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class GrillFragment : SERFragment<GrillFragmentLayoutBinding, GrillFragmentState, GrillState>() {

    override val viewModel: GrillViewModel by viewModel()

    private var dateList = arrayListOf<DateViewEntity>()

    private var stationName = ""
    private var stationId = ""
    private var tabMediator: TabLayoutMediator? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> GrillFragmentLayoutBinding
        = GrillFragmentLayoutBinding::inflate

    override fun onSuccess(transition: GrillState) {
        when (transition) {
            is GrillState.StationSelectorState -> {
                val origin = OriginEntity("REGAPPERFIL", "EMI", "V3", false)
                val navController = findNavController()
                val entry = RadioStationSelectorViewEntry.Origin(
                    origin,
                    ClassNameHelper.className(viewModel::class),
                    true
                )
                val bundle = Bundle()
                // The entry is stored under entryArg as a Parcelable when its type implements
                // Parcelable, and otherwise as a Serializable; a type that is neither throws
                // before navigating.
                if (Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                    bundle.putParcelable("entryArg", entry as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                        throw UnsupportedOperationException(
                            RadioStationSelectorViewEntry::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", entry as Serializable)
                }
                navController.navigate(R.id.radio_station_selector_fragment, bundle)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, in addition to the fetch in the view model's init, so coming
        // back from the station selector re-renders with the station that is current then.
        viewModel.fetchCurrentStation()
    }

    override fun initViews() {
        binding?.imageProgram?.setOnClickListener {
            findNavController().popBackStack()
        }
        binding?.iconPlay?.setOnClickListener {
            onSuccess(GrillState.StationSelectorState)
        }
        binding?.mini?.setOnClickListener {
            onSuccess(GrillState.StationSelectorState)
        }

        // Two weeks of dates, starting seven days before today
        val dates = viewModel.dates
        // Cleared first because the list belongs to the view model; recreating the view would
        // otherwise append another fourteen days.
        dates.clear()
        val format: DateFormat = SimpleDateFormat("d MMM yy", Locale.getDefault())
        val today = Date()
        // Seconds are zeroed both here and on the calendar copy, and milliseconds are kept. After
        // going back seven days and forward seven, the entry at index 7 holds the same instant, so
        // time == today matches it.
        today.seconds = 0
        val calendar = Calendar.getInstance()
        calendar.time = today
        calendar.set(Calendar.SECOND, 0)
        calendar.add(Calendar.DAY_OF_MONTH, -7)
        var time = calendar.time
        // Fourteen iterations: index 0 is seven days ago, index 7 is today and index 13 is six
        // days ahead.
        for (i in 0..13) {
            val day = TimeFormatter.formatTimeStampToString(time)
            dates.add(DateViewEntity(day, format.format(time), time == today))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            time = calendar.time
        }
        dateList = dates
    }

    override fun renderState(state: GrillFragmentState) {
        when (state) {

            is GrillFragmentState.FavouriteProgram -> {
                // An empty name falls back to a dash and an empty id to a fixed default id before
                // either reaches the adapter.
                stationName = state.radiostation.name.ifEmpty { "-" }
                stationId = state.radiostation.id.ifEmpty { "013000" }
                binding?.textProgram?.text = stationName

                binding?.let { binding ->
                    val adapter = GrillPagerAdapter(this)
                    adapter.dateList = dateList
                    adapter.favStation = stationName
                    adapter.stationId = stationId
                    binding.viewPagerGrill.adapter = adapter
                    // The tab callback sets nothing; each tab is titled with its day below.
                    tabMediator?.detach()
                    tabMediator = TabLayoutMediator(binding.tabGrill, binding.viewPagerGrill) { _, _ -> }.also { it.attach() }
                    // Titles are set after attach because attach creates the tabs from the
                    // adapter; before that, getTabAt returns null.
                    dateList.forEachIndexed { index, date -> binding.tabGrill.getTabAt(index)?.text = date.dateBeauty }

                    // This normally selects index 7; if no entry is marked as today, the pager
                    // keeps its current page.
                    dateList.forEachIndexed { index, date ->
                        if (date.isToday) {
                            binding.viewPagerGrill.currentItem = index
                        }
                    }
                }
            }
        }
    }

}

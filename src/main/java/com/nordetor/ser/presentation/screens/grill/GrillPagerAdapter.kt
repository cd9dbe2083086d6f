package com.nordetor.ser.presentation.screens.grill

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.nordetor.ser.presentation.entities.DateViewEntity
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment

/**
 * One schedule page a day: page i shows the programmes of dateList[i] for the chosen station. Each
 * page gets the day ("param1"), the station name ("param2") and the station id ("param3") that
 * GrillViewPagerFragment loads its programmes with.
 */
class GrillPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    var dateList: List<DateViewEntity> = emptyList()
    var favStation: String = ""
    var stationId: String = ""

    override fun getItemCount(): Int = dateList.size

    override fun createFragment(position: Int): Fragment =
        GrillViewPagerFragment().apply {
            arguments = bundleOf(
                "param1" to dateList[position].daySelected,
                "param2" to favStation,
                "param3" to stationId
            )
        }
}

/*
 * Keeps the home activity's bottom menu in step with navigation. Each of four known destinations
 * selects its menu item by a fixed link string. Any other destination unchecks every item, so no
 * tab looks active.
 */
package app.home3

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.HomeActivity
import ui.binding.HomeBinding

class NavigationDestinationListener(
    private val homeActivity: HomeActivity
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        when (destination.id) {
            R.id.homeFragment -> {
                homeActivity.selectMenuItemByLink("home")
            }
            R.id.newsFragment -> {
                homeActivity.selectMenuItemByLink("news")
            }
            R.id.podcastFragment -> {
                homeActivity.selectMenuItemByLink("podcast")
            }
            R.id.personalFragment -> {
                homeActivity.selectMenuItemByLink("personal")
            }
            else -> {
                // Clear the selection of every menu item
                val binding = homeActivity.binding
                binding.bottomMenu.run {
                    // In an exclusive group, checking or unchecking an item checks that item and
                    // clears the rest. Exclusivity is turned off so each item can be cleared, then
                    // restored after the loop.
                    menu.setGroupCheckable(0, true, false)
                    val size = menu.size()
                    for (index in 0 until size) {
                        menu.getItem(index).isChecked = false
                    }
                    menu.setGroupCheckable(0, true, true)
                }
            }
        }
    }
}

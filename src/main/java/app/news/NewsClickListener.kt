/*
 * Click handler for the news screen, picked by kind. Kind 0 pauses media through the view model's
 * pausePlayer. Any other kind navigates to settings and then records the tap with the view model.
 * The fragment must be attached, because the navigation controller is looked up from it at click
 * time.
 */
package app.news

import android.view.View
import app.player2.MediaPauser
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.news.SerNewsFragment
import androidx.navigation.ActionOnlyNavDirections
import navigation.NavigationHelper

class NewsClickListener(
    val fragment: SerNewsFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                MediaPauser.pause(
                    fragment.viewModel.pausePlayer
                )
            }

            else -> {
                NavigationHelper.findNavController(
                    fragment
                ).navigate(
                    ActionOnlyNavDirections(
                        R.id.action_serNewsFragment_to_serSettingsFragment
                    )
                )
                // Tracking runs after navigate, so if navigate throws the tap is not recorded.
                fragment.viewModel.trackButtonClick(
                    "acceso_ajustes",
                    "Acceso Ajustes",
                    "",
                    true
                )
            }
        }
    }
}

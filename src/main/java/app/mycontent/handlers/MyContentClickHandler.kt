package app.mycontent.handlers

import android.view.View
import androidx.fragment.app.FragmentManager
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentNavigation

/**
 * The empty "my content" view's secondary button: sends the user to onboarding (the Idle
 * transition, with the profile's register origin) through the fragment that holds the button.
 */
class MyContentClickHandler : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = FragmentManager.findFragment<MyContentFragment>(view)
        fragment.viewModel.eventLiveData.value = MyContentNavigation.Idle
    }
}

/*
 * A no-argument callback that posts OpenInterests to the home view model's event LiveData, then
 * sets rewrittenStateFlag.
 */
package app.home3

import com.nordetor.ser.presentation.screens.home.HomeAction
import com.nordetor.ser.presentation.screens.home.HomeViewModel

class ShowNewsRefreshFunction(
    private val viewModel: HomeViewModel
) : Function0<Unit> {
    override fun invoke(): Unit = with(viewModel) {
        eventLiveData.setValue(HomeAction.OpenInterests)
        rewrittenStateFlag = true
    }
}

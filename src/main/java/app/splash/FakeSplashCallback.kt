/*
 * One callback type with two behaviours chosen by action. Action 0 treats the value as an
 * ErrorEntity, logs, and goes to home or welcome. Any other action folds a Result into
 * viewModel.notifications and then registers device notifications.
 */
package app.splash

import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashViewModel
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import com.nordetor.ser.common.entities.notifications.NotificationEntity

class FakeSplashCallback(
    private val viewModel: FakeSplashViewModel,
    private val action: Int
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (action) {
            0 -> {
                // A value of any other type throws ClassCastException here.
                val errorEntity = value as ErrorEntity
                viewModel.log("loadDidomi start1")
                viewModel.log("getDido else")
                viewModel.goToHomeOrWelcome()
            }

            else -> {
                val folded = value as Result<*>
                // Both branches end in registerDeviceNotifications. An Error clears notifications
                // to null, and a Success stores its data list, which may itself be null.
                when (folded) {
                    is Result.Error -> {
                        viewModel.log("fold1 not getIsDeviceNotificationsEnabled")
                        viewModel.notifications = null
                        viewModel.registerDeviceNotifications()
                    }

                    is Result.Success<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        val list = folded.data as List<NotificationEntity>?
                        viewModel.log("fold2 not getIsDeviceNotificationsEnabled")
                        viewModel.notifications = list
                        viewModel.registerDeviceNotifications()
                    }
                }
            }
        }
    }
}

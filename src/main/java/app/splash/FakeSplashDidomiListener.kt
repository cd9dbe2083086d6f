/*
 * Didomi event listener that ends the fake splash when the consent notice is hidden or its agree
 * button is clicked. Each handler logs, calls the base implementation and then calls finishSplash.
 */
package app.splash

import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashFragment
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent

class FakeSplashDidomiListener(private val fragment: FakeSplashFragment) : EventListener() {
    override fun hideNotice(event: HideNoticeEvent) {
        fragment.viewModel.log("Didomi onReady hideNotice")
        super.hideNotice(event)

        fragment.viewModel.finishSplash()
    }

    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
        super.noticeClickAgree(event)

        fragment.viewModel.log("Didomi onReady noticeClickAgree")

        fragment.viewModel.finishSplash()
    }
}

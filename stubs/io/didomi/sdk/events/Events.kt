// Stand-in for the Didomi consent SDK: the consent notice events and their listener.
package io.didomi.sdk.events

/** The consent notice was hidden. */
class HideNoticeEvent

/** The user agreed to everything on the consent notice. */
class NoticeClickAgreeEvent

/**
 * Receives the consent notice events; each method does nothing unless overridden. The stand-in
 * shows no notice, so no event is sent.
 */
open class EventListener {
    open fun hideNotice(event: HideNoticeEvent) {}

    open fun noticeClickAgree(event: NoticeClickAgreeEvent) {}
}

/*
 * Validates an OMID session configuration, stores it on the owning session, and creates the ad
 * session from the partner, web view and custom reference data. It starts the session straight
 * away only for HTML display creatives. Every failure inside the try block, including the
 * validation throws and the null checks, is caught as a RuntimeException and logged at FATAL, so
 * run() never throws from that block.
 */
package app.dispatch

import adviews.AdWebView
import logging.ErrorLogger
import logging.LogDestination
import logging.LogSeverity
import omcontext.SessionContext
import omsession.CreativeFormat
import omsession.EventOwner
import omsession.SessionConfig

class OmidSessionStarter(
    @JvmField val owner: OmidSession,
    @JvmField val impressionType: CreativeFormat?,
    @JvmField val impressionOwner: EventOwner?,
    @JvmField val creativeType: EventOwner?,
    @JvmField val creativeFlag: Boolean,
    @JvmField val webView: AdWebView?,
    @JvmField val customReferenceData: String?
) : Runnable {
    override fun run() {
        val impressionType = impressionType
        val impressionOwner = impressionOwner
        val creativeType = creativeType
        val creativeFlag = creativeFlag
        val webView = webView
        val customReferenceData = customReferenceData

        val partner = owner.partner
        if (partner != null) {
            try {
                if (impressionOwner === EventOwner.NONE) {
                    throw IllegalArgumentException("Impression owner is none")
                }

                // For example, DEFINED_BY_JAVASCRIPT with a NATIVE owner is rejected here, while
                // the same type with a JavaScript owner passes.
                if (impressionType === CreativeFormat.DEFINED_BY_JAVASCRIPT && impressionOwner === EventOwner.NATIVE) {
                    throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
                }
                // The config is stored before the null checks, so it stays on owner even when
                // createSession is never reached.
                owner.config = SessionConfig(
                    impressionType, impressionOwner, creativeType, creativeFlag
                )
                checkNotNull(partner) { "Partner is null" }
                checkNotNull(webView) { "WebView is null" }
                owner.createSession(
                    owner.config, SessionContext(partner, webView, customReferenceData)
                )
                // Other formats are only created here, not started.
                if (CreativeFormat.HTML_DISPLAY == impressionType) {
                    owner.start()
                }
            } catch (exception: RuntimeException) {
                ErrorLogger.log(
                    LogSeverity.FATAL, LogDestination.EXCEPTION,
                    "OMIDSDK Failed to initialize config for $impressionType", exception,
                )
            }
        } else {
            ErrorLogger.log(
                LogSeverity.FATAL, LogDestination.LOG,
                "OMIDSDK Failed to create partner object", null,
            )
        }
    }
}

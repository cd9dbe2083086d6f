package analytics2

import app.tasks.ConfigFetchContinuation
import logging.Logger
import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException
import kotlin.jvm.internal.Ref

// Both flags are handed to the Didomi ready listener; their combination selects the status label.
fun getConsentStatus(): String {
    // Both flags start false, so if the listener has not set them before they are read, the result
    // is "custom".
    val outEnabled = Ref.BooleanRef()
    val rcVal = Ref.BooleanRef()
    try {
        Didomi.getInstance().onReady(ConfigFetchContinuation(outEnabled, rcVal))
    } catch (e: DidomiNotReadyException) {
        Logger.error("Didomi", "Didomi_log, $e")
    }
    val enabled = outEnabled.element
    val rc = rcVal.element
    return if(enabled && rc) "no-gdpr" else if(enabled) "all-accepted" else if(rc) "all-denied" else "custom"
}

/*
 * Runs one of sixteen numbered actions, or a fallback, on whichever thread executes this Runnable.
 * The action is chosen by taskId, and taskArg is cast to the type that action expects. A caller
 * must pair each id with an argument of the matching type, because a mismatch throws
 * ClassCastException only when run is called, not at construction. Instances share no state with
 * each other, and each branch works only on its argument and on static members of the classes it
 * calls. Any id outside 0 to 15 treats the argument as a Registry.Listener.
 */
package app.dispatch

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.activity.ComponentActivity
import appevents.AppEvent
import appevents.EventLogger
import appindexing.AppIndexingSession
import com.dailymotion.player.android.sdk.ads.ima.AdContainerView
import com.dailymotion.player.android.sdk.ads.ima.a_2
import com.facebook.GraphRequest
import com.gfk.s2s.s2sExtension.S2SExtension
import com.google.firebase.messaging.FirebaseMessaging
import com.urbanairship.permission.PermissionsActivity
import controls.ToggleControl
import crashshield.CrashShield
import logging.ErrorLogger
import eventutil.Utility
import installationlisteners.StateListener
import installations.InstallationException
import installations.InstallationIdManager
import installationstore.InstallationResult
import installationstore.InstallationStore.InstallationStatus
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import java.io.IOException
import java.util.Locale
import locks.CrossProcessLock
import logging.LogDestination
import logging.LogSeverity
import org.json.JSONArray
import org.json.JSONObject
import permissions.PermissionResult
import permissions.PermissionState
import app.push2.PromptPermissionCallback
import retry.RetryException
import retry.RetryableTask
import sdk.FacebookSdk
import sdk.HttpMethod
import sdkutil.AttributionIdentifiers
import sdkutil.Registry
import store.Scheduler
import store.Store
import timing.TimerHolder

/**
 * A single Runnable type serves many unrelated callbacks. The argument and id are fixed at
 * construction and never change afterwards.
 */
class MultiTaskRunnable: Runnable {
    /**
     * Stores both values as given; nothing here checks that taskArg suits taskId.
     */
    constructor(taskArg: Any?, taskId: Int) {
        this.taskArg = taskArg
        this.taskId = taskId
    }
    /**
     * Exposed as plain Java fields without getters, so Java callers read them directly.
     */
    @JvmField
    val taskArg: Any?
    @JvmField
    val taskId: Int

    /**
     * Each call repeats the chosen action, and nothing stops the same instance from being run more
     * than once.
     */
    override fun run() {
        when(taskId) {
            0 -> {
                val item = taskArg as AdWebContainer
                val webView = item.webView
                // Passes the URL to the web view's scheduleLoad rather than loading it
                // immediately.
                webView.scheduleLoad(item.url)
            }
            1 -> {
                // Only the type check of the argument is done here.
                taskArg as SharedPreferencesRepository
            }
            2 -> {
                val openMeasurementHolder = taskArg as OmidAdSessionHolder
                val session = openMeasurementHolder.session
                // A missing session is logged as fatal and nothing is started.
                if (session == null) {
                    ErrorLogger.log(LogSeverity.FATAL,
                        LogDestination.LOG,
                        "OMIDSDK Failed to create ad session on start Ad Session",
                        null)
                } else {
                    // A RuntimeException from start, or from building the log line, is logged
                    // instead of propagated, so a failed start does not end the executing thread.
                    try {
                        session.start()
                        Logger.log(
                            "v0", java.lang.String.format(
                                "OMSDK : Open measurement ad session id: %s",
                                openMeasurementHolder.session.sessionId
                            )
                        )
                    } catch (e: RuntimeException) {
                        ErrorLogger.log(
                            LogSeverity.FATAL,
                            LogDestination.EXCEPTION,
                            "OMIDSDK Failed to start ad session",
                            e
                        )
                    }
                }
            }
            3 -> {
                val instance = taskArg as Store.StoreHolder
                // Schedules only while the holder's owner is active. The target is cast to
                // Scheduler.Action, so a holder whose target is another type fails at this point.
                if (instance.getOwner().active) {
                    (instance.target as Scheduler.Action).getOwner().schedule(
                        3,
                        false
                    )
                }
            }
            4 -> {
                val instance = taskArg as TimerHolder
                instance.timer.start()
            }
            5 -> {
                val instance = taskArg as ComponentActivity
                instance.invalidateMenu()
            }
            6 -> {
                val worker = taskArg as S2SExtension
                S2SExtension.f(worker)
            }
            7 -> {
                val instance = taskArg as AdContainerView
                a_2.a(instance)
            }
            8 -> {
                val instance = taskArg as RetryableTask
                try {
                    // Only RetryException is caught; any other exception escapes run.
                    instance.attempt()
                } catch (ex: RetryException) {
                    // Retry on the main thread after one second.
                    val handler = Handler(Looper.getMainLooper())
                    val retryTask = instance.retryTask
                    // Removing the callback first keeps at most one pending retry of this task in
                    // the main queue, so repeated failures do not stack up delayed posts.
                    handler.removeCallbacks(retryTask)
                    handler.postDelayed(retryTask, 1000L)
                }
            }
            9 -> {
                val instance = taskArg as InstallationIdManager
                // Reads the stored installation under the cross-process lock.
                val localFid: InstallationResult = synchronized(InstallationIdManager.lock) {
                    val firebaseInstallationLocalStore =
                        instance.app
                    firebaseInstallationLocalStore.ensureNotDeleted()
                    val crossProcessLock =
                        CrossProcessLock.acquire(
                            firebaseInstallationLocalStore.context
                        )
                    try {
                        instance.store.read()
                    } finally {
                        if (crossProcessLock != null) {
                            crossProcessLock.release()
                        }
                    }
                }
                // Entries that are unregistered or that failed before are registered. Otherwise,
                // when shouldRefresh returns false, run ends with nothing written or reported. In
                // all other cases a new auth token is fetched.
                val registrationStatus: InstallationResult = try {
                    if (localFid.status() == InstallationStatus.REGISTER_ERROR || localFid.status() == InstallationStatus.UNREGISTERED) {
                        instance.registerFid(localFid)
                    } else if (!instance.utils.shouldRefresh(localFid)) {
                        return
                    } else {
                        instance.fetchAuthToken(localFid)
                    }
                } catch (ex: InstallationException) {
                    // A failure from registration or fetching is reported, and nothing is written
                    // back to the store.
                    instance.notifyError(ex)
                    return
                }
                // Writes the new result under the same pair of locks used for the read.
                synchronized(InstallationIdManager.lock) {
                    val firebaseInstallationLocalStore2 = instance.app
                    firebaseInstallationLocalStore2.ensureNotDeleted()
                    val crossProcessLock: CrossProcessLock? =
                        CrossProcessLock.acquire(firebaseInstallationLocalStore2.context)
                    try {
                        instance.store.write(registrationStatus)
                    } finally {
                        if (crossProcessLock != null) {
                            crossProcessLock.release()
                        }
                    }
                }
                // Listeners get onIdChanged only when the fid text differs between the old and new
                // entry; TextUtils.equals treats two nulls as equal.
                synchronized(instance) {
                    if (instance.listeners.size != 0 &&
                        !TextUtils.equals(
                            localFid.fid,
                            registrationStatus.fid
                        )
                    ) {
                        for (listener in instance.listeners) {
                            (listener as StateListener).onIdChanged()
                        }
                    }
                }
                // The cached fid is updated only for a REGISTERED result.
                if (registrationStatus.status() == InstallationStatus.REGISTERED) {
                    val fid = registrationStatus.fid
                    synchronized(instance) {
                        instance.cachedFid = fid
                    }
                }
                // An error result has already been written to the store above before this report
                // is made.
                if (registrationStatus.status() == InstallationStatus.REGISTER_ERROR) {
                    instance.notifyError(InstallationException())
                    return
                }
                // These persisted states end in an IOException report instead of a result, even
                // after a successful write.
                if (registrationStatus.persistedStatus == InstallationStatus.NOT_GENERATED ||
                    registrationStatus.persistedStatus == InstallationStatus.ATTEMPT_MIGRATION
                ) {
                    instance.notifyError(
                        IOException(
                            "Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."
                        )
                    )
                    return
                }
                // Only a result that passes every check above reaches notifyResult.
                instance.notifyResult(registrationStatus)
            }
            10 -> {
                val instance = taskArg as TVPreferencesDialogActivity
                TVPreferencesDialogActivity.K(instance)
            }
            11 -> {
                val Instance = PermissionsActivity.s
                // The callback always receives GRANTED with false as the second value, whatever
                // the current permission state.
                val result = PermissionResult(PermissionState.GRANTED, false)
                (taskArg as PromptPermissionCallback).accept(result)
            }
            12 -> {
                val instance = taskArg as AppEvent
                // CrashShield guards the flush. When EventLogger is disabled nothing runs, and any
                // Throwable from flush goes to handleThrowable instead of escaping.
                if (!CrashShield.isDisabled(EventLogger::class.java)) {
                    try {
                        EventLogger.flush(instance)
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(EventLogger::class.java, th)
                    }
                }
            }
            13 -> {
                (taskArg as ToggleControl).set(false)
            }
            14 -> {
                val instance = taskArg as String
                if (!CrashShield.isDisabled(AppIndexingSession::class.java)) {
                    try {
                        // Builds extinfo in a fixed order: the device model, the advertiser id or
                        // an empty string, a literal "0", the tracking flag as "1" or "0", and the
                        // locale as language_country. For example, a device in US English gives
                        // en_US as the last element.
                        val extinfoArray =
                            JSONArray()
                        extinfoArray.put(Build.MODEL ?: "")
                        val attributionIdentifiers =
                            AttributionIdentifiers.Provider.fromContext(FacebookSdk.getApplicationContext())
                        if (attributionIdentifiers?.advertiserId() != null) {
                            extinfoArray.put(attributionIdentifiers.advertiserId() as Any)
                        } else {
                            extinfoArray.put("")
                        }
                        extinfoArray.put("0")
                        extinfoArray.put(if (Utility.isAdvertiserTrackingEnabled()) "1" else "0")

                        // If reading the app context's locale throws or yields null, the default
                        // locale is used.
                        var deviceLocale: Locale? = null
                        try {
                            deviceLocale = FacebookSdk.getApplicationContext().resources.configuration.locale
                        } catch (e: Exception ) { }
                        if (deviceLocale == null) {
                            deviceLocale = Locale.getDefault()
                        }

                        extinfoArray.put(deviceLocale?.language.toString() + "_" + deviceLocale?.country)

                        val appIndexingParameters = Bundle()
                        appIndexingParameters.putString("device_session_id", AppIndexingSession.deviceSessionId())
                        appIndexingParameters.putString("extinfo", extinfoArray.toString())

                        // The path is taskArg followed by /app_indexing_session; for example,
                        // "123" gives "123/app_indexing_session". Locale.US keeps the formatting
                        // independent of the device locale.
                        val appIndexingRequest = GraphRequest(
                            null, String.format(Locale.US, "%s/app_indexing_session", instance),
                            appIndexingParameters, HttpMethod.POST, null
                        )
                        // The request runs synchronously on this thread.
                        val jsonRes: JSONObject? = appIndexingRequest.c().b
                        // A null response or a missing flag counts as disabled.
                        AppIndexingSession.appIndexingEnabled.set(
                            jsonRes != null && jsonRes.optBoolean("is_app_indexing_enabled", false)
                        )
                        // When indexing is disabled the current session is cleared; when it is
                        // enabled, the view indexer is scheduled if one exists.
                        if (!AppIndexingSession.appIndexingEnabled.get()) {
                            AppIndexingSession.currentSession = null
                        } else {
                            AppIndexingSession.viewIndexer?.schedule()
                        }
                        // checkingSession is reset only on this success path; a Throwable thrown
                        // earlier skips the reset.
                        AppIndexingSession.checkingSession = false
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(AppIndexingSession::class.java, th)
                    }
                }
            }
            15 -> {
                val instance = taskArg as FirebaseMessaging
                if (instance.f.a()) {
                    instance.g()
                }
            }
            else -> {
                // Every unlisted id lands here, so a wrong id paired with an argument that is not
                // a listener fails with ClassCastException.
                val listener = taskArg as Registry.Listener

                listener.onComplete()
            }
        }
    }
}

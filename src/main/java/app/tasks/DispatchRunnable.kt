/*
 * Runs one of five actions chosen by kind and casts owner, payload and extra to whatever that
 * branch expects, so the constructor arguments must match the kind. Kind 0 hands a string and a
 * config container to a ConfigUpdateConsumer, 1 completes a custom tab login, 2 passes an input
 * format change to analytics, 3 starts EmojiCompat loading on a given executor, and every other
 * value dispatches an Airship job to the component named in the job. Each early exit in the job
 * branch reports a result to the JobCallback before returning.
 */
package app.tasks

import airship.AirshipComponent
import logging.Logger
import android.os.Bundle
import androidx.emoji2.text.EmojiCompatInitializer
import auth.LoginException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.urbanairship.UAirship
import componentjobs.ComponentJobRunnable
import configupdate.ConfigUpdateConsumer
import base.ui.BaseViewModel
import jobs.JobCallback
import jobs.JobInfo
import jobs.JobResult
import mediautil.DeviceInfo
import player.DecoderReuse
import video.VideoEventDispatcher
import java.util.concurrent.ThreadPoolExecutor

/**
 * kind selects the branch in run, and any value other than 0 to 3 falls through to the job branch.
 */
class DispatchRunnable(val owner: Any?, val payload: Any?, val extra: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (owner as ConfigUpdateConsumer)
                    .accept(payload as String?, extra as com.google.firebase.remoteconfig.internal.b_2?)
            }
            1 -> {
                // If a LoginException escapes, o is called with a null bundle and the exception in
                // place of the success call.
                try {
                    (owner as CustomTabLoginMethodHandler).i(
                        payload as LoginClient.Request?,
                        extra as Bundle?
                    )
                    (owner as CustomTabLoginMethodHandler).o(
                        payload as LoginClient.Request?,
                        extra as Bundle?,
                        null
                    )
                } catch (ex: LoginException) {
                    (owner as CustomTabLoginMethodHandler).o(
                        payload as LoginClient.Request?,
                        null,
                        ex
                    )
                }
            }
            2 -> {
                val dispatcher = owner as VideoEventDispatcher
                val sdkInt = DeviceInfo.sdkInt
                // Outer instance of the listener
                val store = dispatcher.listener.`this$0`
                store.analytics.onInputFormatChanged(payload as androidx.media3.common.a_2?, extra as DecoderReuse?)
            }
            // owner supplies the context, payload receives the outcome and extra is the executor
            // that loading runs on.
            3 -> {
                val initializer = owner as EmojiCompatInitializer.b_2
                val callback = payload as androidx.emoji2.text.f_2.h
                val executor = extra as ThreadPoolExecutor?
                try {
                    val config = androidx.emoji2.text.c_2.a(initializer.a)
                    // A null config is thrown so that the catch below reports it to the callback
                    // like any other failure.
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val loader = config.a as androidx.emoji2.text.k_2.b_2
                    // The executor is stored on the loader while holding the lock on loader.d.
                    synchronized(loader.d) { loader.f = executor }
                    config.a.a(androidx.emoji2.text.g_2(callback, executor))
                } catch (t: Throwable) {
                    // Any failure goes to callback.a, and then the executor is shut down.
                    callback.a(t)
                    executor!!.shutdown()
                }
            }
            else -> run {
                // A null result asks the callback to retry. A missing component and a disabled
                // component both report SUCCESS instead.
                val airship = UAirship.h(5000L)

                if (airship == null) {
                    Logger.debug(
                        "UAirship not ready. Rescheduling job: %s",
                        payload as JobInfo?
                    )
                    (extra as JobCallback).accept(JobResult.RETRY)
                    // This return exits run() itself, because the run block is an inline lambda.
                    return
                }

                val airshipComponentResult = getAirshipComponentResult(
                    airship,
                    payload as JobInfo
                )
                if (airshipComponentResult == null) {
                    Logger.debug(
                        "Unavailable to find airship components for jobInfo: %s",
                        payload as JobInfo?
                    )
                    (extra as JobCallback).accept(JobResult.SUCCESS)
                    return
                }

                if (!airshipComponentResult.isComponentEnabled()) {
                    Logger.info(
                        "Component disabled. Dropping jobInfo: %s",
                        payload as JobInfo?
                    )
                    (extra as JobCallback).accept(JobResult.SUCCESS)
                    return
                }

                // The job runs on the component's own executor, and ComponentJobRunnable receives
                // the callback. This method reports no result on this path.
                airshipComponentResult.executor.execute(
                    ComponentJobRunnable(
                        airshipComponentResult,
                        airship,
                        payload as JobInfo,
                        extra as JobCallback
                    )
                )

            }

        }
    }

    /**
     * Returns null when the job names no component or when no registered component has that class
     * name.
     */
    private fun getAirshipComponentResult(airship: UAirship?, jobInfo: JobInfo): AirshipComponent? {
        val componentClassName: String? = jobInfo.componentName
        if (BaseViewModel.isEmpty(componentClassName)) {
            return null
        }

        // Look up the registered component whose class name matches the job's target.
        val iterator = airship!!.a.iterator()
        while (iterator.hasNext()) {
            val component = iterator.next() as AirshipComponent
            // javaClass.name is the fully qualified binary name, so componentName must use that
            // form. The first match in iteration order wins.
            if (component.javaClass.name == componentClassName) {
                return component
            }
        }
        return null
    }
}
